/*
 * Flower burst layout. Each addFlower call creates a HeartView with one of three flower drawables,
 * builds a fresh BezierHeartAnimator from styled attributes, and sends the flower up its path. A
 * NumFlowerView counts the flowers sent. The horizontal offset of successive paths sweeps back and
 * forth between ±offsetLimit, so consecutive flowers take differently bent curves. offsetLimit
 * comes from onMeasure, and the flower bitmap size read at construction sets the start offsets.
 */
package com.dalretec.rabbitapp.ui.animor;

import utils.ScreenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valtaren.xianyu.R;

import java.util.Random;

/**
 * 心动气泡动画
 */
public class HeartLayout extends RelativeLayout implements View.OnClickListener {

    public static final int[] numberLimits = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999,
            Integer.MAX_VALUE };

    public HeartLayoutListener listener;

    public static int[] flowerDrawables = {
            R.drawable.ic_ani_flower1,
            R.drawable.ic_ani_flower2,
            R.drawable.ic_ani_flower3
    };

    public AttributeSet attrs = null;
    public int defStyle = 0;

    public Random random = new Random();
    public HeartAnimator animator;
    /**
     * Replaced by a fresh counter whenever addFlower finds its count at zero.
     */
    public NumFlowerView numFlowerView; //花数量
    public Bitmap flowerBitmap;

    public int startOffset;
    public int curveOffset;
    public int halfFlowerWidth;
    public int halfFlowerHeight;
    public int measuredWidth;
    public int measuredHeight;

    /**
     * 40 dp in pixels, set in onMeasure. It stays 0 until the first measure.
     */
    public int offsetLimit;

    /**
     * Amount curveOffset moves on each createAnimator call. Its sign flips at the ±offsetLimit
     * bounds.
     */
    private int curveStep = -10;

    public HeartLayout(Context context) {
        super(context);
        initView(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView(context);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        this.defStyle = defStyle;
        initView(context);
    }

    //屏幕适配
    public static int dpToPx(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity and rounds to the nearest pixel. For example, 20 at a density of 2
        // gives (int)(40.5) = 40.
        return (int) (value * density + 0.5f);
    }

    public void addFlower() {
        // A zero count also means the previous counter finished fading. In that case the children
        // are cleared and a hidden counter is added before the next flower.
        if (numFlowerView == null || numFlowerView.getFlower_num() == 0) {
            numFlowerView = new NumFlowerView(getContext());
            removeAllViews();
            addView(numFlowerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            numFlowerView.setVisibility(View.GONE);
        }

        HeartView heartView = new HeartView(getContext());
        // nextInt(3) picks an index from 0 to 2, covering all three flowerDrawables.
        heartView.setDrawable(flowerDrawables[random.nextInt(3)]);
        // A new animator is built on every call, so each flower gets the next curveOffset step.
        createAnimator(attrs, defStyle);
        animator.start(heartView, this);
        numFlowerView.addFlower();
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);
        flowerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gift_flower);
        // The half sizes are read before the bitmap is recycled below. After that only these
        // numbers are used.
        halfFlowerWidth = flowerBitmap.getWidth() / 2;
        halfFlowerHeight = flowerBitmap.getHeight() / 2;
        //动画的起点
        startOffset = dpToPx(getContext(), 20) + halfFlowerWidth / 2;
        curveOffset = halfFlowerHeight;//曲率
        flowerBitmap.recycle();
    }

    public void resetFlowerCount() {
        numFlowerView.resetFlowerNum();
    }

    @Override
    public void clearAnimation() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = getChildAt(i);
            childAt.clearAnimation();
        }
        removeAllViews();
    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        // Running animations are cleared and all children removed before the new animator is
        // installed.
        clearAnimation();
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        offsetLimit = ScreenUtils.dp2px(getContext(), 40);
    }

    public void setOnHearLayoutListener(HeartLayoutListener listener) {
        this.listener = listener;
    }

    public final void createAnimator(AttributeSet attrs, int defStyle) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.dalretec.rabbitapp.R.styleable.HeartLayout, defStyle, 0);
        // 曲率在 ±offsetLimit 之间每次变化 10，超出范围则重置
        if (curveOffset <= offsetLimit && curveOffset >= -offsetLimit) {
            if (curveOffset + curveStep > offsetLimit || curveOffset + curveStep < -offsetLimit) {
                curveStep = -curveStep;
            }
            curveOffset = curveOffset + curveStep;
        } else if (offsetLimit != curveOffset) {
            curveOffset = offsetLimit;
        }

        animator = new BezierHeartAnimator(
                HeartAnimator.HeartAnimatorConfig.fromTypedArray(ta, offsetLimit, startOffset, curveOffset, halfFlowerHeight,
                        halfFlowerWidth)
        );
        // The TypedArray is recycled only after the config has copied every value it needs.
        ta.recycle();
    }

    public interface HeartLayoutListener {

    }

}
