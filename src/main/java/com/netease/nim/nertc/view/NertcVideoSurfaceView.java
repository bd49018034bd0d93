package com.netease.nim.nertc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Holds the surface the peer's (or the local) video is rendered on during a NERTC call.
 */
public class NertcVideoSurfaceView extends FrameLayout {

    private final SurfaceView surface;

    public NertcVideoSurfaceView(Context context) {
        this(context, null);
    }

    public NertcVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurface() {
        return surface;
    }
}
