/*
 * Retrofit interface whose proxy is obtained from ApiClient.get. Each method returns an Observable
 * of the unwrapped entity, with failures delivered as ApiException.
 */
package app.seller.api;

import com.ixnero.foundhygienecity.merchants.entity.MessageItem;
import com.ixnero.foundhygienecity.merchants.entity.UploadEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 公用接口：短信验证码、上传、通知.
 */
public interface GongyongApi
{
    /**
     * Returns the proxy cached by ApiClient, the same object on each call.
     */
    static GongyongApi getInstance()
    {
        return ApiClient.get(GongyongApi.class);
    }

    /** type 2 找回 / 修改密码；user_type 1 商家 */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<Object> sendSms(@Field("type") int type, @Field("phone") String phone,
                               @Field("user_type") int userType);

    /** type 1 图片，2 视频 */
    @Multipart
    @POST("upload/image")
    Observable<UploadEntity> uploadImg(@Part MultipartBody.Part file, @Part("type") int type);

    /** tz_type、status 为 0 时不筛选；user_type 1 商家 */
    @GET("message/list")
    Observable<List<MessageItem>> getMessageList(@Query("page") int page, @Query("size") int size,
                                                 @Query("tz_type") int tzType, @Query("user_type") int userType,
                                                 @Query("status") int status);
}
