/*
 * Hands one path to Luban, whose listener forwards either the compressed file's absolute path or
 * the error, each paired with the caller's own path.
 */
package utils;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Compresses one picture off the main thread (Luban) and reports the result on the main thread.
 */
public class ImageCompressor {

    public interface Callback {
        void onError(String path, Throwable error);

        void onSuccess(String srcPath, String compressedPath);
    }

    /**
     * The callback must not be null, since success and error both call it without a check.
     */
    public static void compress(Context context, final String path, final Callback callback) {
        Luban.with(context)
                .load(path)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // Reports the path passed in rather than Luban's source string, so the
                        // caller can match the result to its own request.
                        callback.onSuccess(path, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        callback.onError(path, e);
                    }
                })
                .launch();
    }
}
