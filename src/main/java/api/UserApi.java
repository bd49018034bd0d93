/*
 * Declares, as a Retrofit service interface, the HTTP calls a client makes for login and
 * registration, profile and album edits, follows, uploads, red packets, banners, greeting content,
 * quick-match sessions, random boxes and user reports. Each method carries its full endpoint in
 * its annotation and describes one request. A Retrofit instance turns the interface into an
 * implementation whose calls build form-encoded, query-string or multipart requests from the
 * arguments. All methods but one return an RxJava Single of BaseResponse wrapping the payload
 * type, so callers subscribe to send the request and then unwrap the envelope. No state is held
 * here: signatures, timestamps and encrypted values are computed by callers and sent exactly as
 * passed.
 */
package api;

import io.reactivex.Flowable;
import io.reactivex.Single;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Field;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.FreeVideoUser;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface UserApi {
    /**
     * 上传文件
     */
    @POST("https://app.example/user/upload.php")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 上传图片或视频
     */
    @POST("https://app.example/user/upload/image_video.php")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadImageVideo(@Part MultipartBody.Part file);

    /**
     * 获取好友列表
     * @param tab
     * @param offset
     * @param scene
     * @param limit
     */
    @POST("https://app.example/user/followlist/json.php")
    @FormUrlEncoded
    Single<BaseResponse<List<Friend>>> getFriends(@Field("tab") String tab, @Field("offset") String offset, @Field("scene") String scene, @Field("limit") String limit);

    /**
     * 更新视频及图片地址
     */
    @POST("https://app.example/user/update.php")
    @FormUrlEncoded
    Single<BaseResponse<UserUpdateResp>> updateMediaUrls(@Field("video_pictures_url") String videoUrls, @Field("image_video_url") String videoUrl);

    /**
     * 更新个人基本资料
     */
    @POST("https://app.example/user/update.php")
    @FormUrlEncoded
    Single<BaseResponse<UserUpdateResp>> updateProfile(@Field("nickname") String nickname
            , @Field("birthday") String birthday
            , @Field("gender") Integer gender
            , @Field("signtext") String signtext
            , @Field("iconurl") String iconurl
            , @Field("devicetoken") String ossToken, @Field("invite") String inviteCode
            , @Field("nickname_status") String nickname_status
    );


    /**
     * 更新部分信息接口
     */
    @POST("https://app.example/user/update.php")
    @FormUrlEncoded
    Single<BaseResponse<UserUpdateResp>> updateBasicProfile(@Field("nickname") String nickname
            , @Field("birthday") String birthday
            , @Field("gender") Integer gender
            , @Field("signtext") String signtext
            , @Field("iconurl") String iconurl
            , @Field("devicetoken") String ossToken, @Field("invite") String inviteCode
    );

    /**
     * Sends the whole album as a single all_album form field holding one string, so any list
     * structure must be serialised by the caller before the call. The server's answer is read as
     * an MPhotoList. A null argument drops the field from the body entirely instead of sending an
     * empty value.
     */
    @POST("https://app.example/user/dating_album_photo/set.php")
    @FormUrlEncoded
    Single<BaseResponse<MPhotoList>> updateAlbum(@Field("all_album") String list);

    /**
     * 查询用户信息
     */
    @POST("https://app.example/user/viewinfo.php")
    @FormUrlEncoded
    Single<BaseResponse<UserInfo>> getUserInfo(@Field("userid") String userid
            , @Field("username") String username);

    /**
     * Targets the same viewinfo.php endpoint as getUserInfo and adds roomid, club_roomid and refer
     * fields. Because null fields are omitted, passing null for those three produces the same body
     * as getUserInfo. For example, with userid "42", roomid "7" and the rest null, the body is
     * userid=42&roomid=7. Either way, the response is parsed into the same UserInfo type.
     */
    @POST("https://app.example/user/viewinfo.php")
    @FormUrlEncoded
    Single<BaseResponse<UserInfo>> getUserInfoInRoom(@Field("userid") String userid
            , @Field("username") String username
            , @Field("roomid") String roomid
            , @Field("club_roomid") String clubRoomId
            , @Field("refer") String refer
    );

    /**
     * 获取关注列表
     */
    @POST("https://app.example/user/followlist/json.php")
    @FormUrlEncoded
    Single<BaseResponse<List<MsgUserInfo>>> getFollowList(@Field("offset") String offset, @Field("limit") String limit);

    /**
     * 关注用户
     */
    @GET("https://app.example/user/addfollow.php")
    Single<BaseResponse<SingletonHolder>> followUser(@Query("userid") String userId);

    /**
     * 取消关注用户
     */
    @GET("https://app.example/user/delfollow.php")
    Single<BaseResponse<SingletonHolder>> unfollowUser(@Query("userid") String userId);


    /**
     * 上传报错日志
     */
    @POST("https://app.example/user/upload/err_log.php")
    @Multipart
    Single<BaseResponse<SingletonHolder>> uploadErrLog(@Part MultipartBody.Part... file);


    /**
     * 请求指定地址
     */
    @GET
    Flowable<SingletonHolder> fetchByUrl(@Url String url);


    /**
     * 发送通话通知
     * called_userid	视频接收人
     * channelid	房间号
     * timestamp	时间戳
     * sign	签名
     */
    @POST("https://app.example/video/session/send_notice.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> sendCallNotice(@Field("called_userid") String called_userid
            , @Field("channelid") String channelid
            , @Field("timestamp") String timestamp
            , @Field("sign") String sign);

    /**
     * 上报通话无收益
     * caller_userid	视频发起人
     * called_userid	视频接收人
     * channelid	房间号
     * timestamp	时间戳
     * sign	签名
     */
    @POST("https://app.example/video/session/call_no_income.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> reportCallNoIncome(@Field("caller_userid") String callerUserId
            , @Field("called_userid") String calledUserId
            , @Field("channelid") String channelid
            , @Field("timestamp") String timestamp
            , @Field("sign") String sign);

    /**
     * 打开红包
     * @param redpacket_id   string 	红包标识
     * timestamp	    时间戳
     * sign	    签名
     * scene	    场景
     */
    @POST("https://app.example/user/getredpacket/openpacket.php")
    @FormUrlEncoded
    Single<BaseResponse<RedpacketMoney>> openRedPacket(@Field("redpacket_id") String redpacket_id, @Field("timestamp") long timestamp, @Field("sign") String sign, @Field("scene") String scene);

    /**
     * 领取红包
     * @param redpacket_id   string 	红包标识
     * timestamp	    时间戳
     * sign	    签名
     */
    @POST("https://app.example/user/getredpacket.php")
    @FormUrlEncoded
    Single<BaseResponse<RedpacketMoney>> getRedPacket(@Field("redpacket_id") String redpacket_id, @Field("timestamp") long timestamp, @Field("sign") String sign);

    /**
     * 发红包
     * roomid	string	房间号
     * goldnum	string	红包金额
     * num	string	红包个数
     * remark	string	发红包备注
     */
    @POST("https://app.example/user/putpackets.php")
    @FormUrlEncoded
    Single<BaseResponse<RedPacketInfo>> sendRedPacket(@Field("roomid") String roomId, @Field("goldnum") String goldnum, @Field("num") String num, @Field("remark") String remark);

    /**
     * 查询红包详情
     */
    @POST("https://app.example/user/getredpacket/getpacketdetails.php")
    @FormUrlEncoded
    Single<BaseResponse<RedPacketDetailResult>> getRedPacketDetail(@Field("redpacket_id") String redpacketId,
                                                                  @Field("timestamp") String timestamp,
                                                                  @Field("sign") String sign);

    /**
     * 查询banner
     * 参数名	参数类型	参数说明
     * pos	number	Banner位置
     */
    @GET("https://app.example/user/banner.php")
    Single<BaseResponse<BannerInfo>> getBanner(@Query("pos") int pos);

    /**
     * 登陆
     * 参数名	参数类型	参数说明
     * type	string	登陆方式
     * openid	string	openid
     * unionid	string	unionid
     * name	string	昵称
     * gender	number	性别
     * iconurl	string	头像
     * devicetoken	string	oss标识
     * device	string	手机标识
     * sign	string	签名
     */
    @POST("https://app.example/user/openid_login.php")
    @FormUrlEncoded
    Single<BaseResponse<LoginInfo>> loginByOpenId(
            @Field("type") String type,
            @Field("openid") String openid,
            @Field("unionid") String unionid,
            @Field("name") String name,
            @Field("gender") int gender,
            @Field("iconurl") String iconurl,
            @Field("devicetoken") String devicetoken,
            @Field("device") String device,
            @Field("sign") String sign);
    /**
     * 发送验证码
     * 参数名	参数类型	参数说明
     * type	number	验证码类型
     * areacode	string	手机号码国家、地区代码
     * mobile	string	手机号码：看参数areacode
     * udid	string	手机标识
     */
    @POST("https://app.example/user/verifycode.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> sendVerifyCode(@Field("type") int type,
                                                                      @Field("areacode") String areacode,
                                                                      @Field("mobile") String mobile,
                                                                      @Field("udid") String udid,
                                                                      @Field("sign") String sign,
                                                                      @Field("encrypt") String encrypt);
    /**
     * 验证码登陆
     * 参数名	参数类型	参数说明
     * areacode	string	手机号码国家、地区代码
     * mobile	string	手机号码：看参数areacode
     * verifycode	string	验证码
     * devicetoken	string	oss标识
     * device	string	手机标识
     * sign	string	签名
     */
    @POST("https://app.example/user/login/codelogin.php")
    @FormUrlEncoded
    Single<BaseResponse<LoginInfo>> loginByCode(@Field("areacode") String areacode,
                                                             @Field("mobile") String mobile,
                                                             @Field("verifycode") String verifycode,
                                                             @Field("devicetoken") String devicetoken,
                                                             @Field("device") String device,
                                                             @Field("sign") String sign,
                                                             @Field("encrypt") String encrypt);

    /**
     * 注册
     * 参数名	参数类型	参数说明
     * areacode	string	手机号码国家、地区代码
     * mobile	string	手机号码：看参数areacode
     * verifycode	string	验证码
     * devicetoken	string	oss标识
     * password	string	密码
     * sign	string	签名
     *
     */
    @POST("https://app.example/user/register.php")
    @FormUrlEncoded
    Single<BaseResponse<LoginInfo>> registerUser(@Field("areacode") String areacode,
                                                          @Field("mobile") String mobile,
                                                          @Field("verifycode") String verifycode,
                                                          @Field("devicetoken") String devicetoken,
                                                          @Field("password") String password,
                                                          @Field("sign") String sign,
                                                          @Field("encrypt") String encrypt);
    /**
     * 获取昵称
     * 参数名	参数类型	参数说明
     * gender	string	性别
     */
    @GET("https://app.example/user/register/rand_nickname")
    Single<BaseResponse<Map<String, String>>> getRandomNickname(@Query("gender") String gender);

    /**
     * 重置密码
     * 参数名	参数类型	参数说明
     * areacode	string	手机号码国家、地区代码
     * mobile	string	手机号码：看参数areacode
     * verifycode	string	验证码
     * passwd_one	string	密码
     * sign            string 签名
     */
    @POST("https://app.example/user/dating_login/reset_passwd.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> resetPassword(@Field("areacode") String areacode,
                                                                @Field("mobile") String mobile,
                                                                @Field("verifycode") String verifycode,
                                                                @Field("passwd_one") String password,
                                                                @Field("sign") String sign,
                                                                @Field("encrypt") String encrypt);

    /**
     * 密码登陆
     * 参数名	参数类型	参数说明
     * areacode	string	手机号码国家、地区代码
     * mobile	string	手机号码：看参数areacode
     * userid	string	用户ID
     * password	string	密码
     * devicetoken	string	oss标识
     * device	string	手机标识
     * sign	string	签名
     */
    @POST("https://app.example/user/login.php")
    @FormUrlEncoded
    Single<BaseResponse<LoginInfo>> loginByPassword(@Field("areacode") String areacode,
                                                                   @Field("mobile") String mobile,
                                                                   @Field("userid") String userid,
                                                                   @Field("password") String password,
                                                                   @Field("devicetoken") String devicetoken,
                                                                   @Field("device") String device,
                                                                   @Field("sign") String sign,
                                                                   @Field("encrypt") String encrypt);

    /**
     * 快速登陆
     * 参数名	参数类型	参数说明
     * logintoken	string	快速登陆token
     * devicetoken	string	oss标识
     * device	string	手机标识
     * sign	string	签名
     *
     */
    @POST("https://app.example/user/quicklogin.php")
    @FormUrlEncoded
    Single<BaseResponse<LoginInfo>> quickLogin(@Field("logintoken") String logintoken,
                                                        @Field("devicetoken") String devicetoken,
                                                        @Field("device") String device,
                                                        @Field("sign") String sign);

    /**
     * Issues a GET with no arguments to the get_touzi path. The envelope's payload is read as a
     * plain String, so any structure inside that text must be parsed by the caller.
     */
    @GET("https://app.example/video/cdr/get_touzi")
    Single<BaseResponse<String>> getInvestText();

    /**
     * 获取免费视频用户列表
     *
     */
    @GET("https://app.example/nearby/fullscreen/ad_free_call")
    Single<BaseResponse<List<FreeVideoUser>>> getFreeVideoUsers();

    /**
     * Issues a GET with no arguments to the fishing_token path under viewinfo. The token comes
     * back as the String payload of the envelope, with no typed model around it.
     */
    @GET("https://app.example/user/viewinfo/fishing_token")
    Single<BaseResponse<String>> getFishingToken();

    /**
     * 获取菜单配置
     *
     */
    @GET("https://app.example/user/viewinfo/menu_extension")
    Single<BaseResponse<UserExtInfo>> getMenuExtension();

    /**
     * 获取视频没有人脸检测提示
     *
     */
    @GET("https://app.example/video/cdr/call_no_face_tip")
    Single<BaseResponse<CallFacePop>> getCallFacePop();


    /**
     * 人脸检测分析
     */
    @POST("https://app.example/user/face_detection/analyze")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> analyzeFace(@Field("image") String image);

    /**
     * Issues a GET with no arguments under the supei path. Its result uses the same
     * FastCheckResult type that checkFastMatch returns, so code that reads one result can read the
     * other. Unlike checkFastMatch, it sends no supei_id.
     */
    @GET("https://app.example/user/supei/get_new_index")
    Single<BaseResponse<FastCheckResult>> getFastMatchIndex();

    /**
     * 获取推荐打招呼列表
     */
    @POST("https://app.example/user/accost/sayhello_list.php")
    @FormUrlEncoded
    Single<BaseResponse<List<FullLanguge>>> getSayHelloList(@Field("mediatype") String mediatype);
    /**
     * 获取设置的打招呼列表
     */
    @POST("https://app.example/user/accost/autosayhello_list")
    @FormUrlEncoded
    Single<BaseResponse<List<SetSayHelloInfo>>> getAutoSayHelloList(@Field("mediatype") String mediatype);

    @POST("https://app.example/user/dating_upload.php")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadDatingImage(@Part MultipartBody.Part file);

    /**
     * Posts a single part to update_video.php, while uploadAccostVideo posts to update_video
     * without the extension. Retrofit sends each path exactly as annotated, so the two methods
     * reach different URLs even though their signatures match.
     */
    @POST("https://app.example/user/accost/update_video.php")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadBarker(@Part MultipartBody.Part file);

    /**
     * Has the same shape as uploadBarker and uploadBarkerImg: one caller-built part goes in and a
     * string map comes out. Its path is the extensionless update_video under the accost segment.
     */
    @POST("https://app.example/user/accost/update_video")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadAccostVideo(@Part MultipartBody.Part file);
    /**
     * 上传图片到文件服务器
     */
    @POST("https://app.example/user/accost/update_img")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadBarkerImg(@Part MultipartBody.Part file);

    /**
     * 添加设置的打招呼内容
     */
    @POST("https://app.example/user/accost/autosayhello_add")
    @FormUrlEncoded
    Single<BaseResponse<Map<String, String>>> addSetSayHello(@Field("content") String content,
                                                              @Field("mediatype") String mediatype,
                                                              @Field("filesize") long filesize,
                                                              @Field("url") String url);
    /**
     * 添加推荐的打招呼内容
     */
    @POST("https://app.example/user/accost/sayhello_add.php")
    @FormUrlEncoded
    Single<BaseResponse<Map<String, String>>> addRecommendSayHello(@Field("content") String content,
                                                                    @Field("mediatype") String mediatype,
                                                                    @Field("filesize") long filesize,
                                                                    @Field("url") String url);
    /**
     * 删除推荐的打招呼内容
     */
    @POST("https://app.example/user/accost/sayhello_delete.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> deleteRecommendSayHello(@Field("id") String id);
    /**
     * 删除设置的打招呼内容
     */
    @POST("https://app.example/user/accost/autosayhello_delete")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> deleteSetSayHello(@Field("id") String id);

    /**
     * Marks one greeting entry, identified by the id form field, through read_save.php. The reply
     * is a SingletonHolder inside BaseResponse, so success must be judged from the envelope. A
     * null id drops the field from the body.
     */
    @POST("https://app.example/user/accost/read_save.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> markSayHelloRead(@Field("id") String id);

    /**
     * Requests the quick-match text for the given scene as a FastTextBean. A null scene leaves the
     * query parameter out entirely rather than sending it empty.
     */
    @GET("https://app.example/user/supei/supei_index_text")
    Single<BaseResponse<FastTextBean>> getFastTextIndex(@Query("scene") String scene);

    /**
     * Sends roomid, cmd and supei_id as query parameters on a GET and returns a
     * FastVideoStartInfo. Null arguments are dropped from the query string. For example, with
     * roomid "5", cmd null and supeiId "9", the request ends in
     * start_supei.php?roomid=5&supei_id=9.
     */
    @GET("https://app.example/user/supei/start_supei.php")
    Single<BaseResponse<FastVideoStartInfo>> startFastVideo(@Query("roomid") String roomid, @Query("cmd")String cmd,@Query("supei_id")String supeiId);

    /**
     * Asks for the state of one match, keyed by supei_id in the query string. It returns the same
     * FastCheckResult type as getFastMatchIndex, so both results can go through one handling path.
     */
    @GET("https://app.example/user/supei/supei.php")
    Single<BaseResponse<FastCheckResult>> checkFastMatch(@Query("supei_id") String supeiId);

    /**
     * Leaving a match is a form-encoded POST, unlike the GET-based start and check calls, so its
     * arguments travel in the body rather than the URL. It carries roomid and cmd under the same
     * names that startFastVideo uses, plus a quit field whose value the caller supplies.
     */
    @POST("https://app.example/user/supei/quit_supei.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> quitFastMatch(@Field("roomid") String roomid,@Field("cmd")String cmd,@Field("quit")String quit);

    /**
     * Mirrors quitFastMatch with a deal field in place of quit. It reads the reply as a
     * string-to-string map instead of a SingletonHolder, so callers receive key/value data rather
     * than only the envelope's status.
     */
    @POST("https://app.example/user/supei/deal_supei")
    @FormUrlEncoded
    Single<BaseResponse<Map<String, String>>> dealFastMatch(@Field("roomid") String roomid,@Field("cmd")String cmd,@Field("deal")String deal);

    /**
     * 以下为随机开箱接口
     */
    /**
     * 检测开箱任务是否可用
     */
    @POST("https://app.example/user/box/boxIsOpen")
    @FormUrlEncoded
    Single<BaseResponse<RandomBoxCheckInfo>> checkRandomBox(@Field("boxid") String boxId);

    /**
     * 开箱
     */
    @POST("https://app.example/user/box/openBoxApi")
    @FormUrlEncoded
    Single<BaseResponse<RandomBoxPrizeResult>> openRandomBox(@Field("boxid") String boxId);
    /**
     * GUARD SEND CONDITIONS
     */

    @GET("https://app.example/user/guardquery.php")
    Single<BaseResponse<GuardCondition>> getGuardCondition(@Query("userid") String userId);

    /**
     * 举报用户: type is the reason's number, content the user's own words (may be empty).
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/report.php")
    Single<BaseResponse<SingletonHolder>> reportUser(@Field("userid") String userId, @Field("type") int type,
                                                     @Field("content") String content);
}
