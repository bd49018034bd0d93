package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.MPhotoList;

import app.net.response.ResultCallback;
import app.user.UserRepository;
import base.BasePresenter;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import rabbit.ui.callback.PhotoView;

/**
 * The album's requests: uploadImage sends one picture (user/dating_upload.php) and hands its
 * address to onPhotoUploaded, the view's next step; savePhotos posts the album slots
 * (user/dating_album_photo/set.php) and shows the album the server answers with. Failures go to
 * showPhotoError.
 */
public class AlbumPresenter extends BasePresenter<PhotoView> {

    public AlbumPresenter() {
        super(null);
    }

    public void uploadImage(String path) {
        Single<String> upload = UserRepository.uploadImage(path);
        if (upload == null) {
            if (mView != null) mView.showPhotoError("文件读取失败，请重新选择文件~");
            return;
        }
        upload.subscribe(new ResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(String url) {
                if (mView != null) mView.onPhotoUploaded(url);
            }

            @Override
            public void onError(String message) {
                if (mView != null) mView.showPhotoError(message);
            }
        });
    }

    /**
     * albumJson is a JSON list of ManageList slots.
     */
    public void savePhotos(String albumJson) {
        UserRepository.updateAlbum(albumJson).subscribe(new ResultCallback<MPhotoList>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(MPhotoList photoList) {
                if (mView != null) mView.showPhotos(photoList);
            }

            @Override
            public void onError(String message) {
                if (mView != null) mView.showPhotoError(message);
            }
        });
    }
}
