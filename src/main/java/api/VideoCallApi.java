/*
 * Declares Retrofit calls for the life of an audio or video call: matching a partner, creating and
 * verifying a session, reporting the call's end and its record, fetching an RTC token, and
 * uploading verification video or call snapshots. Session creation and verification share the same
 * five form fields, caller, callee, channel, stream type and sign. verifyCallRecord and
 * verifyCallSession post to the same path, and the second also sends cid. Every value is a String,
 * including times, status and hang-up flags. Form calls use url-encoded fields, while upload calls
 * build multipart bodies from okhttp parts.
 */
package api;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;
import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parameter order differs between methods, and Java passes arguments by position. reportTalkEnd
 * and reportCallRecord take called_userid before caller_userid, while createCallSession and both
 * verify calls take caller_userid first, so swapped arguments would silently report the wrong
 * users. uploadCallSnapshot has no fixed path: its first argument, qnUploadToken, supplies the
 * whole upload URL, and channelid, streamsid, club_roomid and s travel as named text parts beside
 * the file. getRtcToken returns a raw Map, so callers read token fields by key.
 */
public interface VideoCallApi {

    /**
     * 匹配聊天
     */
    @FormUrlEncoded
    @POST("https://app.example/video/join.php")
    Single<BaseResponse<JoinInfo>> joinVideoCall(@Field("userid") String userid);

    /**
     * 匹配语音聊天
     */
    @FormUrlEncoded
    @POST("https://app.example/video/joinaudio.php")
    Single<BaseResponse<JoinInfo>> joinAudioCall(@Field("userid") String userid);


    /**
     * 创建通话会话
     */
    @FormUrlEncoded
    @POST("https://app.example/video/session.php")
    Single<BaseResponse<JoinInfo>> createCallSession(@Field("caller_userid") String caller_userid, @Field("called_userid") String called_userid, @Field("channelid") String channelid, @Field("streamtype") String streamtype, @Field("sign") String sign);



    /**
     * 验证通话
     */
    @FormUrlEncoded
    @POST("https://app.example/video/session/cdr_verify.php")
    Single<BaseResponse<JoinInfo>> verifyCallRecord(@Field("caller_userid") String caller_userid, @Field("called_userid") String called_userid, @Field("channelid") String channelid, @Field("streamtype") String streamtype, @Field("sign") String sign);

    /**
     * 上报通话结束
     */
    @FormUrlEncoded
    @POST("https://app.example/video/cdr/talk_clone.php")
    Single<BaseResponse<AvCallEndResult>> reportTalkEnd(@Field("called_userid") String called_userid, @Field("caller_userid") String caller_userid, @Field("cdr_id") String cdr_id,
                                                            @Field("start_call_time") String start_call_time, @Field("call_times") String call_times);

    /**
     * 发送本次通话情况给服务器
     *
     * @param called_userid  被叫者用户id
     * @param caller_userid  呼叫方用户 id
     * @param channelid      通话频道id
     * @param status         通话状态
     * @param type           通话请求的类型
     * @param hang_up        是否被正常挂断
     * @param talk_time      通话时长
     * @param hang_up_user   掉线用户
     * @param sign           本次通话的签名
     */
    @FormUrlEncoded
    @POST("https://app.example/video/cdr.php")
    Single<BaseResponse<SingletonHolder>> reportCallRecord(@Field("called_userid") String called_userid, @Field("caller_userid") String caller_userid,
                                                              @Field("channelid") String channelid, @Field("status") String status,
                                                              @Field("type") String type, @Field("hang_up") String hang_up,
                                                              @Field("talk_time") String talk_time, @Field("hang_up_user") String hang_up_user,
                                                              @Field("sign") String sign);


    /**
     * 上传视频认证
     */
    @Multipart
    @POST("https://app.example/video/videoverify.php")
    Single<BaseResponse<SingletonHolder>> uploadVideoVerify(@Part MultipartBody.Part video);


    /**
     * 上传文件到指定地址
     */
    @Multipart
    @POST
    Single<BaseResponse<SingletonHolder>> uploadCallSnapshot(@Url String qnUploadToken, @Part MultipartBody.Part file, @Part("channelid") RequestBody channelid, @Part("streamsid") RequestBody streamsid,
                                                                 @Part("club_roomid") RequestBody club_roomid, @Part("s") RequestBody s);

    /**
     * 获取通话token
     */
    @GET("https://app.example/video/cdr/get_token")
    Single<BaseResponse<Map>> getRtcToken(@Query("uid") String uid);

    /**
     * 验证通话的合法性
     */
    @FormUrlEncoded
    @POST("https://app.example/video/session/cdr_verify.php")
    Single<BaseResponse<JoinInfo>> verifyCallSession(@Field("caller_userid") String caller_userid, @Field("called_userid") String called_userid, @Field("channelid") String channelid, @Field("streamtype") String streamtype, @Field("sign") String sign, @Field("cid") String cid);

}
