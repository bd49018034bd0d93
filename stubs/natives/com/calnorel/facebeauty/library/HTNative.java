// Stand-in for the face-beauty native library (libNeonRECore), which can't load on this JVM: frames pass through unchanged and no licence is ever valid.
package com.calnorel.facebeauty.library;

import android.content.Context;

import com.calnorel.facebeauty.model.FBFaceDetectionReport;
import com.calnorel.facebeauty.model.FBPoseDetectionReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each setter's value in settings under a name built from the setter and its type index, so
 * getParam can echo it back. Renderers start only for a positive width and height. AI processors,
 * detection reports and tracking all answer as if nothing loaded.
 */
public class HTNative {
    private static final int INVALID_LICENSE = -1;
    /**
     * Every setting last given, by name and type; nothing renders them here.
     */
    static final Map<String, Object> settings = new HashMap<>();
    private static boolean rendering;

    /**
     * Format, rotation, flip and render size are ignored; a zero or negative width or height gives
     * false.
     */
    private static boolean init(int width, int height) {
        rendering = width > 0 && height > 0;
        return rendering;
    }

    public static boolean initImageRenderer(int format, int width, int height, int rotation, boolean flipX, int renderSize) {
        return init(width, height);
    }

    public static void releaseImageRenderer() {
        rendering = false;
    }

    public static void processImage(byte[] data) {
    }

    public static boolean initTextureRenderer(int width, int height, int rotation, boolean flipX, int renderSize) {
        return init(width, height);
    }

    public static void releaseTextureRenderer() {
        rendering = false;
    }

    public static int processTexture(int textureID) {
        return textureID;
    }

    public static boolean initTextureOESRenderer(int width, int height, int rotation, boolean flipX, int renderSize) {
        return init(width, height);
    }

    public static void releaseTextureOESRenderer() {
        rendering = false;
    }

    public static int processTextureOES(int textureID) {
        return textureID;
    }

    public static boolean initBufferRenderer(int format, int width, int height, int rotation, boolean flipX, int renderSize) {
        return init(width, height);
    }

    public static void releaseBufferRenderer() {
        rendering = false;
    }

    public static void processBuffer(byte[] data) {
    }

    /**
     * Falls back to value when key was never set; setBeauty(2, 50) then getParam("beauty2", "0")
     * gives "50".
     */
    public static String getParam(String key, String value) {
        Object set = settings.get(key);
        return set == null ? value : String.valueOf(set);
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static String getVersionCode() {
        return "0";
    }

    public static int authorizeSDK(String key, Context context, String extData) {
        return INVALID_LICENSE;
    }

    public static int authorizeSDKByDeviceNum(String key, Context context, String deviceNum, String extData) {
        return INVALID_LICENSE;
    }

    private static void set(String name, Object value) {
        settings.put(name, value);
    }

    public static void setStyle(String bundle, int mode) {
        set("style", bundle + ":" + mode);
    }

    public static void setWatermarkTransparency(int value) {
        set("watermarkTransparency", value);
    }

    public static void setWatermarkParam(float x, float y, float width, float height, float alpha, float rotation, float v1, float v2) {
        set("watermark", new float[]{x, y, width, height, alpha, rotation, v1, v2});
    }

    public static void setPerformancePriorityEnable(boolean enable) {
        set("performancePriority", enable);
    }

    public static void setExtremeLimitEnable(boolean enable) {
        set("extremeLimit", enable);
    }

    public static void setRenderEnable(boolean enable) {
        set("render", enable);
    }

    public static void setTransparencyRenderEnable(boolean enable) {
        set("transparencyRender", enable);
    }

    public static void setARItem(int index, String path) {
        set("arItem" + index, path);
    }

    public static void setBeauty(int type, int value) {
        set("beauty" + type, value);
    }

    public static void setReshape(int type, int value) {
        set("reshape" + type, value);
    }

    public static void setBodyBeauty(int type, int value) {
        set("bodyBeauty" + type, value);
    }

    public static void setMakeup(int type, String path, String color) {
        set("makeup" + type, path + ":" + color);
    }

    public static void setFilter(int type, String path, int value) {
        set("filter" + type, path + ":" + value);
    }

    public static void setGestureEffect(String bundle) {
        set("gestureEffect", bundle);
    }

    public static void setPortraitMattingEffect(String bundle) {
        set("portraitMatting", bundle);
    }

    public static void setHairStyling(int type, int value) {
        set("hair" + type, value);
    }

    public static void setChromaKeyingCurtain(String bundle) {
        set("chromaKeyingCurtain", bundle);
    }

    public static void setChromaKeyingParams(int type, int value) {
        set("chromaKeying" + type, value);
    }

    public static void setChromaKeyingScene(String bundle) {
        set("chromaKeyingScene", bundle);
    }

    /**
     * Always false, so no AI model ever loads.
     */
    public static boolean loadAIProcessor(int mode) {
        return false;
    }

    public static void removeAIProcessor(int mode) {
    }

    public static FBFaceDetectionReport[] getFaceDetectionReport() {
        return new FBFaceDetectionReport[0];
    }

    public static FBPoseDetectionReport[] getPoseDetectionReport() {
        return new FBPoseDetectionReport[0];
    }

    public static void setFaceDetectorType(int type) {
        set("faceDetectorType", type);
    }

    public static void setFaceDetectionDistanceLevel(int level) {
        set("faceDetectionDistance", level);
    }

    public static void setFaceDetecionCPUPowersaveEnable(boolean enable) {
        set("faceDetectionCpuPowersave", enable);
    }

    public static void setHandDetectUseGPUEnable(boolean enable) {
        set("handDetectGpu", enable);
    }

    public static void setHairMattingUseGPUEnable(boolean enable) {
        set("hairMattingGpu", enable);
    }

    public static void setPortraitMattingUseGPUEnable(boolean enable) {
        set("portraitMattingGpu", enable);
    }

    public static void setBodyDetectUseGPUEnable(boolean enable) {
        set("bodyDetectGpu", enable);
    }

    /**
     * No face is ever tracked: frames are not looked at.
     */
    public static int isTracking() {
        return 0;
    }

    public static int isFullBody() {
        return 0;
    }
}
