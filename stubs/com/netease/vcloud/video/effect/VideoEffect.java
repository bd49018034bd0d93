// Stand-in for the vcloud beauty engine: no GPU here, so frames pass through unfiltered (converted between the formats asked for).
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {

    public enum DataFormat {
        YUV420,
        NV21,
        RGBA
    }

    public enum FilterType {
        none,
        nature,
        clean,
        fairytale
    }

    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;
    }

    private boolean initialized;
    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType = FilterType.none;

    VideoEffect() {
    }

    public void init(Context context, boolean isBeautyEffect, boolean isMirror) {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * Returns the frame as RGBA (4 bytes a pixel) from a YUV420/NV21 buffer: grey from the luma plane.
     */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        int pixels = width * height;
        byte[] rgba = new byte[pixels * 4];
        for (int i = 0; i < pixels && i < data.length; i++) {
            rgba[i * 4] = rgba[i * 4 + 1] = rgba[i * 4 + 2] = data[i];
            rgba[i * 4 + 3] = (byte) 0xff;
        }
        return rgba;
    }

    /**
     * Converts RGBA back to YUV420 (luma from the channel average, neutral chroma); a second,
     * mirrored copy when dual output is asked for.
     */
    public YUVData[] TOYUV420(byte[] data, DataFormat format, int width, int height, int rotation, int outRotation,
                              int outWidth, int outHeight, boolean dualOutput, boolean mirror) {
        int pixels = width * height;
        byte[] yuv = new byte[pixels * 3 / 2];
        for (int i = 0; i < pixels && i * 4 + 2 < data.length; i++) {
            yuv[i] = (byte) (((data[i * 4] & 0xff) + (data[i * 4 + 1] & 0xff) + (data[i * 4 + 2] & 0xff)) / 3);
        }
        for (int i = pixels; i < yuv.length; i++) {
            yuv[i] = (byte) 128;
        }
        YUVData[] out = new YUVData[dualOutput ? 2 : 1];
        for (int k = 0; k < out.length; k++) {
            out[k] = new YUVData();
            out[k].data = k == 0 ? yuv : mirrorRows(yuv, width, height);
            out[k].width = width;
            out[k].height = height;
        }
        return out;
    }

    private static byte[] mirrorRows(byte[] yuv, int width, int height) {
        byte[] m = yuv.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                m[y * width + x] = yuv[y * width + width - 1 - x];
            }
        }
        return m;
    }
}
