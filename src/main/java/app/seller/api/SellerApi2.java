/*
 * Retrofit declarations for the seller's featured goods, customer comments and coupons, with
 * getInstance supplying the implementation from ApiClient. Each method returns an RxJava
 * Observable, and the request goes out when that Observable is subscribed. POST methods marked
 * @FormUrlEncoded send their @Field values as a form body, and GET methods put their @Query values
 * in the URL. Retrofit leaves out any @Field or @Query whose value is null, so calling modifyGoods
 * with a null goodsId sends no goods_id at all. For coupon redemption, checkBonus finds a claimed
 * coupon by its code, and the bon_get_id inside its Data is the key verifyBonus takes.
 */
package app.seller.api;

import com.ixnero.foundhygienecity.merchants.entity.CharacteristicEntity;
import com.ixnero.foundhygienecity.merchants.entity.CommentEntity;
import com.ixnero.foundhygienecity.merchants.entity.CouponDetailEntity;
import com.ixnero.foundhygienecity.merchants.entity.CouponItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商家接口：特色商品、评论、优惠券.
 */
public interface SellerApi2
{
    /**
     * Static interface method, so callers write SellerApi2.getInstance() instead of passing the
     * interface class to ApiClient themselves.
     */
    static SellerApi2 getInstance()
    {
        return ApiClient.get(SellerApi2.class);
    }

    /** goods_id 为 null 时新增；goods_remark 已做 URL 编码 */
    @FormUrlEncoded
    @POST("goods/save")
    Observable<Object> modifyGoods(@Field("goods_name") String goodsName, @Field("goods_img") String goodsImg,
                                   @Field("goods_tags") String goodsTags, @Field("old_price") String oldPrice,
                                   @Field("new_price") String newPrice, @Field("goods_remark") String goodsRemark,
                                   @Field("show_price") String showPrice, @Field("goods_id") String goodsId);

    /** type 0 已上架，1 已下架 */
    @GET("goods/list")
    Observable<CharacteristicEntity> getSellerGoodsList(@Query("type") int type, @Query("page") int page,
                                                        @Query("search") String search, @Query("size") int size);

    /** type 1 上架，2 下架，3 删除 */
    @FormUrlEncoded
    @POST("goods/status")
    Observable<Object> removeGoods(@Field("goods_id") String goodsId, @Field("type") int type);

    /** type 0 全部，1 已回复，2 未回复，3 赞，4 踩，5 有图，6 无图 */
    @GET("comment/list")
    Observable<CommentEntity> getSellerMyPl(@Query("type") int type, @Query("page") int page,
                                            @Query("size") int size);

    /**
     * dis_id takes the same key that CommentEntity.CommentItem carries as dis_id, and content is
     * the reply text.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Observable<Object> replyDiscussion(@Field("dis_id") String disId, @Field("content") String content);

    /**
     * Returns one CouponItem, the same shape that getSellerBonList returns a list of.
     */
    @GET("bonus/detail")
    Observable<CouponItem> getSellerBonusDetail(@Query("bon_id") String bonId);

    /** type 1 进行中，其他为已结束 */
    @GET("bonus/list")
    Observable<List<CouponItem>> getSellerBonList(@Query("type") int type, @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * bon_id is the key that CouponItem carries as bon_id.
     */
    @FormUrlEncoded
    @POST("bonus/stop")
    Observable<Object> stopBonus(@Field("bon_id") String bonId);

    /** 核销一张领取的优惠券 */
    @FormUrlEncoded
    @POST("bonus/verify")
    Observable<Object> verifyBonus(@Field("bon_get_id") String bonGetId);

    /** 新增优惠券：bon_type 1 满减（manjian "满-减"），2 代金（daijin），3 体验（shor_remark）；时间 "yyyy-MM-dd HH:mm" */
    @FormUrlEncoded
    @POST("bonus/add")
    Observable<Object> addBonus(@Field("bon_name") String bonName, @Field("bon_type") int bonType,
                                @Field("manjian") String manjian, @Field("daijin") String daijin,
                                @Field("shor_remark") String shorRemark, @Field("start_time") String startTime,
                                @Field("end_time") String endTime, @Field("total_num") String totalNum,
                                @Field("max_get") int maxGet, @Field("remark") String remark);

    /** 按券码查一张领取的优惠券，供核销 */
    @GET("bonus/check")
    Observable<CouponDetailEntity> checkBonus(@Query("code") String code);
}
