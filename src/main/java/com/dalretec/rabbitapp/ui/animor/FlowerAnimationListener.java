/*
 * Ties one flower's animation lifecycle to its BezierHeartAnimator. Start and end adjust the
 * animator's running count, and the end also posts a RemoveViewTask so the flower view leaves its
 * parent group.
 */
package com.dalretec.rabbitapp.ui.animor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class FlowerAnimationListener implements Animation.AnimationListener {

    public final BezierHeartAnimator animator;
    public final ViewGroup group;
    public final View view;

    public FlowerAnimationListener(BezierHeartAnimator animator, ViewGroup group, View view) {
        this.animator = animator;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BezierHeartAnimator.getRunningCount(animator).incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The removal is posted to the main handler, which defers it to a later message instead of
        // running it inside this animation callback.
        BezierHeartAnimator.getHandler(animator).post(new RemoveViewTask(this));
        // Lowering the count shortens the paths of flowers started after this one.
        BezierHeartAnimator.getRunningCount(animator).decrementAndGet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
