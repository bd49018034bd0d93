package com.dalretec.rabbitapp.mvp.presenter;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.ApiGenerator;

import api.UserApi;
import app.net.response.ResponseTransformer;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import app.user.UserRepository;
import base.BasePresenter;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rabbit.ui.callback.SayHelloSetView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The greetings sent for the user (user/accost/autosayhello_*): list one type ("text", "audio",
 * "img"), add, delete, and upload the image or recording an entry points to.
 */
public class SayHelloPresenter extends BasePresenter<SayHelloSetView> {

    public SayHelloPresenter(SayHelloSetView view) {
        super(view);
    }

    public void loadSayHelloList(String type) {
        UserRepository.getSayHelloSettings(type).subscribe(new ResultCallback<List<SetSayHelloInfo>>() {
            @Override
            public void onSuccess(List<SetSayHelloInfo> list) {
                if (mView != null) {
                    mView.showSayHelloList(list);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.showSayHelloError(message);
                    mView.onTipMsg(message);
                }
            }
        });
    }

    /**
     * content for text, url and size (bytes, or the length of a recording) for the others.
     */
    public void saveSayHello(final String content, final String type, final String url, final long size) {
        // The wrapper's parameters are named for another use; in order they carry content,
        // mediatype, url and filesize.
        UserRepository.fetchUploadParams(content, type, url, size).subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (mView != null) {
                    mView.onSayHelloSaved(content, type, url, size);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onTipMsg(message);
                }
            }
        });
    }

    /** position is the row to drop once the server has deleted the entry. */
    public void deleteSayHello(String id, final int position) {
        // getUserDetail posts to autosayhello_delete.
        UserRepository.getUserDetail(id).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                if (mView != null) {
                    mView.onSayHelloTypeChanged(position);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onTipMsg(message);
                }
            }
        });
    }

    public void uploadImage(final File file) {
        UserRepository.uploadImageFile(file).subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (mView != null) {
                    mView.onAvatarUploaded(result.get("url"), file);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onTipMsg(message);
                }
            }
        });
    }

    /** The address of a recording, put on the file server as an "audio" part; null if none came. */
    public static Single<String> uploadAudio(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("audio", file.getName(), body);
        return ApiGenerator.getApi(UserApi.class)
                .uploadFile(part)
                .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(map -> TextUtils.isEmpty(map.get("url")) ? "" : map.get("url"));
    }
}
