package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MPhotoList;

/**
 * The album screens' contract: failures go to showPhotoError, an uploaded picture's address to
 * onPhotoUploaded.
 */
public interface PhotoView extends BaseView {

    void showPhotoError(String msg);

    void showPhotos(MPhotoList photoList);

    void onPhotoUploaded(String url);

    void onPhotoDeleted(String photoId);
}
