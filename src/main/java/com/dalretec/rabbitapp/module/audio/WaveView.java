package com.dalretec.rabbitapp.module.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that grow out from an avatar while its speaker talks: each volume report starts a new
 * ring at the initial radius, which widens to the view's edge and fades out.
 */
public class WaveView extends View {

    private static final long WAVE_DURATION = 1500;
    /** A new ring starts at most this often, however often the volume is reported. */
    private static final long WAVE_INTERVAL = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    private float initialRadius;
    private int color = Color.WHITE;
    private long lastStart;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The radius, in dp, the rings start from: that of the avatar they surround. */
    public void setInitialRadius(float radiusDp) {
        initialRadius = radiusDp * getResources().getDisplayMetrics().density;
    }

    /** Feeds a volume report (0 to 255): any sound starts a ring. */
    public void showWave(int volume) {
        if (volume <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastStart < WAVE_INTERVAL) {
            return;
        }
        lastStart = now;
        waveStarts.add(now);
        postInvalidateOnAnimation();
    }

    /** Feeds a volume report, with rings drawn in color. */
    public void showWave(int volume, int color) {
        this.color = color;
        showWave(volume);
    }

    public void stopWave() {
        waveStarts.clear();
        lastStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            float progress = (now - it.next()) / (float) WAVE_DURATION;
            if (progress >= 1f) {
                it.remove();
                continue;
            }
            paint.setColor(color);
            paint.setAlpha((int) (160 * (1f - progress)));
            canvas.drawCircle(cx, cy, initialRadius + (maxRadius - initialRadius) * progress, paint);
        }
        if (!waveStarts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
