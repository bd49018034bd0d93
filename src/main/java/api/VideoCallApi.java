package api;

import Aupact.zFX6aTk_2;

import JVfrqYs.A6QKj_2;
import JVfrqYs.I5uz69_2;
import JVfrqYs.Ws6c2Y_2;
import JVfrqYs.en3w9IdZvz_2;
import JVfrqYs.j00R9S1HA_2;

import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * verifyCallRecord and verifyCallSession post to the same address; the second only adds cid.
 * reportTalkEnd and reportCallRecord take called_userid before caller_userid, which is the reverse
 * of createCallSession. These arguments are all Strings, so a swapped pair still compiles.
 * Durations, times and flags are Strings too, and callers format the numbers before passing them.
 * uploadCallSnapshot has no fixed address; qnUploadToken is the whole target, in the same way as
 * fileUrl in AppApi. getRtcToken's reply is a raw Map, so its keys are not checked at compile
 * time.
 */
public interface VideoCallApi {

    /**
     * 匹配聊天
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/join.php")
    zFX6aTk_2<BaseResponse<JoinInfo>> joinVideoCall(@JVfrqYs.xDRIl_2("userid") String userid);

    /**
     * 匹配语音聊天
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/joinaudio.php")
    zFX6aTk_2<BaseResponse<JoinInfo>> joinAudioCall(@JVfrqYs.xDRIl_2("userid") String userid);


    /**
     * 创建通话会话
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/session.php")
    zFX6aTk_2<BaseResponse<JoinInfo>> createCallSession(@JVfrqYs.xDRIl_2("caller_userid") String caller_userid, @JVfrqYs.xDRIl_2("called_userid") String called_userid, @JVfrqYs.xDRIl_2("channelid") String channelid, @JVfrqYs.xDRIl_2("streamtype") String streamtype, @JVfrqYs.xDRIl_2("sign") String sign);



    /**
     * 验证通话
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/session/cdr_verify.php")
    zFX6aTk_2<BaseResponse<JoinInfo>> verifyCallRecord(@JVfrqYs.xDRIl_2("caller_userid") String caller_userid, @JVfrqYs.xDRIl_2("called_userid") String called_userid, @JVfrqYs.xDRIl_2("channelid") String channelid, @JVfrqYs.xDRIl_2("streamtype") String streamtype, @JVfrqYs.xDRIl_2("sign") String sign);

    /**
     * 上报通话结束
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/cdr/talk_clone.php")
    zFX6aTk_2<BaseResponse<AvCallEndResult>> reportTalkEnd(@JVfrqYs.xDRIl_2("called_userid") String called_userid, @JVfrqYs.xDRIl_2("caller_userid") String caller_userid, @JVfrqYs.xDRIl_2("cdr_id") String cdr_id,
                                                            @JVfrqYs.xDRIl_2("start_call_time") String start_call_time, @JVfrqYs.xDRIl_2("call_times") String call_times);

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
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/cdr.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> reportCallRecord(@JVfrqYs.xDRIl_2("called_userid") String called_userid, @JVfrqYs.xDRIl_2("caller_userid") String caller_userid,
                                                              @JVfrqYs.xDRIl_2("channelid") String channelid, @JVfrqYs.xDRIl_2("status") String status,
                                                              @JVfrqYs.xDRIl_2("type") String type, @JVfrqYs.xDRIl_2("hang_up") String hang_up,
                                                              @JVfrqYs.xDRIl_2("talk_time") String talk_time, @JVfrqYs.xDRIl_2("hang_up_user") String hang_up_user,
                                                              @JVfrqYs.xDRIl_2("sign") String sign);


    /**
     * 上传视频认证
     */
    @Ws6c2Y_2
    @I5uz69_2("https://app.example/video/videoverify.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> uploadVideoVerify(@A6QKj_2 MultipartBody.Part video);


    /**
     * 上传文件到指定地址
     */
    @Ws6c2Y_2
    @I5uz69_2
    zFX6aTk_2<BaseResponse<SingletonHolder>> uploadCallSnapshot(@j00R9S1HA_2 String qnUploadToken, @A6QKj_2 MultipartBody.Part file, @A6QKj_2("channelid") RequestBody channelid, @A6QKj_2("streamsid") RequestBody streamsid,
                                                                 @A6QKj_2("club_roomid") RequestBody club_roomid, @A6QKj_2("s") RequestBody s);

    /**
     * 获取通话token
     */
    @JVfrqYs.IQPOU8_2("https://app.example/video/cdr/get_token")
    zFX6aTk_2<BaseResponse<Map>> getRtcToken(@en3w9IdZvz_2("uid") String uid);

    /**
     * 验证通话的合法性
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/video/session/cdr_verify.php")
    zFX6aTk_2<BaseResponse<JoinInfo>> verifyCallSession(@JVfrqYs.xDRIl_2("caller_userid") String caller_userid, @JVfrqYs.xDRIl_2("called_userid") String called_userid, @JVfrqYs.xDRIl_2("channelid") String channelid, @JVfrqYs.xDRIl_2("streamtype") String streamtype, @JVfrqYs.xDRIl_2("sign") String sign, @JVfrqYs.xDRIl_2("cid") String cid);

}
