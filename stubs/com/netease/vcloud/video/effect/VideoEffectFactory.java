// Stand-in for the vcloud beauty engine's factory.
package com.netease.vcloud.video.effect;

public class VideoEffectFactory {

    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
