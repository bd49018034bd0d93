package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector entry points, with the app's own image loader as its engine.
 */
public class PictureUtil {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            ImageLoader.load(url, imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            ImageLoader.load(url, imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            ImageLoader.load(url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            ImageLoader.load(url, imageView);
        }

        @Override
        public void pauseRequests(Context context) {
        }

        @Override
        public void resumeRequests(Context context) {
        }
    };

    /**
     * Full-screen preview of media starting at position; deletable shows the delete button.
     */
    public static void previewPictures(Activity activity, int position, List<LocalMedia> media, boolean deletable) {
        if (media == null || media.isEmpty()) {
            return;
        }
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(ENGINE)
                .startActivityPreview(Math.max(0, Math.min(position, media.size() - 1)), deletable, new ArrayList<>(media));
    }

    /**
     * The gallery for up to maxSelectNum items of mimeType; the choice comes back to the fragment's
     * onActivityResult under requestCode. No crop or compress engine is built in, so crop and
     * compress ask for nothing more than the plain pick.
     */
    public static void openGallery(Fragment fragment, int mimeType, int maxSelectNum, int requestCode, boolean showCamera,
                                   boolean compress, boolean crop, List<LocalMedia> selected) {
        PictureSelectionModel model = PictureSelector.create(fragment)
                .openGallery(mimeType)
                .setImageEngine(ENGINE)
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(showCamera)
                .setSelectedData(selected == null ? new ArrayList<>() : selected);
        forResult(model, requestCode);
    }

    /**
     * The image gallery for up to maxSelectNum pictures; the choice comes back to the activity's
     * onActivityResult under request code 1.
     */
    public static void selectPictures(Activity activity, int maxSelectNum, boolean showCamera, List<LocalMedia> selected) {
        forResult(PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ENGINE)
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(showCamera)
                .setSelectedData(selected == null ? new ArrayList<>() : selected), 1);
    }

    private static void forResult(PictureSelectionModel model, int requestCode) {
        // forResult is overloaded with a form that takes an ActivityResultLauncher, a class of a
        // newer androidx.activity than the build's, so javac can't choose the int form: it is
        // called by name. A method handle resolves that one method only: reflection would load the
        // missing class through the other overload.
        try {
            MethodHandles.publicLookup().findVirtual(PictureSelectionModel.class, "forResult",
                    MethodType.methodType(void.class, int.class)).invoke(model, requestCode);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
