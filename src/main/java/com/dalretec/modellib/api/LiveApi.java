/*
 * Wraps one Retrofit interface of live-room endpoints in static methods. Each Service method
 * declares an absolute endpoint with form fields, query parameters or multipart parts, and returns
 * a Single of BaseResponse. Each public method gets the service from ApiGenerator, makes the call
 * and composes ResponseTransformer.forType with the payload class, so callers receive the payload
 * type instead of the envelope. holder does that compose for the many calls whose payload is
 * SingletonHolder. Only getLiveInit turns its Single into a Flowable; the rest return Singles, so
 * nothing is sent until a caller subscribes.
 */
package com.dalretec.modellib.api;

import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;
import com.dalretec.modellib.data.model.live.CreateLiveResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;

import com.dalretec.modellib.data.model.live.AudienceResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveUser;
import com.dalretec.modellib.data.model.live.LiveRoomListResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.net.ApiGenerator;

import io.reactivex.Flowable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Live rooms: the anchor's start info, the room lists, joining a room and the real-name check
 * that an anchor needs.
 */
public class LiveApi {

    /**
     * Retrofit builds the implementation from these annotations, and because each path is a full
     * address it replaces any base address. The parameter names in the Java signatures do not
     * decide the wire names; the annotations do. The public wrappers pass arguments positionally,
     * so argument order decides which form field each value lands in.
     */
    interface Service {
        @POST("https://api.example/nearby/live/init.php")
        Single<BaseResponse<LiveInitResult>> getLiveInit();

        /**
         * Sent as a query string: category "hot", offset 20 and limit 10 give
         * category=hot&offset=20&limit=10.
         */
        @GET("https://api.example/nearby/live/list.php")
        Single<BaseResponse<LiveRoomListResult>> getLiveList(@Query("category") String category,
                                                             @Query("offset") int offset,
                                                             @Query("limit") int limit);

        /**
         * Retrofit requires a FormUrlEncoded method to have at least one Field, and every form
         * method here has one.
         */
        @POST("https://api.example/nearby/live/join.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveRoomResult>> joinLiveRoom(@Field("roomid") String roomId,
                                                          @Field("userid") String userId,
                                                          @Field("userip") String userIp);

        /**
         * The second value goes out under the upper-case field name ID.
         */
        @POST("https://api.example/nearby/live/status.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveRoomResult>> getRoomStatus(@Field("roomid") String roomId,
                                                           @Field("ID") String id);

        /**
         * The anchor is named by live_userid, the same field the link calls use.
         */
        @POST("https://api.example/nearby/live/controllers.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveUser.ListResult>> getControllers(@Field("live_userid") String anchorId);

        /**
         * The two text values must arrive as RequestBody. The two image parts carry their own form
         * names, so their Part annotation takes no name.
         */
        @POST("https://api.example/nearby/live/realnameauth.php")
        @Multipart
        Single<BaseResponse<SingletonHolder>> submitNameAuth(@Part("truename") RequestBody trueName,
                                                             @Part("idnumber") RequestBody idNumber,
                                                             @Part MultipartBody.Part front,
                                                             @Part MultipartBody.Part back);

        @POST("https://api.example/nearby/live/start.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveRoomResult>> startLive(@Field("title") String title);

        /**
         * A viewer's exit sends the same roomid and liveid pair that close uses.
         */
        @POST("https://api.example/nearby/live/quit.php")
        @FormUrlEncoded
        Single<BaseResponse<AudienceResult>> quitLiveRoom(@Field("roomid") String roomId,
                                                          @Field("liveid") String liveId);

        /**
         * extraInfo travels as voice_id, and disconnectLink uses the same name.
         */
        @POST("https://api.example/nearby/live/link_join.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> joinLink(@Field("link_type") String linkType,
                                                       @Field("channelid") String channelId,
                                                       @Field("live_userid") String anchorId,
                                                       @Field("userid") String userId,
                                                       @Field("voice_id") String extraInfo);

        /**
         * link_type comes last here and in endLinkCall, but first in joinLink and applyLink.
         */
        @POST("https://api.example/nearby/live/link_leave.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> leaveLink(@Field("channelid") String channelId,
                                                        @Field("live_userid") String anchorId,
                                                        @Field("userid") String userId,
                                                        @Field("link_type") String linkType);

        /**
         * Uses the same four fields, in the same order, as leaveLink.
         */
        @POST("https://api.example/nearby/live/link_end.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> endLinkCall(@Field("channelid") String channelId,
                                                          @Field("live_userid") String anchorId,
                                                          @Field("userid") String userId,
                                                          @Field("link_type") String linkType);

        /**
         * The only link call that names no user, just the anchor.
         */
        @POST("https://api.example/nearby/live/link_cancel.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> cancelLinkApply(@Field("live_userid") String anchorId);

        @POST("https://api.example/nearby/live/link_disconnect.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> disconnectLink(@Field("roomid") String roomId,
                                                             @Field("voice_id") String extraInfo,
                                                             @Field("channelid") String channelId,
                                                             @Field("liveid") String liveId,
                                                             @Field("userid") String userId);

        @POST("https://api.example/nearby/live/close.php")
        @FormUrlEncoded
        Single<BaseResponse<CreateLiveResult>> closeLive(@Field("roomid") String roomId,
                                                         @Field("liveid") String liveId);

        /**
         * Takes the same roomid and liveid pair as close, but its payload is only SingletonHolder.
         */
        @POST("https://api.example/nearby/live/forbid.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> forbidLive(@Field("roomid") String roomId,
                                                         @Field("liveid") String liveId);

        /**
         * Names only the user, with no room or live.
         */
        @POST("https://api.example/nearby/live/freeze.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> freezeUser(@Field("userid") String userId);

        @POST("https://api.example/nearby/live/kickout.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> kickOut(@Field("roomid") String roomId,
                                                      @Field("liveid") String liveId,
                                                      @Field("userid") String userId);

        /**
         * Sends only userid; no room is named.
         */
        @POST("https://api.example/nearby/live/set_controller.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> setController(@Field("userid") String userId);

        /**
         * liveid comes before roomid here, the reverse of the other room calls.
         */
        @POST("https://api.example/nearby/live/warn.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> sendWarnMsg(@Field("liveid") String liveId,
                                                          @Field("roomid") String roomId,
                                                          @Field("userid") String userId,
                                                          @Field("content") String content);

        /**
         * barrage is an int on the wire; sendLiveMsg maps its boolean to 1 or 0.
         */
        @POST("https://api.example/nearby/live/send_msg.php")
        @FormUrlEncoded
        Single<BaseResponse<SendMsgResult>> sendLiveMsg(@Field("teamid") String teamId,
                                                        @Field("msg") String msg,
                                                        @Field("barrage") int barrage,
                                                        @Field("timestamp") String timestamp);

        /**
         * price is the only numeric field among the link calls.
         */
        @POST("https://api.example/nearby/live/link_apply.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> applyLink(@Field("link_type") String linkType,
                                                        @Field("live_userid") String anchorId,
                                                        @Field("userid") String userId,
                                                        @Field("price") int price);

        @POST("https://api.example/nearby/blocked.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> addBlack(@Field("userid") String userId);

        /**
         * Mirrors the block call with the single userid field.
         */
        @POST("https://api.example/nearby/unblock.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> removeBlack(@Field("userid") String userId);

        @POST("https://api.example/nearby/report.php")
        @FormUrlEncoded
        Single<BaseResponse<SingletonHolder>> report(@Field("userid") String userId,
                                                     @Field("type") String type);
    }

    /**
     * Asks ApiGenerator for the Service on every call; this class keeps no instance of its own.
     */
    private static Service service() {
        return ApiGenerator.getApi(Service.class);
    }

    /**
     * What the anchor needs to go live; 401/601 when the user is not yet verified.
     */
    public static Flowable<LiveInitResult> getLiveInit() {
        // toFlowable re-emits the single payload, or the transformer's error, as a one-item
        // Flowable; this is the only method here that does not return a Single.
        return service().getLiveInit()
                .compose(ResponseTransformer.<LiveInitResult>forType(LiveInitResult.class))
                .toFlowable();
    }

    public static Single<LiveRoomListResult> getLiveList(String category, int offset, int limit) {
        // offset and limit are passed through unchecked; a negative value is sent as it is.
        return service().getLiveList(category, offset, limit)
                .compose(ResponseTransformer.<LiveRoomListResult>forType(LiveRoomListResult.class));
    }

    /**
     * Enters the room of the anchor userId; the reply carries the room to open.
     */
    public static Single<LiveRoomResult> joinLiveRoom(String roomId, String userId, String userIp) {
        // userIp is sent as a form field exactly as given; this method does not look it up.
        return service().joinLiveRoom(roomId, userId, userIp)
                .compose(ResponseTransformer.<LiveRoomResult>forType(LiveRoomResult.class));
    }

    /**
     * The room as it stands now (status, audience, ranks); the rooms poll it.
     */
    public static Single<LiveRoomResult> getRoomStatus(String roomId, String id) {
        // The payload type matches joinLiveRoom and startLive, so the same room model serves all
        // three.
        return service().getRoomStatus(roomId, id)
                .compose(ResponseTransformer.<LiveRoomResult>forType(LiveRoomResult.class));
    }

    /**
     * The users the anchor anchorId has made controllers of their room.
     */
    public static Single<LiveUser.ListResult> getControllers(String anchorId) {
        // Unwraps to the nested LiveUser.ListResult type rather than to a bare list.
        return service().getControllers(anchorId)
                .compose(ResponseTransformer.<LiveUser.ListResult>forType(LiveUser.ListResult.class));
    }

    /**
     * The caller builds front and back with their form names and media types; only the name and
     * the id number are wrapped here.
     */
    public static Single<SingletonHolder> submitNameAuth(String name, String idNumber,
                                                         MultipartBody.Part front, MultipartBody.Part back) {
        // Both text values are sent as text/plain bodies.
        MediaType text = MediaType.parse("text/plain");
        return service().submitNameAuth(RequestBody.create(text, name), RequestBody.create(text, idNumber), front, back)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * Opens the anchor's room; the reply's liveRoom carries the RTC room name and the push url.
     */
    public static Single<LiveRoomResult> startLive(String title) {
        // Only the title is sent; everything else about the room comes from the reply.
        return service().startLive(title)
                .compose(ResponseTransformer.<LiveRoomResult>forType(LiveRoomResult.class));
    }

    /**
     * A viewer leaves the room; the reply's exitInfo is the summary the finish screen shows.
     */
    public static Single<AudienceResult> quitLiveRoom(String roomId, String liveId) {
        // Sends roomId and liveId, like closeLive, but unwraps to a different result type.
        return service().quitLiveRoom(roomId, liveId)
                .compose(ResponseTransformer.<AudienceResult>forType(AudienceResult.class));
    }

    /** The anchor reports that userId linked up (连麦) in the RTC channel. */
    public static Single<SingletonHolder> joinLink(String linkType, String channelId, String anchorId,
                                                   String userId, String extraInfo) {
        // The five strings map by position to link_type, channelid, live_userid, userid and
        // voice_id.
        return service().joinLink(linkType, channelId, anchorId, userId, extraInfo)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** The anchor reports that the linked user left the channel. */
    public static Single<SingletonHolder> leaveLink(String channelId, String anchorId, String userId, String linkType) {
        // Sends the same fields as endLinkCall, in the same order; only the endpoint differs.
        return service().leaveLink(channelId, anchorId, userId, linkType)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** The linked viewer ends its link with the anchor. */
    public static Single<SingletonHolder> endLinkCall(String channelId, String anchorId, String userId, String linkType) {
        return service().endLinkCall(channelId, anchorId, userId, linkType)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** The viewer withdraws its link application to the anchor anchorId. */
    public static Single<SingletonHolder> cancelLinkApply(String anchorId) {
        // Only the anchor id is sent; no user id goes with it.
        return service().cancelLinkApply(anchorId)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** The anchor cuts the link with userId. */
    public static Single<SingletonHolder> disconnectLink(String roomId, String extraInfo, String channelId,
                                                         String liveId, String userId) {
        // Position matters: extraInfo sits second and maps to voice_id, ahead of channelId.
        return service().disconnectLink(roomId, extraInfo, channelId, liveId, userId)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** The anchor (or a manager) ends the live; the reply's exitInfo is the anchor's summary. */
    public static Single<CreateLiveResult> closeLive(String roomId, String liveId) {
        // Unwraps to CreateLiveResult rather than LiveRoomResult.
        return service().closeLive(roomId, liveId)
                .compose(ResponseTransformer.<CreateLiveResult>forType(CreateLiveResult.class));
    }

    /** A manager stops the anchor's live (禁播). */
    public static Single<SingletonHolder> forbidLive(String roomId, String liveId) {
        // From here on, the SingletonHolder calls go through holder, which applies the same
        // compose that the earlier methods write out.
        return holder(service().forbidLive(roomId, liveId));
    }

    /** A manager freezes (封禁) the account userId. */
    public static Single<SingletonHolder> freezeUser(String userId) {
        return holder(service().freezeUser(userId));
    }

    /** Puts userId out of this live. */
    public static Single<SingletonHolder> kickOut(String roomId, String liveId, String userId) {
        return holder(service().kickOut(roomId, liveId, userId));
    }

    /** The anchor makes userId a controller (场控) of its room. */
    public static Single<SingletonHolder> setController(String userId) {
        return holder(service().setController(userId));
    }

    /** A manager's warning to userId, shown in the room. */
    public static Single<SingletonHolder> sendWarnMsg(String liveId, String roomId, String userId, String content) {
        // The arguments keep the Service order: liveId first, then roomId.
        return holder(service().sendWarnMsg(liveId, roomId, userId, content));
    }

    /**
     * A room chat line (a paid barrage when barrage is on); the reply's msg is the text to
     * broadcast, its msgInfo a refusal to show.
     */
    public static Single<SendMsgResult> sendLiveMsg(String teamId, String msg, boolean barrage, String timestamp) {
        // true becomes 1 and false becomes 0 in the barrage field; timestamp is passed on as the
        // caller's text.
        return service().sendLiveMsg(teamId, msg, barrage ? 1 : 0, timestamp)
                .compose(ResponseTransformer.<SendMsgResult>forType(SendMsgResult.class));
    }

    /** A viewer applies to link (连麦) with the anchor anchorId. */
    public static Single<SingletonHolder> applyLink(String linkType, String anchorId, String userId, int price) {
        // price goes out as a whole-number form field.
        return holder(service().applyLink(linkType, anchorId, userId, price));
    }

    /**
     * Sends userId to the block endpoint; removeBlack is its counterpart.
     */
    public static Single<SingletonHolder> addBlack(String userId) {
        return holder(service().addBlack(userId));
    }

    public static Single<SingletonHolder> removeBlack(String userId) {
        return holder(service().removeBlack(userId));
    }

    /** Reports userId for the reason type (ReportReason). */
    public static Single<SingletonHolder> report(String userId, String type) {
        // type is a string here and is sent as given.
        return holder(service().report(userId, type));
    }

    /**
     * Shared unwrap for SingletonHolder replies: takes the raw envelope Single and returns the
     * payload Single.
     */
    private static Single<SingletonHolder> holder(Single<BaseResponse<SingletonHolder>> call) {
        return call.compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }
}
