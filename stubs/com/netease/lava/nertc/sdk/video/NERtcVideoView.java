// Stand-in for the NERTC SDK's video view: a plain SurfaceView with no renderer behind it.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.view.SurfaceView;

public class NERtcVideoView extends SurfaceView {

    private int scalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    /** There is no renderer here, so nothing is held to free; the view can be set up again. */
    public void release() {
    }
}
