package com.pingan.baselibs.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import AppContext.AppContextHolder;
import cn.valtaren.xianyu.R;

/**
 * Loads an image (http(s) URL, content/file URI or file path) into an ImageView off the main
 * thread, scaled down to about the view's size, with a memory cache. A view reused for another
 * address before its image arrives keeps only the latest one.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int MAX_SIDE = 1080;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void load(String url, ImageView imageView) {
        imageView.setTag(R.id.image_loader_url, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        int side = Math.max(imageView.getWidth(), imageView.getHeight());
        final int targetSide = side > 0 ? side : MAX_SIDE;
        executor.execute(() -> {
            Bitmap bitmap = decode(url, targetSide);
            if (bitmap == null) {
                return;
            }
            cache.put(url, bitmap);
            mainHandler.post(() -> {
                if (url.equals(imageView.getTag(R.id.image_loader_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public static void loadScaled(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        load(url, imageView);
    }

    /** Loads on the calling thread (not the main one): the cached or decoded image, or null. */
    public static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            bitmap = decode(url, MAX_SIDE);
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    private static Bitmap decode(String url, int targetSide) {
        try {
            byte[] data = read(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= targetSide) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            Log.e(TAG, "load " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    private static byte[] read(String url) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
            in = AppContextHolder.getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream");
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
