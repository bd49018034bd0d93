/*
 * Request body that auth sends for the "sn" and "sgn" nodes; Gson serialises it with the keys
 * appId, version, platform, appName and deviceId. The version is fixed at "4.0.0" rather than read
 * from the native library, and platform is the integer 1. The device id comes from
 * FBSNUtil.getAndroidId, so the FBEffect context must be set before construction.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.utils.FBSNUtil;

@Keep
public class SNQ {
    private final String appId;
    private final String version;
    private final int platform;
    private final String appName;
    private final String deviceId;

    public SNQ(String appId) {
        this.appId = appId;
        version = "4.0.0";
        platform = 1;
        appName = FBEffect.shareInstance().getContext().getPackageManager().getApplicationLabel(FBEffect.shareInstance().getContext().getApplicationInfo()).toString();
        deviceId = FBSNUtil.getAndroidId(FBEffect.shareInstance().getContext());
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }
}
