/*
 * Declares Retrofit HTTP calls for app startup, upgrade checks, device registration, the user
 * menu, streamed file download and a two-step OAuth2 login with an external service. Each call
 * returns an RxJava Single, except the download, which returns a Flowable of the raw body. Backend
 * calls wrap their payload in BaseResponse, while the two OAuth calls map the reply straight to
 * its model. getWxUserInfo needs an access token and openid before it can be called.
 */
package api;

import io.reactivex.Flowable;
import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;

import okhttp3.ResponseBody;

public interface AppApi {

    /**
     * 初始化配置信息
     */
    @GET("https://app.example/sys/init.php")
    Single<BaseResponse<InitConfig>> init();

    /**
     * 获取升级信息
     */
    @GET("https://app.example/sys/ext/get_new.php")
    Single<BaseResponse<InitConfig_Upgrade>> getUpgradeInfo();

    /**
     * 注册设备
     */
    @FormUrlEncoded
    @POST("https://app.example/sys/init/abc.php")
    Single<BaseResponse<SingletonHolder>> registerDevice(@Field("device") String device, @Field("sign") String sign);


    /**
     * 我的功能
     */
    @POST("https://app.example/sys/ext/getAndroidMenu")
    Single<BaseResponse<MineMenuEntity>> getMineMenu();



    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * grant_type is sent as a plain query value along with appid, secret and code, and the reply
     * is parsed with no BaseResponse wrapper.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Single<WXAccessTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Single<WXUserInfo> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

}
