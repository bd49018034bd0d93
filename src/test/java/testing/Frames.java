package testing;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

/** Camera frames, as the RTC engines hand them to the app's video filters. */
public final class Frames {

    private Frames() {
    }

    /** A 1280×720 preview frame of the 2.0 engine (NERtc), in an external texture. */
    public static NERtcVideoFrame texture() {
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.width = 1280;
        frame.height = 720;
        frame.textureId = 3;
        frame.format = NERtcVideoFrame.Format.TEXTURE_OES;
        return frame;
    }
}
