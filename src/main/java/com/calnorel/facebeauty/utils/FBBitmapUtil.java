/*
 * Converts between Bitmaps and flat byte arrays of 4 bytes per pixel.
 */
package com.calnorel.facebeauty.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Bitmaps to and from the renderer's RGBA buffers, 4 bytes per pixel.
 */
public class FBBitmapUtil {

    public static byte[] bitmapToRgba(Bitmap bitmap) {
        // Any other config is first copied to ARGB_8888, so the buffer always gets 4 bytes per
        // pixel.
        Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The size is width × height × 4; for example, a 2×3 bitmap gives 24 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(rgba.getWidth() * rgba.getHeight() * 4);
        rgba.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static Bitmap bitmapFromRgba(int width, int height, byte[] bytes) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // bytes must hold at least width × height × 4 bytes, or copyPixelsFromBuffer throws.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return bitmap;
    }
}
