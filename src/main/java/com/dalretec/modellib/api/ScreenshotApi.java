/*
 * Uploads one picture file of a live as a multipart form. upload wraps the session id, the live id
 * and the anchor flag as text parts and the file as a JPEG part named file, then unwraps the reply
 * to SingletonHolder.
 */
package com.dalretec.modellib.api;

import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The periodic picture of a running live, which the server shows as the room's cover.
 */
public class ScreenshotApi {

    /**
     * A multipart call with three named text parts and one file part that carries its own name.
     */
    interface Service {
        @POST("https://api.example/nearby/live/screenshot.php")
        @Multipart
        Single<BaseResponse<SingletonHolder>> upload(@Part("sessionid") RequestBody sessionId,
                                                     @Part("liveid") RequestBody liveId,
                                                     @Part("is_anchor") RequestBody isAnchor,
                                                     @Part MultipartBody.Part file);
    }

    public static Single<SingletonHolder> upload(String sessionId, String filePath, String liveId, boolean isAnchor) {
        MediaType text = MediaType.parse("text/plain");
        // The part takes the file's own name; OkHttp reads the file only when the request is
        // written, so the file must still exist when the call is subscribed.
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        return ApiGenerator.getApi(Service.class)
                .upload(RequestBody.create(text, String.valueOf(sessionId)), RequestBody.create(text, String.valueOf(liveId)),
                        RequestBody.create(text, isAnchor ? "1" : "0"), part)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }
}
