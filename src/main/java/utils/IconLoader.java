/*
 * Plain and avatar loads go straight to the library loaders; loadSized decodes the bitmap on a
 * background thread, scales it to exactly width by height, and sets it on the main thread only if
 * the view still wants that url.
 */
package utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.valtaren.xianyu.R;

/**
 * Icons (level, medal, tag badges) and avatars on the baselibs loader; loadSized scales the image
 * to the given pixel size, so a wrap_content view takes that size.
 */
public class IconLoader {
    /**
     * A single worker, so sized decodes run one at a time in call order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(String url, ImageView imageView) {
        com.pingan.baselibs.utils.image.ImageLoader.load(url, imageView);
    }

    public static void load(String url, ImageView imageView, int width, int height) {
        loadSized(url, imageView, width, height);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        ImageLoaders.ImageLoader.loadAvatar(url, imageView);
    }

    public static void loadSized(final String url, final ImageView imageView, final int width, final int height) {
        // Tagged first, also on the fallback path, so any later call on the same view makes a
        // pending decode for an older url stale.
        imageView.setTag(R.id.image_loader_url, url);
        // Without a url or a positive size there is nothing to scale to, so the plain loader takes
        // over.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            load(url, imageView);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = com.pingan.baselibs.utils.image.ImageLoader.loadBitmap(url);
                if (bitmap == null) {
                    return;
                }
                final Bitmap sized = Bitmap.createScaledBitmap(bitmap, width, height, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: url A then url B is asked for on one recycled view; when A's
                        // bitmap arrives the tag reads B, so A is dropped.
                        if (url.equals(imageView.getTag(R.id.image_loader_url))) {
                            imageView.setImageBitmap(sized);
                        }
                    }
                });
            }
        });
    }
}
