/*
 * Wraps a local clip as the "video" multipart part, sends it through the video call API and types
 * the reply as a SingletonHolder.
 */
package user;

import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Video verification: the recorded clip goes up as the "video" part of video/videoverify.php.
 */
public class VerifyApi {

    public static Single<SingletonHolder> uploadAuthVideo(File video) {
        // The part is declared video/mp4 whatever the file holds, and the file's own name is the
        // file name sent with it.
        RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), video);
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", video.getName(), body);
        return ApiGenerator.getApi(VideoCallApi.class)
                .uploadVideoVerify(part)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }
}
