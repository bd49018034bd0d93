// Stand-in for the NERTC SDK's encode settings: the frame rates a video config can ask for.
package com.netease.lava.nertc.sdk.video;

public class NERtcEncodeConfig {

    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_15(15);

        public final int fps;

        NERtcVideoFrameRate(int fps) {
            this.fps = fps;
        }
    }
}
