package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MPhotoList;

/**
 * Fetch errors and upload errors are reported through different callbacks.
 */
public interface PhotoView extends BaseView {

    void showPhotoError(String msg);

    void showPhotos(MPhotoList photoList);

    void showPhotoUploadError(String msg);

    void onPhotoDeleted(String photoId);
}
