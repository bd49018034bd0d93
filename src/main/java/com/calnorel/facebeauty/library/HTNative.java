/*
 * Binds Java to a native effects library through static native methods only, so all behavior lives
 * on the native side and this class fixes just names and signatures. The methods cover renderer
 * lifecycles for byte-array images, textures, OES textures and buffers (each an init, a process
 * and a release call), authorization, effect and rendering settings, and AI processor loading with
 * detection-report queries. The static initializer loads the library through HTNativeLoader before
 * any of them can run. Nothing on the Java side checks call order or arguments, so callers keep
 * each init, process and release sequence themselves.
 */
package com.calnorel.facebeauty.library;

import android.content.Context;

import androidx.annotation.Keep;

import com.calnorel.facebeauty.model.FBFaceDetectionReport;
import com.calnorel.facebeauty.model.FBPoseDetectionReport;

@Keep
public class HTNative {
    static {
        // Runs during class initialization, before any native method here is first invoked;
        // without it those calls would fail with UnsatisfiedLinkError.
        HTNativeLoader.load();
    }

    public static native boolean initImageRenderer(int format, int width, int height,
                                                   int rotation, boolean flipX,
                                                   int renderSize);

    public static native void releaseImageRenderer();

    public static native void processImage(byte[] data);

    public static native boolean initTextureRenderer(int width, int height,
                                                       int rotation, boolean flipX,
                                                       int renderSize);

    public static native void releaseTextureRenderer();

    /**
     * Unlike processImage and processBuffer, the texture variants take an int id and return an int
     * instead of taking a byte array and returning nothing.
     */
    public static native int processTexture(int textureID);

    public static native boolean initTextureOESRenderer(int width, int height,
                                                         int rotation, boolean flipX,
                                                         int renderSize);

    public static native void releaseTextureOESRenderer();

    public static native int processTextureOES(int textureID);

    public static native boolean initBufferRenderer( int format, int width, int height,
                                                     int rotation, boolean flipX,
                                                     int renderSize);

    public static native void releaseBufferRenderer();

    public static native void processBuffer(byte[] data);

    public static native String getParam(String key, String value);


    public static native String getVersion();

    public static native String getVersionCode();

    public static native int authorizeSDK(String key, Context context, String extData);

    public static native int authorizeSDKByDeviceNum(String key, Context context,
                                                     String deviceNum, String extData);


    public static native void setStyle(String bundle, int mode);

    public static native void setWatermarkTransparency(int value);

    public static native void setWatermarkParam(float x, float y, float width, float height,
                                                float alpha, float rotation, float v1, float v2);

    public static native void setPerformancePriorityEnable(boolean enable);

    public static native void setExtremeLimitEnable(boolean enable);

    public static native void setRenderEnable(boolean enable);

    public static native void setTransparencyRenderEnable(boolean enable);


    public static native void setARItem(int index, String path);

    public static native void setBeauty(int type, int value);

    public static native void setReshape(int type, int value);

    public static native void setBodyBeauty(int type, int value);

    public static native void setMakeup(int type, String path, String color);

    public static native void setFilter(int type, String path, int value);

    public static native void setGestureEffect(String bundle);

    public static native void setPortraitMattingEffect(String bundle);

    public static native void setHairStyling(int type, int value);

    public static native void setChromaKeyingCurtain(String bundle);

    public static native void setChromaKeyingParams(int type, int value);

    public static native void setChromaKeyingScene(String bundle);

    public static native boolean loadAIProcessor(int mode);

    public static native void removeAIProcessor(int mode);

    /**
     * Returns arrays of report objects from native code; if they are built through the kept report
     * constructor, each face needs at least 4 rect ints, 212 point floats and 6 face floats.
     */
    public static native FBFaceDetectionReport[] getFaceDetectionReport();

    public static native FBPoseDetectionReport[] getPoseDetectionReport();

    public static native void setFaceDetectorType(int type);

    public static native void setFaceDetectionDistanceLevel(int level);

    public static native void setFaceDetecionCPUPowersaveEnable(boolean enable);

    public static native void setHandDetectUseGPUEnable(boolean enable);

    public static native void setHairMattingUseGPUEnable(boolean enable);

    public static native void setPortraitMattingUseGPUEnable(boolean enable);

    public static native void setBodyDetectUseGPUEnable(boolean enable);

    /**
     * Returns an int rather than a boolean, so callers interpret the code themselves.
     */
    public static native int isTracking();

    public static native int isFullBody();
}
