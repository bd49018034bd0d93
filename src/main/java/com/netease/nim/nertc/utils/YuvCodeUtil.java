package com.netease.nim.nertc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Camera frames (I420) to JPEG, for the face check's snapshots. */
public class YuvCodeUtil {

    private static final int QUALITY = 80;

    /**
     * I420 (Y plane, then U, then V) of width x height to JPEG bytes. mirror flips the picture
     * left to right, as a front camera's frame is. Null when data is shorter than the frame.
     */
    public static byte[] i420ToJPG(byte[] data, int width, int height, boolean mirror) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        if (data == null || width <= 0 || height <= 0 || data.length < frameSize + 2 * quarter) {
            return null;
        }
        // YuvImage takes NV21: the Y plane, then V and U interleaved.
        byte[] nv21 = new byte[frameSize + 2 * quarter];
        System.arraycopy(data, 0, nv21, 0, frameSize);
        for (int i = 0; i < quarter; i++) {
            nv21[frameSize + 2 * i] = data[frameSize + quarter + i];
            nv21[frameSize + 2 * i + 1] = data[frameSize + i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), QUALITY, out);
        byte[] jpeg = out.toByteArray();
        if (!mirror) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        out.reset();
        flipped.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }
}
