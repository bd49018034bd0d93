/*
 * Keeps global resource settings for the face beauty SDK in static fields and builds every
 * resource folder path from one base path. getResourcePath picks the custom path or the default,
 * and each other getter adds one fixed subfolder to it.
 */
package com.calnorel.facebeauty;

import android.content.Context;

/**
 * Where the SDK keeps its resources: the online base url (set by the first authorization that
 * brings one) and the local folders, under the app's files dir unless a custom path was set.
 */
public class FBConfig {
    /**
     * Starts empty, so code that reads it before any authorization sets it gets an empty base url.
     */
    public static String resourceUrl = "";
    /**
     * Used only when isResourcePathCustomised is true; setting the path alone has no effect.
     */
    public static String resourcePath;
    public static boolean isResourcePathCustomised;
    public static boolean isLog;

    public static String getResourcePath(Context context) {
        // Both conditions must hold. A customised flag with a null path falls back to the default,
        // so this never returns null.
        if (isResourcePathCustomised && resourcePath != null) {
            return resourcePath;
        }
        // The default is the app's files dir plus "/fbeffect"; for files dir "/x/files" this is
        // "/x/files/fbeffect".
        return context.getFilesDir().getAbsolutePath() + "/fbeffect";
    }

    public static String getLicensePath(Context context) {
        // For files dir "/x/files" with no custom path, this gives "/x/files/fbeffect/license".
        // The other folder getters work the same way with their own suffix.
        return getResourcePath(context) + "/license";
    }

    public static String getMakeupPath(Context context) {
        return getResourcePath(context) + "/makeup";
    }

    public static String getStickerPath(Context context) {
        return getResourcePath(context) + "/sticker";
    }

    public static String getMaskPath(Context context) {
        return getResourcePath(context) + "/mask";
    }

    public static String getGiftPath(Context context) {
        return getResourcePath(context) + "/gift";
    }

    public static String getWatermarkPath(Context context) {
        return getResourcePath(context) + "/watermark";
    }

    public static String getAvatarPath(Context context) {
        // The avatar getter uses the folder name 3d_effect.
        return getResourcePath(context) + "/3d_effect";
    }

    public static String getFilterPath(Context context) {
        return getResourcePath(context) + "/filter";
    }

    public static String getStylePath(Context context) {
        return getResourcePath(context) + "/style";
    }

    public static String getAISegEffectPath(Context context) {
        return getResourcePath(context) + "/aiseg_effect";
    }

    public static String getChromaKeyingPath(Context context) {
        // The chroma keying getter uses the folder name gsseg_effect.
        return getResourcePath(context) + "/gsseg_effect";
    }

    public static String getGestureEffectPath(Context context) {
        return getResourcePath(context) + "/gesture_effect";
    }
}
