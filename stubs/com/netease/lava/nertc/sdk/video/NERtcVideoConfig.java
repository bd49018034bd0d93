// Stand-in for the NERTC SDK's local video settings (profile, frame rate, size, colour format).
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig {
    public int videoProfile;
    public NERtcEncodeConfig.NERtcVideoFrameRate frameRate;
    public int width;
    public int height;
    public int colorFormat;
}
