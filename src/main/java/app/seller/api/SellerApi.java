/*
 * Retrofit interface of the seller endpoints, served through ApiClient. Each declared
 * Observable<T> is fetched as BaseResponse<T>, parsed by Gson and unwrapped, so subscribers get T
 * itself and failures as ApiException. Form endpoints send their @Field values URL-encoded, and
 * Retrofit leaves a null @Field or @Query value out of the request. Int parameters are always
 * sent. When the unwrapped data is null, ApiClient.Unwrapped reports an EMPTY ApiException instead
 * of emitting a value, which also holds for the Observable<Object> endpoints.
 */
package app.seller.api;

import com.ixnero.foundhygienecity.merchants.entity.ComplaintItem;
import com.ixnero.foundhygienecity.merchants.entity.ExpireCertificateEntity;
import com.ixnero.foundhygienecity.merchants.entity.FeedbackHistoryItem;
import com.ixnero.foundhygienecity.merchants.entity.InfoItem;
import com.ixnero.foundhygienecity.merchants.entity.JDSQEntity;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.MainReportEntity;
import com.ixnero.foundhygienecity.merchants.entity.ManagementSystemEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerInfoEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerTypesEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerVideoEntity;
import com.ixnero.foundhygienecity.merchants.entity.StaffEntity;
import com.ixnero.foundhygienecity.merchants.entity.StudyItemEntity;
import com.ixnero.foundhygienecity.merchants.entity.UpdateVersionEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商家接口：登录、资料、首页、培训、反馈、资讯.
 */
public interface SellerApi
{
    /**
     * The proxy is built once by ApiClient and cached, so callers may call this on every request.
     */
    static SellerApi getInstance()
    {
        return ApiClient.get(SellerApi.class);
    }

    /** 最新版本，type 2 为商家端 */
    @GET("app/version")
    Observable<UpdateVersionEntity> checkUpdate(@Query("type") int type);

    /** 20002 密码错误，20008 用户不存在 */
    @FormUrlEncoded
    @POST("seller/login")
    Observable<LoginEntity> login(@Field("username") String username, @Field("password") String password,
                                  @Field("device_id") String deviceId, @Field("grant_type") int grantType);

    /** 忘记密码：手机号 + 短信验证码 */
    @FormUrlEncoded
    @POST("seller/password/reset")
    Observable<Object> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                     @Field("password") String password);

    /** 修改密码：联系人姓名 + 手机号 + 短信验证码 */
    @FormUrlEncoded
    @POST("seller/password/update")
    Observable<Object> recoverPassword(@Field("contact_name") String contactName, @Field("phone") String phone,
                                       @Field("code") String code, @Field("password") String password);

    /**
     * type goes out as a query value on every call, and the reply is unwrapped into a
     * SellerInfoEntity.
     */
    @GET("seller/info")
    Observable<SellerInfoEntity> loadSellerInfo(@Query("type") int type);

    /** plus、pics 为逗号分隔的门头照、店内照相对地址 */
    @FormUrlEncoded
    @POST("seller/info/update")
    Observable<Object> updateSellerInfo(@Field("seller_name") String sellerName, @Field("type_id") String typeId,
                                        @Field("type_name") String typeName, @Field("contact_name") String contactName,
                                        @Field("contact_tel") String contactTel, @Field("work_time") String workTime,
                                        @Field("faren") String faren, @Field("idcard_code") String idcardCode,
                                        @Field("idcard_front") String idcardFront, @Field("idcard_back") String idcardBack,
                                        @Field("seller_address") String sellerAddress,
                                        @Field("business_status") String businessStatus,
                                        @Field("plus") String plus, @Field("pics") String pics,
                                        @Field("latitude") String latitude, @Field("longitude") String longitude,
                                        @Field("jd_id") String jdId, @Field("jd_name") String jdName,
                                        @Field("remark") String remark);

    /**
     * The list is parsed with its element type through the envelope; when the server sends no data
     * the subscriber gets an EMPTY error rather than an empty list.
     */
    @GET("seller/types")
    Observable<List<SellerTypesEntity>> loadSellerTypes();

    /** 街道和商圈 */
    @GET("seller/jiedao")
    Observable<JDSQEntity> getJiedaoList();

    /** 商户注册：账号（手机号）、密码和店铺信息，提交后等待审核 */
    @FormUrlEncoded
    @POST("seller/register")
    Observable<Object> register(@Field("username") String phone, @Field("password") String password,
                                @Field("seller_name") String sellerName, @Field("contact_name") String contactName,
                                @Field("seller_address") String sellerAddress,
                                @Field("business_status") String businessStatus, @Field("quan_id") String quanId,
                                @Field("quan_name") String quanName, @Field("work_time") String workTime,
                                @Field("idcard_code") String idcardCode, @Field("idcard_front") String idcardFront,
                                @Field("idcard_back") String idcardBack);

    /**
     * Parsed into the same entity as loadCertificates but requested from its own path; it takes no
     * parameters.
     */
    @GET("seller/certificate/expire")
    Observable<ExpireCertificateEntity> getExpireCertificate();

    /** 卫生许可证 weisheng、营业执照 yingye、餐饮许可证 canyin */
    @GET("seller/certificate")
    Observable<ExpireCertificateEntity> loadCertificates();

    /** 日期为 yyyy-MM-dd，pic 为照片相对地址；为 null 的项不提交，保持原样 */
    @FormUrlEncoded
    @POST("seller/certificate/update")
    Observable<Object> updateCertificates(@Field("weisheng_start_date") String weishengStart,
                                          @Field("weisheng_daoqi") String weishengEnd,
                                          @Field("weisheng_pic") String weishengPic,
                                          @Field("yingye_start_date") String yingyeStart,
                                          @Field("yingye_daoqi") String yingyeEnd,
                                          @Field("yingye_pic") String yingyePic,
                                          @Field("canyin_start_date") String canyinStart,
                                          @Field("canyin_daoqi") String canyinEnd,
                                          @Field("canyin_pic") String canyinPic);

    /** 员工，新添加的在前 */
    @GET("seller/staff")
    Observable<List<StaffEntity>> loadStaff();

    /** emp_id 为空时添加，否则修改该员工 */
    @FormUrlEncoded
    @POST("seller/staff/save")
    Observable<Object> saveStaff(@Field("emp_id") String empId, @Field("name") String name,
                                 @Field("phone") String phone, @Field("pic") String pic,
                                 @Field("join_date") String joinDate, @Field("expire_date") String expireDate);

    /** type 1 管理制度，2 应急预案 */
    @GET("seller/system")
    Observable<ManagementSystemEntity> loadSellerSystem(@Query("type") int type);

    /** kind 2 图片（f_url 为逗号分隔的相对地址），3 文字（content） */
    @FormUrlEncoded
    @POST("seller/system/save")
    Observable<Object> uploadSellerSystem(@Field("file_id") String fileId, @Field("type") int type,
                                          @Field("kind") int kind, @Field("f_title") String title,
                                          @Field("f_url") String urls, @Field("content") String content);

    /** 检测报告，urls 为逗号分隔的相对地址 */
    @FormUrlEncoded
    @POST("seller/report/upload")
    Observable<Object> checkReport(@Field("type") int type, @Field("urls") String urls);

    /**
     * No parameters; the unwrapped entity holds the home data, including the jiankong flag that
     * loadSellerMonitor depends on.
     */
    @GET("seller/home")
    Observable<MainReportEntity> loadSellerHome();

    /** 我的监控（首页 jiankong 为 "1" 时才有） */
    @GET("seller/monitor")
    Observable<SellerVideoEntity> loadSellerMonitor();

    /** rw_status 为 null 时不筛选 */
    @GET("seller/complaints")
    Observable<List<ComplaintItem>> loadComplaints(@Query("page") int page, @Query("size") int size,
                                                   @Query("rw_status") String status, @Query("type") int type);

    /** 一条投诉的详情：jubao_id 为列表中的 renwu_id，type 同 loadComplaints */
    @GET("seller/complaint/detail")
    Observable<ComplaintItem> loadComplaintDetail(@Query("jubao_id") String jubaoId, @Query("type") int type);

    /** cat 0 全部；type_id 为商家类型 */
    @GET("peixun/list")
    Observable<List<StudyItemEntity>> loadPeixunSeller(@Query("cat") int cat, @Query("page") int page,
                                                       @Query("type_id") String typeId, @Query("size") int size);

    /** 读取后标为已读 */
    @GET("peixun/info")
    Observable<StudyItemEntity> loadPeixunInfo(@Query("id") String id);

    /** type 0 未回复，1 已回复 */
    @GET("opinion/list")
    Observable<List<FeedbackHistoryItem>> loadOpinions(@Query("type") int type, @Query("page") int page,
                                                       @Query("size") int size);

    /**
     * anonymous is an int and therefore always sent; a null content would be left out of the form.
     */
    @FormUrlEncoded
    @POST("opinion/submit")
    Observable<Object> submitOpinion(@Field("content") String content, @Field("anonymous") int anonymous);

    /** 资讯分类：id → 名称 */
    @GET("info/types")
    Observable<Map<String, String>> loadInfoTypes();

    /**
     * Each null argument is dropped from the form; pics is sent as the single string the caller
     * joins.
     */
    @FormUrlEncoded
    @POST("info/publish")
    Observable<Object> printInfo(@Field("type_id") String typeId, @Field("title") String title,
                                 @Field("content") String content, @Field("pics") String pics);

    /** 本店已发布的资讯，新的在前 */
    @GET("info/list")
    Observable<List<InfoItem>> loadInfoList(@Query("page") int page, @Query("size") int size);
}
