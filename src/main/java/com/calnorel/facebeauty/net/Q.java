/*
 * Request body that auth sends for "sg" and unmatched nodes; Gson serialises its fields as the
 * JSON keys appId, version, platform, appName and appPackage. The constructor reads the native
 * version code, and the app label and package name from the FBEffect singleton's Context, so that
 * context must be set before construction. @Keep preserves the key names.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.library.HTNative;

@Keep
public class Q {
    private final String appId;
    private final String version;
    private final String platform;
    private final String appName;
    private final String appPackage;

    public Q(String appId) {
        this.appId = appId;
        version = HTNative.getVersionCode();
        // A text platform tag, whereas SNQ sends the integer 1.
        platform = "android";
        appName = FBEffect.shareInstance().getContext().getPackageManager().getApplicationLabel(FBEffect.shareInstance().getContext().getApplicationInfo()).toString();
        appPackage = FBEffect.shareInstance().getContext().getPackageName();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }
}
