/*
 * Retrofit turns each method of NearbyService into one HTTP request for the nearby and social
 * features: reporting, voice seats, moderation, face checks, search, chat rooms and requests, blog
 * posts and comments, clubs and their seat links, rankings and full-screen prompts. Form-encoded
 * methods send @Field values as a URL-encoded body, multipart methods send RequestBody text parts
 * plus file parts, and the GET methods put @Query values in the URL. Nothing is stored here:
 * callers build the parts, compute timestamp and sign or s strings, and subscribe to the returned
 * Single, which yields the decoded BaseResponse once or an error. Some URLs are shared by a
 * form-encoded method and a multipart method that adds a file.
 */
package api;

import io.reactivex.Single;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.P2pNoticeEntity;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;

import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every endpoint is written as a full URL, so a host change means editing each annotation. All
 * methods return Single wrapping BaseResponse, with the payload type varying per endpoint.
 */
public interface NearbyService {

    /**
     * The type and content text parts are named by their annotations, while the file part carries
     * the name and filename the caller gave it. Retrofit skips a null part, so the report can be
     * sent without an attachment.
     */
    @POST("https://api.example/nearby/report.php")
    @Multipart
    Single<BaseResponse<SingletonHolder>> reportUser(@Part("userid") RequestBody userId,
                                      @Part("type") RequestBody type,
                                      @Part("content") RequestBody content,
                                      @Part MultipartBody.Part file);

    /**
     * Name and ID number go as text parts, and the two image parts follow in argument order, front
     * first and back second.
     */
    @POST("https://api.example/nearby/live/realnameauth.php")
    @Multipart
    Single<BaseResponse<SingletonHolder>> submitRealNameAuth(@Part("truename") RequestBody trueName,
                                              @Part("idnumber") RequestBody idNumber,
                                              @Part MultipartBody.Part front,
                                              @Part MultipartBody.Part back);

    /**
     * The three int flags and location are sent as decimal text, so 1 posts as "1". The sign value
     * is passed through untouched because nothing in this interface computes it.
     */
    @POST("https://api.example/nearby/live/add_voice.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> addVoiceLive(
            @Field("live_category") String liveCategory,
            @Field("location") int location,
            @Field("channelid") String channelId,
            @Field("live_userid") String liveUserId,
            @Field("userid") String userId,
            @Field("voice_id") String voiceId,
            @Field("is_video_voice") int isVideoVoice,
            @Field("isaudio") int isAudio,
            @Field("isvideo") int isVideo,
            @Field("sign") String sign);

    /** A voice room's host locks ("1") or unlocks ("2") the mic seat at location. */
    @POST("https://api.example/nearby/live/voice_lock.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> lockVoiceSeat(@Field("roomid") String roomId, @Field("location") int location, @Field("status") int status);

    /** userid leaves (or the host takes them off) their mic seat in a voice room. */
    @POST("https://api.example/nearby/live/voice_leave.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> leaveVoiceSeat(@Field("roomid") String roomId, @Field("userid") String userId);

    /**
     * Takes a single userid field. A null id is dropped by Retrofit, which leaves the form body
     * empty.
     */
    @POST("https://api.example/nearby/securitystaff/del.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> deleteSecurityStaff(@Field("userid") String userId);

    /**
     * The value named unfreezeTime is posted under the field key s. Scene and room are sent with
     * it, but unfreezeUser takes only userid.
     */
    @POST("https://api.example/nearby/securitystaff/freeze_user.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> freezeUser(
            @Field("userid") String userId,
            @Field("scene") int sceneType,
            @Field("roomid") String roomId,
            @Field("s") String unfreezeTime);

    /**
     * Takes only userid, so unlike freezeUser it cannot name a scene or room.
     */
    @POST("https://api.example/nearby/securitystaff/unfreeze_user.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> unfreezeUser(@Field("userid") String userId);

    /**
     * Sends the same scene and room fields as freezeUser but has no time field.
     */
    @POST("https://api.example/nearby/securitystaff/freeze_action.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> freezeSecurityAction(
            @Field("userid") String userId,
            @Field("scene") int sceneType,
            @Field("roomid") String roomId);

    /**
     * Sends only userid and roomid, with no scene.
     */
    @POST("https://api.example/nearby/securitystaff/unfreeze_action.php")
    @FormUrlEncoded
    Single<BaseResponse<SingletonHolder>> unfreezeSecurityAction(
            @Field("userid") String userId,
            @Field("roomid") String roomId);

    /**
     * Here scene is a String, unlike the int scene of the freeze calls. The caller passes "1"
     * instead of 1, and both arrive as the same text.
     */
    @POST("https://api.example/nearby/securitymenu.php")
    @FormUrlEncoded
    Single<BaseResponse<UserManagerMenuInfo>> getSecurityMenu(
            @Field("roomid") String roomId,
            @Field("userid") String userId,
            @Field("scene") String type);

    /**
     * The payload is a plain String-to-String map, so callers read its keys by name instead of
     * through a model class.
     */
    @POST("https://api.example/user/face_detection/update_img")
    @Multipart
    Single<BaseResponse<Map<String, String>>> uploadFaceImage(
            @Part MultipartBody.Part file,
            @Part("type") RequestBody type);

    @GET("https://api.example/user/viewinfo/leave_app_recommend")
    Single<BaseResponse<List<LeaveRecommendInfo>>> getLeaveRecommendations();

    @GET("https://api.example/user/face_detection/sign")
    Single<BaseResponse<FaceSignInfo>> getFaceSignInfo();

    /**
     * img_url_a goes into the query string, where Retrofit percent-encodes it. A null value
     * removes the parameter entirely.
     */
    @GET("https://api.example/user/face_detection/login_face_verify")
    Single<BaseResponse<Object>> verifyFaceLogin(@Query("img_url_a") String imgUrlA);

    /**
     * Longitude and latitude are floats written as decimal text, so 121.5f posts "121.5".
     * timestamp is an int here, while the chat and club calls take String timestamps.
     */
    @POST("https://api.example/nearby/search.php")
    @FormUrlEncoded
    Single<BaseResponse<SearchResult>> searchUsers(
            @Field("tab") String tab,
            @Field("gender") int gender,
            @Field("verified") int verified,
            @Field("longitude") float longitude,
            @Field("latitude") float latitude,
            @Field("offset") int offset,
            @Field("timestamp") int timestamp,
            @Field("limit") int limit);

    /**
     * userid travels in the query string. The result has the same ChatRequest type that
     * initChatRoom returns.
     */
    @GET("https://api.example/nearby/chatrequest.php")
    Single<BaseResponse<ChatRequest>> getChatRequest(@Query("userid") String userId);

    /**
     * forcepushlist is one String field, so any set of ids has to be flattened by the caller.
     * timestamp and s are sent as given.
     */
    @POST("https://api.example/nearby/chatroom/send.php")
    @FormUrlEncoded
    Single<BaseResponse<SendMsgResult>> sendRoomMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("forcepushlist") String forcepushlist,
            @Field("s") String s);

    /**
     * Parameterless GET whose payload is wrapped in RecentTopResult.
     */
    @GET("https://api.example/nearby/chatroom/rooms.php")
    Single<BaseResponse<RecentTopResult>> getChatRooms();

    /**
     * Because this is a GET, timestamp and s go in the URL query string instead of a form body as
     * in sendRoomMessage.
     */
    @GET("https://api.example/nearby/chatroom/init.php")
    Single<BaseResponse<ChatRequest>> initChatRoom(
            @Query("roomid") String roomId,
            @Query("timestamp") String timestamp,
            @Query("s") String s);

    /**
     * msgtype is a String and type is an int, and both are always sent. Keep them distinct when
     * adding message kinds.
     */
    @POST("https://api.example/nearby/chatrequest/send.php")
    @FormUrlEncoded
    Single<BaseResponse<SendMsgResult>> sendChatRequestMessage(
            @Field("userid") String userId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign,
            @Field("msgtype") String msgtype,
            @Field("type") int type);

    @GET("https://api.example/nearby/chatrequest/get_notice.php")
    Single<BaseResponse<List<P2pNoticeEntity>>> getP2pNotices();

    /**
     * Uses the same timestamp and sign pair as the chat request calls. The payload is typed
     * Object, so no model describes it.
     */
    @POST("https://api.example/user/accost.php")
    @FormUrlEncoded
    Single<BaseResponse<Object>> accostUser(
            @Field("userid") String userId,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Annotation order is reversed compared with most methods, which Retrofit ignores. userids is
     * a single String even though it names several targets.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatrequest/one_click_reply")
    Single<BaseResponse<GreetHelloResult>> oneClickReply(
            @Field("userids") String userIds,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("sign") String signature,
            @Field("scene") String scene
    );

    /**
     * Stores remark_name against toid. Both values go as form fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatrequest/update_remark")
    Single<BaseResponse<Object>> updateRemark(@Field("toid") String toid,@Field("remark_name") String remarkName);

    /**
     * The payload is a bare list of strings with no model class.
     */
    @GET("https://api.example/nearby/chatrequest/auto_send_msg")
    Single<BaseResponse<List<String>>> getAutoSendMessages();

    @POST("https://api.example/nearby/chatrequest/del_notice.php")
    Single<BaseResponse<Object>> deleteChatRequestNotice();

    /**
     * tab selects the feed, and offset and limit page it.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<BaseResponse<DynamicResult>> getBlogs(@Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);

    /**
     * Paged by offset and limit only, with no tab.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/new_comments.php")
    Single<BaseResponse<List<BlogNewsInfo>>> getNewBlogComments(@Field("offset") int offset, @Field("limit") int limit);

    @GET("https://api.example/nearby/blogs/new_blogs")
    Single<BaseResponse<BlogNewFocusInfo>> getNewBlogs();

    /**
     * Returns the detail model for one blogid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/detail.php")
    Single<BaseResponse<DynamicDetailModel>> getBlogDetail(@Field("blogid") String blogId);

    /**
     * Returns the same DynamicDetailModel type as getBlogDetail, so the unlocked post arrives in
     * the same shape.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/unlock.php")
    Single<BaseResponse<DynamicDetailModel>> unlockBlog(@Field("blogid") String blogId);

    @GET("https://api.example/nearby/blogs/blogs_banner")
    Single<BaseResponse<List<BlogBannerInfo>>> getBlogBanners();

    /**
     * Comments for one blogid, paged by offset and limit.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/comments.php")
    Single<BaseResponse<List<BlogCommentInfo>>> getBlogComments(@Field("blogid") String blogId, @Field("offset") int offset, @Field("limit") int limit);

    /**
     * A null reply target is left out of the body because Retrofit skips null fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add_comments.php")
    Single<BaseResponse<SingletonHolder>> addBlogComment(@Field("blogid") String blogId, @Field("replyto_id") String eplytoId, @Field("content") String content);

    /**
     * There is no file part here, so media travels only as the text in pictures and video_url.
     * locked is sent as an int flag.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add.php")
    Single<BaseResponse<SingletonHolder>> addBlog(@Field("description") String description, @Field("pictures") String pictures, @Field("video_url") String videoUrl, @Field("locked") int locked);

    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/delete.php")
    Single<BaseResponse<SingletonHolder>> deleteBlog(@Field("blogid") String blogId);

    /**
     * Takes blogid alone with no on or off flag.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/praise.php")
    Single<BaseResponse<SingletonHolder>> praiseBlog(@Field("blogid") String blogId);

    /**
     * This call uses the key blog_id, while the other blog calls use blogid. Keep that spelling
     * when editing.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/send_flowers")
    Single<BaseResponse<Object>> sendBlogFlowers(@Field("blog_id") String blogId);

    /**
     * A single unnamed file part, with the payload returned as a String-to-String map.
     */
    @Multipart
    @POST("https://api.example/nearby/blogs/upload.php")
    Single<BaseResponse<Map<String, String>>> uploadBlogImage(@Part MultipartBody.Part file);

    /**
     * Parameterless GET returning the list of clubs.
     */
    @GET("https://api.example/nearby/club/club_list.php")
    Single<BaseResponse<List<ClubListInfo>>> getClubList();

    /**
     * Sends timestamp and s like initChatRoom, but as a form body on a POST.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club.php")
    Single<BaseResponse<ClubInitInfo>> getClubInit(@Field("roomid") String roomId, @Field("timestamp" ) String time, @Field("s") String s);

    /**
     * create_club.php is shared with createClubWithAvatar. This variant sends room_name
     * form-encoded with no image.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/create_club.php")
    Single<BaseResponse<ClubCreateInfo>> createClub(@Field("room_name") String roomName);

    /**
     * Same URL as createClub, but multipart, so room_name becomes a RequestBody part and the
     * avatar rides beside it.
     */
    @Multipart
    @POST("https://api.example/nearby/club/create_club.php")
    Single<BaseResponse<ClubCreateInfo>> createClubWithAvatar(@Part("room_name") RequestBody roomName, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_club_info.php")
    Single<BaseResponse<ClubInfo>> getClubInfo(@Field("roomid") String roomId);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/disband_club.php")
    Single<BaseResponse<SingletonHolder>> disbandClub(@Field("roomid") String roomId);

    /**
     * quitClub and quitClubV2 differ only in the path they post to.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club.php")
    Single<BaseResponse<SingletonHolder>> quitClub(@Field("roomid") String roomId);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club2.php")
    Single<BaseResponse<SingletonHolder>> quitClubV2(@Field("roomid") String roomId);

    /**
     * Form-encoded update of name and notice. A null argument is omitted from the body.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/update_club.php")
    Single<BaseResponse<SingletonHolder>> updateClub(@Field("roomid") String roomId, @Field("room_name") String roomName, @Field("notice") String notice);

    /**
     * Shares update_club.php with updateClub but sends only roomid and the image, with no name or
     * notice.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_club.php")
    Single<BaseResponse<SingletonHolder>> updateClubWithImage(@Part("roomid") RequestBody roomId, @Part MultipartBody.Part file);

    /**
     * Multipart even without an image, so title and descript must be built as RequestBody parts.
     * The key is spelled descript.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<BaseResponse<SingletonHolder>> updateClubNotice(@Part("roomid") RequestBody roomId,@Part("title") RequestBody title,@Part("descript") RequestBody descript);

    /**
     * The same parts as updateClubNotice plus one file part, posted to the same URL.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<BaseResponse<SingletonHolder>> updateClubNoticeWithImage(@Part("roomid") RequestBody roomId, @Part("title") RequestBody title, @Part("descript") RequestBody descript,@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_notice.php")
    Single<BaseResponse<ClubNoticeInfo>> getClubNotice(@Field("roomid") String roomId);

    /**
     * Uses the key invite_id, while chooseClubInvite posts inviteid.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_invite.php")
    Single<BaseResponse<ClubInviteDetailInfo>> getClubInviteDetail(@Field("invite_id") String inviteId);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_member_list.php")
    Single<BaseResponse<List<MsgUserInfo>>> getClubMembers(@Field("roomid") String roomId);

    /**
     * The pending applications come back wrapped in ClubApplyResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_list.php")
    Single<BaseResponse<ClubApplyResult>> getClubInviteList(@Field("roomid") String roomId);

    /**
     * connect_type is a String, matching ask and deal_ask.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/cancel_ask")
    Single<BaseResponse<SingletonHolder>> cancelClubAsk(@Field("roomid") String roomId, @Field("connect_type") String connectType);

    /**
     * userids is one String field even though it can name several members. inviteToClub below
     * takes the same shape.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/kick_club.php")
    Single<BaseResponse<SingletonHolder>> kickClubMember(@Field("roomid") String roomId, @Field("userids") String userIds);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_club.php")
    Single<BaseResponse<SingletonHolder>> inviteToClub(@Field("roomid") String roomId, @Field("userids") String userIds);

    /**
     * status is sent as a String, and the result is a ClubInviteOptionInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/choose_club.php")
    Single<BaseResponse<ClubInviteOptionInfo>> chooseClubInvite(@Field("inviteid") String inviteId, @Field("status") String status);

    /**
     * All four values are Strings, including deal.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/deal_ask.php")
    Single<BaseResponse<SingletonHolder>> dealClubAsk(@Field("roomid") String roomId, @Field("connect_type") String connectType, @Field("userid") String userId, @Field("deal") String deal);

    /**
     * The seat link calls beside cancel_ask and deal_ask: ask for a seat, take it at once, close
     * the link, change its mic or camera state ("2" closed), and lock ("1") or unlock ("2") a seat.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/ask.php")
    Single<BaseResponse<SingletonHolder>> askClubLink(@Field("roomid") String roomId, @Field("connect_type") String connectType, @Field("location") String location);

    /**
     * The only seat link call whose payload is a model, ClubLinkResult. location is a String here.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/connect.php")
    Single<BaseResponse<ClubLinkResult>> joinClubLink(@Field("roomid") String roomId, @Field("connect_type") String connectType, @Field("location") String location);

    /**
     * Identifies the link by linkid instead of by seat location.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/broken.php")
    Single<BaseResponse<SingletonHolder>> closeClubLink(@Field("roomid") String roomId, @Field("linkid") String linkId);

    /**
     * Both audio_state and video_state are posted on every call, so callers must pass the state
     * they want to keep as well.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/link_state.php")
    Single<BaseResponse<SingletonHolder>> setClubLinkState(@Field("roomid") String roomId, @Field("linkid") String linkId, @Field("audio_state") String audioState, @Field("video_state") String videoState);

    /**
     * location and status are ints here, while ask and connect take location as a String. Both go
     * out as text, so 3 and "3" arrive the same.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/location_lock.php")
    Single<BaseResponse<SingletonHolder>> lockClubSeat(@Field("roomid") String roomId, @Field("location") int location, @Field("status") int status);

    /**
     * Uses the same field keys as sendRoomMessage, with receiverIds posted under forcepushlist.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_send.php")
    Single<BaseResponse<ClubSendMsgResult>> sendClubMessage(@Field("roomid") String roomId,@Field("content") String content,@Field("timestamp") String timestamp,@Field("danmu") int danmu,@Field("forcepushlist") String receiverIds,@Field("s") String s);

    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_session_data.php")
    Single<BaseResponse<ClubSessionData>> getClubSessionData(@Field("roomid") String roomId);

    /**
     * limit comes before offset in the argument list. Retrofit keys fields by name, so the order
     * only matters to Java callers passing arguments by position.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_rank.php")
    Single<BaseResponse<LiveRankResult>> getClubRank(@Field("roomid") String roomId,@Field("rank_type") String type,@Field("limit") int limit,@Field("offset") int offset);

    /**
     * offset comes first here, then tab and limit.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/search/index_top.php")
    Single<BaseResponse<List<Friend>>> getSearchTopFriends(@Field("offset") int offset,@Field("tab") String tab,@Field("limit") int limit);

    /**
     * Form post of one userid, answered with a SingletonHolder like unblockUser.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blocked.php")
    Single<BaseResponse<SingletonHolder>> getBlockedUsers(@Field("userid") String userid);

    /**
     * Returns MsgUserInfo entries, the same type as getClubMembers.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/active_users.php")
    Single<BaseResponse<List<MsgUserInfo>>> getActiveUsers(@Field("roomid") String roomId);

    @FormUrlEncoded
    @POST("https://api.example/nearby/unblock.php")
    Single<BaseResponse<SingletonHolder>> unblockUser(@Field("userid") String userid);

    /**
     * The stream key is streams_id here but stream_id in getLiveRoomRank.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/onlineusers.php")
    Single<BaseResponse<LiveOnlineResult>> getOnlineUsers(@Field("offset") int offset,@Field("limit") int limit,@Field("roomid") String roomId,@Field("streams_id") String streamsId);

    /**
     * Paged by limit and offset, and returns the LiveRankResult type.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/connect.php")
    Single<BaseResponse<LiveRankResult>> getLiveConnect(@Field("limit") int limit,@Field("offset") int offset);

    /**
     * isroom is an int flag. type, stream_id and userid narrow which ranking comes back.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/roomrank.php")
    Single<BaseResponse<LiveRankResult>> getLiveRoomRank(@Field("type") String type,@Field("offset") int offset,@Field("limit") int limit,@Field("stream_id") String streamId,@Field("userid") String userId,@Field("isroom") int isroom);

    /**
     * Parameterless GET whose staff list arrives as a LiveRankResult.
     */
    @GET("https://api.example/nearby/securitystaff.php")
    Single<BaseResponse<LiveRankResult>> getSecurityStaff();

    /**
     * The full-screen GETs here and below take no parameters. Each one differs only by path and
     * payload type.
     */
    @GET("https://api.example/nearby/fullscreen/say_hello.php")
    Single<BaseResponse<GreetResult>> getGreetInfo();

    @GET("https://api.example/nearby/fullscreen.php")
    Single<BaseResponse<WebAdInfo>> getWebAdInfo();

    /**
     * Parameterless GET whose payload is an ErrorDialogInfo.
     */
    @GET("https://api.example/nearby/fullscreen/avatar_not.php")
    Single<BaseResponse<ErrorDialogInfo>> getErrorDialogInfo();
}
