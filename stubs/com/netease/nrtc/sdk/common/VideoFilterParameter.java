// Stand-in for the NRTC SDK's VideoFilterParameter, the settings handed with a frame to the avchat observer's filter.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
