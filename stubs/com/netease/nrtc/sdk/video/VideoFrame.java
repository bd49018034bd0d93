// Stand-in for the NRTC SDK's VideoFrame, the frame type of the avchat observer's three-argument frame filter.
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}
