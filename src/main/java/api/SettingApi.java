/*
 * Declares Retrofit calls for user settings: message and call preferences, a quick-greeting
 * privacy switch, per-channel fee selection and fee-rate lists, reading settings, and feedback.
 * Audio, video and chat fees each use a setter that sends the chosen rate id as query parameter
 * cid. Each also has a getter that returns a list of FeeRate, so a caller can offer one of those
 * ids. Writes use form-encoded POST or GET with query values, and each call returns an RxJava
 * Single of BaseResponse.
 */
package api;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;

import java.util.List;

public interface SettingApi {

    /**
     * 更新设置项
     */
    @FormUrlEncoded
    @POST("https://app.example/setting/set.php")
    Single<BaseResponse<SingletonHolder>> updateSettings(@Field("msgaccept") Integer msgaccept, @Field("callaccept") Integer callaccept,
                                                                       @Field("msgcharge") Integer charge, @Field("junior") Integer junior);


    /**
     * 设置一键招呼
     */
    @FormUrlEncoded
    @POST("https://app.example/setting/setprivacy/set_say_hello")
    Single<BaseResponse<Object>> setSayHello(@Field("is_say_hello") String value);


    /**
     * 设置语音通话的费率
     */
    @GET("https://app.example/setting/setaudiofee.php")
    Single<BaseResponse<SingletonHolder>> setAudioFee(@Query("cid") String fee_id);

    /**
     * 设置视频通话的费率
     */
    @GET("https://app.example/setting/setvideofee.php")
    Single<BaseResponse<SingletonHolder>> setVideoFee(@Query("cid") String fee_id);


    /**
     * 设置文字聊天的费率
     */
    @GET("https://app.example/setting/setchatfee.php")
    Single<BaseResponse<SingletonHolder>> setChatFee(@Query("cid") String fee_id);


    /**
     * 获取语音通话的费率
     */
    @GET("https://app.example/setting/audiofeerate.php")
    Single<BaseResponse<List<FeeRate>>> getAudioFeeRates();

    /**
     * 获取文字聊天的费率
     */
    @GET("https://app.example/setting/chatfeerate.php")
    Single<BaseResponse<List<FeeRate>>> getChatFeeRates();

    /**
     * 获取视频通话的费率
     */
    @GET("https://app.example/setting/videofeerate.php")
    Single<BaseResponse<List<FeeRate>>> getVideoFeeRates();

    /**
     * 获取设置信息
     */
    @GET("https://app.example/setting/get.php")
    Single<BaseResponse<SystemSettings>> get();


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("https://app.example/setting/feedback.php")
    Single<BaseResponse<SingletonHolder>> submitFeedback(@Field("contact") String contact, @Field("info") String info);

    /**
     * This call posts to a user login path, not a settings path. It sends userid, passwd and scene
     * as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("https://app.example/user/login/junior")
    Single<BaseResponse<SingletonHolder>> loginJunior(@Field("userid") String userid, @Field("passwd") String passwd, @Field("scene") String scene);

}
