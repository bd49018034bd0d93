// Stand-in for the NERTC SDK's video frame callback: true when the frame was replaced.
package com.netease.lava.nertc.sdk.video;

public interface NERtcVideoCallback {

    boolean onVideoCallback(NERtcVideoFrame frame);
}
