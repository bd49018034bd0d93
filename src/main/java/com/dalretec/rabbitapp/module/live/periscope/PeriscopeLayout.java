package com.dalretec.rabbitapp.module.live.periscope;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalretec.rabbitapp.ui.animor.BezierHeartAnimator;
import com.dalretec.rabbitapp.ui.animor.HeartAnimator;
import com.dalretec.rabbitapp.ui.animor.HeartLayout;
import com.dalretec.rabbitapp.ui.animor.HeartView;

import java.util.Random;

import utils.ScreenUtils;

/**
 * The hearts that float up a live room on a like: each addHeart sends one up a random Bézier
 * path from the bottom of the layout, fading as it rises.
 */
public class PeriscopeLayout extends RelativeLayout {

    private final Random random = new Random();
    private final AttributeSet attrs;
    private BezierHeartAnimator animator;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The start point follows the width, so the next heart builds the animator anew.
        animator = null;
    }

    public void addHeart() {
        if (animator == null) {
            int half = ScreenUtils.dp2px(getContext(), 12);
            TypedArray ta = getContext().obtainStyledAttributes(attrs, com.dalretec.rabbitapp.R.styleable.HeartLayout);
            // The hearts start at the middle of the bottom edge, and drift half a heart sideways.
            animator = new BezierHeartAnimator(HeartAnimator.HeartAnimatorConfig.fromTypedArray(ta,
                    getWidth() / 2f - half, half, half, half, half));
            ta.recycle();
        }
        HeartView heart = new HeartView(getContext());
        heart.setImageResource(HeartLayout.flowerDrawables[random.nextInt(HeartLayout.flowerDrawables.length)]);
        animator.start(heart, this);
    }
}
