package com.dalretec.modellib.api;

import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.live.LiveInitResult;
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

    interface Service {
        @POST("https://api.example/nearby/live/init.php")
        Single<BaseResponse<LiveInitResult>> getLiveInit();

        @GET("https://api.example/nearby/live/list.php")
        Single<BaseResponse<LiveRoomListResult>> getLiveList(@Query("category") String category,
                                                             @Query("offset") int offset,
                                                             @Query("limit") int limit);

        @POST("https://api.example/nearby/live/join.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveRoomResult>> joinLiveRoom(@Field("roomid") String roomId,
                                                          @Field("userid") String userId,
                                                          @Field("userip") String userIp);

        @POST("https://api.example/nearby/live/status.php")
        @FormUrlEncoded
        Single<BaseResponse<LiveRoomResult>> getRoomStatus(@Field("roomid") String roomId,
                                                           @Field("ID") String id);

        @POST("https://api.example/nearby/live/realnameauth.php")
        @Multipart
        Single<BaseResponse<SingletonHolder>> submitNameAuth(@Part("truename") RequestBody trueName,
                                                             @Part("idnumber") RequestBody idNumber,
                                                             @Part MultipartBody.Part front,
                                                             @Part MultipartBody.Part back);
    }

    private static Service service() {
        return ApiGenerator.getApi(Service.class);
    }

    /**
     * What the anchor needs to go live; 401/601 when the user is not yet verified.
     */
    public static Flowable<LiveInitResult> getLiveInit() {
        return service().getLiveInit()
                .compose(ResponseTransformer.<LiveInitResult>forType(LiveInitResult.class))
                .toFlowable();
    }

    public static Single<LiveRoomListResult> getLiveList(String category, int offset, int limit) {
        return service().getLiveList(category, offset, limit)
                .compose(ResponseTransformer.<LiveRoomListResult>forType(LiveRoomListResult.class));
    }

    /**
     * Enters the room of the anchor userId; the reply carries the room to open.
     */
    public static Single<LiveRoomResult> joinLiveRoom(String roomId, String userId, String userIp) {
        return service().joinLiveRoom(roomId, userId, userIp)
                .compose(ResponseTransformer.<LiveRoomResult>forType(LiveRoomResult.class));
    }

    /**
     * The room as it stands now (status, audience, ranks); the rooms poll it.
     */
    public static Single<LiveRoomResult> getRoomStatus(String roomId, String id) {
        return service().getRoomStatus(roomId, id)
                .compose(ResponseTransformer.<LiveRoomResult>forType(LiveRoomResult.class));
    }

    public static Single<SingletonHolder> submitNameAuth(String name, String idNumber,
                                                         MultipartBody.Part front, MultipartBody.Part back) {
        MediaType text = MediaType.parse("text/plain");
        return service().submitNameAuth(RequestBody.create(text, name), RequestBody.create(text, idNumber), front, back)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }
}
