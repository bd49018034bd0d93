/*
 * Wraps the baselibs image loader for the screens. Plain loads pass straight through, scaled loads
 * go to its loadScaled, and sized loads go to IconLoader. Rounded and avatar loads first give the
 * view a clipping outline and then load as usual. The clip lives on the view, not in the bitmap,
 * so it stays until another outline provider replaces it. loadDrawable wraps the fetched bitmap
 * with the application's resources, so AppContextHolder must be initialized before it is called.
 */
package ImageLoaders;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import AppContext.AppContextHolder;
import utils.IconLoader;
import utils.ScreenUtils;

/**
 * The image calls in the forms the screens use (plain, scaled, rounded, avatar, sized, drawable),
 * all on the baselibs loader. Corners and circles are clipped on the view; radii are in dp.
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView) {
        com.pingan.baselibs.utils.image.ImageLoader.load(url, imageView);
    }

    public static void load(String url, ImageView imageView, int radiusDp) {
        // The radius is turned into pixels once, here. The outline reads the view's width and
        // height each time it is built, so it follows the view's size after layout.
        clip(imageView, ScreenUtils.dp2px(radiusDp), false);
        load(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, int radiusDp) {
        load(url, imageView, radiusDp);
    }

    public static void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        com.pingan.baselibs.utils.image.ImageLoader.loadScaled(url, imageView, scaleType);
    }

    public static void loadWithScaleType(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        loadImage(url, imageView, scaleType);
    }

    public static void loadCenterInside(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        loadImage(url, imageView, scaleType);
    }

    public static void loadRounded(String url, ImageView imageView, int radiusDp) {
        load(url, imageView, radiusDp);
    }

    /** A round avatar. */
    public static void loadAvatar(String url, ImageView imageView) {
        // A circle ignores the radius, so 0 is passed. The oval fills the view's bounds, which
        // makes it round only when the view is square.
        clip(imageView, 0, true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        load(url, imageView);
    }

    public static void loadAvatarRound(String url, ImageView imageView) {
        loadAvatar(url, imageView);
    }

    public static void loadSized(String url, ImageView imageView, int width, int height) {
        IconLoader.loadSized(url, imageView, width, height);
    }

    /** Blocks: call it off the main thread. Null when the image can't be had. */
    public static Drawable loadDrawable(String url) {
        Bitmap bitmap = com.pingan.baselibs.utils.image.ImageLoader.loadBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
    }

    private static void clip(ImageView imageView, final int radiusPx, final boolean circle) {
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (circle) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                }
            }
        });
        // Without clipToOutline the outline shapes only shadows. With it, the drawn image is cut
        // to the rounded rectangle or the oval.
        imageView.setClipToOutline(true);
    }
}
