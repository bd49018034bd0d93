/*
 * Animates a WaveLineView: start sets its water level once, then a repeating linear animator from
 * 0 to 1 over one second feeds the wave shift, moving the wave one full period per second.
 */
package com.netease.nim.demo.avchat.widgets;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a WaveLineView's wave in a loop at the given water level until cancel.
 */
public class WaveLineHelper {

    private final WaveLineView waveView;
    private final float level;
    private ValueAnimator animator;

    public WaveLineHelper(WaveLineView waveView, float level) {
        this.waveView = waveView;
        this.level = level;
    }

    public void start() {
        // Cancelling first means a second start leaves only one animator running.
        cancel();
        waveView.setWaterLevelRatio(level);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> waveView.setWaveShiftRatio((float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference lets start build a new animator; cancel does nothing when
            // none is running.
            animator = null;
        }
    }
}
