/*
 * Sends one flower view floating up a random curve. start adds the view to the parent at index 0,
 * builds a path whose height grows with the number of flowers already in flight, and runs a
 * PathAnimation. A FlowerAnimationListener counts the flower in and out and removes the view once
 * it ends. PathAnimation moves the view along the path by arc length, turns it toward a random
 * angle, pops its scale at the start and fades it out over the full duration.
 */
package com.dalretec.rabbitapp.ui.animor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class BezierHeartAnimator extends HeartAnimator {

    /**
     * Number of flower animations currently in flight. FlowerAnimationListener increments it on
     * start and decrements it on end, and createPath reads it so that each concurrent flower rises
     * 15 px higher.
     */
    public final AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * Bound to the main looper, so view removals posted by the listener run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BezierHeartAnimator(HeartAnimatorConfig config) {
        super(config);
    }

    public static float remap(double fromValue, double fromLow, double fromHigh, double toLow, double toHigh) {
        return mapRange(fromValue, fromLow, fromHigh, toLow, toHigh);
    }

    public static AtomicInteger getRunningCount(BezierHeartAnimator animator) {
        return animator.runningCount;
    }

    /**
     * Linear mapping from one range to another. For example, mapRange(0.05, 0, 0.0667, 0.2, 1.1)
     * gives 0.05 / 0.0667 × 0.9 + 0.2 ≈ 0.875. Equal fromLow and fromHigh would divide by zero.
     */
    public static float mapRange(double fromValue, double fromLow, double fromHigh, double toLow, double toHigh) {
        return (float) ((fromValue - fromLow) / (fromHigh - fromLow) * (toHigh - toLow) + toLow);
    }

    public static Handler getHandler(BezierHeartAnimator animator) {
        return animator.handler;
    }

    @Override
    public void start(View view, ViewGroup parent) {
        // Index 0 puts the flower beneath the existing children, such as the number counter added
        // by HeartLayout.
        parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); //添加到布局

        Path path = createPath(runningCount, parent, 1);  //生成bezierPath
        float angle = randomRotation();
        // The view is passed as the target so the animation can set its rotation and scale
        // directly each frame. The parent is passed only so it can be switched to a hardware
        // layer.
        Animation pathAnimation = new PathAnimation(path, angle, parent, view);
        pathAnimation.setDuration(config.duration);
        pathAnimation.setInterpolator(new LinearInterpolator());
        pathAnimation.setAnimationListener(new FlowerAnimationListener(this, parent, view));
        pathAnimation.setInterpolator(new LinearInterpolator());

        view.startAnimation(pathAnimation);  //开始动画
    }

    public static class PathAnimation extends Animation {

        public PathMeasure pathMeasure;
        public float pathLength;
        public View target;
        public float rotation;

        public PathAnimation(Path path, float rotation, View parent, View target) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            this.target = target;
            this.rotation = rotation;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            // The position is found by distance along the path. At interpolatedTime 0.5 the view
            // sits at half of pathLength, not at the curve's parameter midpoint.
            // POSITION_MATRIX_FLAG applies only translation, so the tilt comes from setRotation
            // below.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix,
                    PathMeasure.POSITION_MATRIX_FLAG); //计算bezier曲线的matrix
            // Rotation grows linearly from 0 to the random angle chosen in start.
            target.setRotation(rotation * interpolatedTime);
            final float fraction2 = 0.1f;
            final float compensation = 0.1f;
            final float startScale = 0.2f;
            final float maxScale = 1f + compensation;

            // Scaling by 3000 makes the thresholds 200 and 300 equal t = 1/15 and t = 0.1. Those
            // match fraction2 × 2/3 and fraction2, so the remap bounds line up with the branches.
            // The scale rises from 0.2 to 1.1 up to t ≈ 0.067, settles back to 1.0 by t = 0.1, and
            // stays at 1 afterwards.
            final float interpolatedTimeMapped = interpolatedTime * 3000;
            float scale;
            if (interpolatedTimeMapped < 200) {
                scale = remap(interpolatedTime, 0, fraction2 * 2 / 3, startScale, maxScale);
            } else if (interpolatedTimeMapped < 300) {
                scale = remap(interpolatedTime, fraction2 * 2 / 3, fraction2, maxScale, maxScale - compensation);
            } else {
                scale = 1;
            }
            target.setScaleX(scale);
            target.setScaleY(scale);
            // Opacity falls linearly from fully opaque at the start to transparent at the end.
            t.setAlpha(1.0f - interpolatedTime);
        }
    }
}
