/*
 * Uploads log files in two steps, driven by the view. uploadLogs lists the plain files in a folder
 * and hands them to the view, or reports that there are none. uploadFiles then sends each file as
 * a text/plain multipart part. The requests run one after another and are collected, so success is
 * reported once, after every file has gone up. The first failure ends the chain with its message.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.UserApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import base.BasePresenter;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rabbit.ui.callback.FileUploadView;

/**
 * Uploads the files of a log folder: the view learns whether there are any, then whether they all
 * went up (user/upload.php, one file per request, one after another).
 */
public class LogUploadPresenter extends BasePresenter<FileUploadView> {

    /**
     * Built with no view, so one must be attached before use. Without a view, uploadLogs lists the
     * folder and then returns without telling anyone.
     */
    public LogUploadPresenter() {
        super(null);
    }

    public void uploadLogs(String dir) {
        // listFiles returns null when the path is not a readable directory. The filter drops
        // subdirectories.
        File[] files = new File(dir).listFiles(File::isFile);
        if (mView == null) return;
        if (files == null || files.length == 0) {
            mView.onNoLogFiles();
        } else {
            mView.onFilesSelected(files);
        }
    }

    public void uploadFiles(File[] files) {
        List<Single<Map<String, String>>> uploads = new ArrayList<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            uploads.add(ApiGenerator.getApi(UserApi.class)
                    .uploadFile(part)
                    .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {
                    }.getType())));
        }
        // Single.concat subscribes to each upload only after the previous one has succeeded, and
        // toList waits for all of them. The per-file maps are not read. An empty array succeeds at
        // once with an empty list.
        Single.concat(uploads).toList().subscribe(new SimpleSingleObserver<List<Map<String, String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(List<Map<String, String>> results) {
                if (mView != null) mView.onUploadSuccess();
            }

            @Override
            public void onError(String message) {
                if (mView != null) mView.onTipMsg(message);
            }
        });
    }
}
