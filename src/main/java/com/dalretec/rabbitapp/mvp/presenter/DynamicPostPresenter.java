/*
 * Uploads a post's media one file at a time through ClubApi.uploadFile, then publishes the post
 * with the returned addresses. Each upload reports to the view on its own, and every upload
 * failure, including a path for which uploadFile returns no call, goes through uploadFailed with
 * status 0. publishDynamic is a separate step, and its failure goes to showImError rather than
 * uploadFailed.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.text.TextUtils;

import call.ResultCall;

import base.BasePresenter;
import rabbit.ui.callback.ImMessageView;
import app.user.ClubApi;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;

/**
 * 发布动态：逐个上传图片或视频，再发布。Results reach the view through ImMessageView:
 * onImUserStatus(url, 1) = one picture uploaded, onImSendResult(videoUrl, coverUrl) = a video and
 * its cover uploaded, onImStatusChanged = an upload failed, onImLoginSuccess = published.
 */
public class DynamicPostPresenter extends BasePresenter<ImMessageView> {

    public DynamicPostPresenter(ImMessageView view) {
        super(view);
    }

    public void uploadImage(String path, int type) {
        ResultCall<String> upload = ClubApi.uploadFile(path);
        // uploadFile can return null for a path; that case is reported like a failed upload,
        // without any request being made.
        if (upload == null) {
            uploadFailed("文件读取失败，请重新选择文件~");
            return;
        }
        upload.subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (mView != null) {
                    // The 1 marks a successful picture upload, against the 0 that uploadFailed
                    // sends.
                    mView.onImUserStatus(url, 1);
                }
            }

            @Override
            public void onError(String message) {
                uploadFailed(message);
            }
        });
    }

    /**
     * The cover goes first, then the video; the view gets both addresses once the video is up.
     */
    public void uploadVideo(String thumbPath, String videoPath) {
        ResultCall<String> cover = ClubApi.uploadFile(thumbPath);
        // An empty video path fails here, before the cover is uploaded, so no cover goes up for a
        // video that cannot follow.
        if (cover == null || TextUtils.isEmpty(videoPath)) {
            uploadFailed("文件读取失败，请重新选择文件~");
            return;
        }
        cover.subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String coverUrl) {
                // The video upload starts only inside the cover's success callback, so coverUrl is
                // in scope when the video address arrives; if this second step fails, the already
                // uploaded cover address is not given to the view.
                ResultCall<String> video = ClubApi.uploadFile(videoPath);
                if (video == null) {
                    uploadFailed("文件读取失败，请重新选择文件~");
                    return;
                }
                video.subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String videoUrl) {
                        if (mView != null) {
                            mView.onImSendResult(videoUrl, coverUrl);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        uploadFailed(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                uploadFailed(message);
            }
        });
    }

    /**
     * pictures are the uploaded addresses joined by commas; video is empty for a picture post.
     */
    public void publishDynamic(String text, String pictures, String video) {
        ClubApi.postDynamic(text, pictures, video, 0).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                if (mView != null) {
                    mView.onImLoginSuccess();
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.showImError(message);
                }
            }
        });
    }

    private void uploadFailed(String message) {
        if (mView != null) {
            // Status 0 marks failure; each upload error path ends here, and nothing is shown once
            // the view is detached.
            mView.onImStatusChanged(message, 0);
        }
    }
}
