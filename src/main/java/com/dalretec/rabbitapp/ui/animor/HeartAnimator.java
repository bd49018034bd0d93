/*
 * Base class for flower animators. It holds a config and one Random, picks a tilt angle, and
 * builds the upward path that start implementations animate along. The path rises from the bottom
 * of the container in two cubic segments that pass through a random midpoint x and end at a random
 * x.
 */
package com.dalretec.rabbitapp.ui.animor;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import cn.valtaren.xianyu.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import utils.ScreenUtils;

public abstract class HeartAnimator {

    /**
     * Read by createPath and by subclasses, for example for the duration.
     */
    public final HeartAnimatorConfig config;
    public final Random random;

    public HeartAnimator(HeartAnimatorConfig config) {
        this.config = config;
        random = new Random();
    }

    public abstract void start(View view, ViewGroup parent);

    public float randomRotation() {
        // nextFloat lies in [0, 1), so the angle lies in [−14.3, 14.3) degrees.
        return (random.nextFloat() * 28.6f) - 14.3f;
    }

    /**
     * pathHeight is read as a count and adds 15 px per unit. index multiplies config.heightRange,
     * and HeartLayout's animator passes 1.
     */
    public Path createPath(AtomicInteger pathHeight, View container, int index) {
        //计算 要画的path 三个点的坐标范围
        //注意 左上点(0,0) 右下点(mWidth，mHeight)

        int startX = random.nextInt(config.randomX);
        int endX = random.nextInt(config.randomX);

        // Screen y grows downward, so the start point is bottomMargin above the container's bottom
        // edge.
        int startY = container.getHeight() - config.bottomMargin;

        int stageHeight = pathHeight.intValue() * 15;
        // For example, with two flowers running the stage adds 30 px. Then come one heightRange
        // (200 dp), 100 dp, and a random 0 to 20 dp.
        int height = stageHeight + index * config.heightRange + ScreenUtils.dp2px(100F) + random.nextInt(ScreenUtils.dp2px(20F));
        // The vertical reach of the control points is the total height divided by bezierFactor,
        // which must be non-zero. A larger factor gives a flatter curve.
        int controlY = height / config.bezierFactor;
        int controlX = config.horizontalOffset;
        endX = endX + controlX;
        startX = startX + controlX;

        int endY = startY - height;
        int centreY = startY - height / 2;

        Path path = new Path();
        // 起点
        path.moveTo(config.startX, startY);
        // 第一个点 控制（起点） 结束点
        path.cubicTo(config.startX, startY - controlY, startX, centreY + controlY, startX, centreY);
        path.lineTo(startX, centreY);
        // 第二个点 控制 结束点
        path.cubicTo(startX, centreY - controlY, endX, endY + controlY, endX, endY); // 计算控制点 终点
        return path;
    }

    public static class HeartAnimatorConfig {
        public int startX;
        public int bottomMargin;
        public int randomX;
        public int heightRange;
        public int maxHeight;
        public int bezierFactor;
        public int horizontalOffset;
        public int halfHeight;
        public int halfWidth;
        public int duration;

        /**
         * Reads the styled attributes at indexes 6, 7, 9, 3 and 2 for startX, bottomMargin,
         * randomX, bezierFactor and duration. Missing ones fall back to the arguments or to app
         * resources. heightRange and maxHeight are fixed dp values converted to pixels.
         */
        public static HeartAnimatorConfig fromTypedArray(TypedArray ta, float startX, float bottomMargin, int horizontalOffset,
                                                         int halfHeight, int halfWidth) {
            HeartAnimatorConfig heartAnimatorConfig = new HeartAnimatorConfig();
            Resources r = ta.getResources();
            heartAnimatorConfig.startX = (int) ta.getDimension(6, startX);
            heartAnimatorConfig.bottomMargin = (int) ta.getDimension(7, bottomMargin);
            heartAnimatorConfig.randomX = (int) ta.getDimension(9,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            heartAnimatorConfig.heightRange = ScreenUtils.dp2px(200);
            heartAnimatorConfig.maxHeight = ScreenUtils.dp2px(180);
            heartAnimatorConfig.bezierFactor = ta.getInteger(3,
                    r.getInteger(R.integer.heart_anim_bezier_factor));
            //水平偏移值
            heartAnimatorConfig.horizontalOffset = horizontalOffset;
            heartAnimatorConfig.halfHeight = halfHeight;
            heartAnimatorConfig.halfWidth = halfWidth;
            heartAnimatorConfig.duration = ta.getInteger(2,
                    r.getInteger(R.integer.anim_duration));
            return heartAnimatorConfig;
        }
    }
}
