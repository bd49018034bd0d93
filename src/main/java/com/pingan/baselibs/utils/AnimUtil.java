package com.pingan.baselibs.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimUtil {

    /**
     * A pulse: the view grows by a fifth and back, over duration ms, after startDelay ms, played
     * repeatCount more times in the given repeatMode.
     */
    public static ObjectAnimator createAnimator(View view, long startDelay, int repeatCount, long duration, int repeatMode) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);
        return animator;
    }
}
