/*
 * Starts one-to-one calls with a user: each method asks VideoCallApi for the call and unwraps the
 * answer through ResponseTransformer into the JoinInfo of the room to join.
 */
package app.user;

import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.net.ApiGenerator;

import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import io.reactivex.Single;

/**
 * Starting 1:1 calls (video/*): the server answers with the room to join.
 */
public class CallApi {

    public static Single<JoinInfo> joinVideoCall(String userid) {
        return ApiGenerator.getApi(VideoCallApi.class)
                .joinVideoCall(userid)
                .compose(ResponseTransformer.<JoinInfo>forType(JoinInfo.class));
    }

    /**
     * Same path as joinVideoCall; only the endpoint differs.
     */
    public static Single<JoinInfo> joinAudioCall(String userid) {
        return ApiGenerator.getApi(VideoCallApi.class)
                .joinAudioCall(userid)
                .compose(ResponseTransformer.<JoinInfo>forType(JoinInfo.class));
    }
}
