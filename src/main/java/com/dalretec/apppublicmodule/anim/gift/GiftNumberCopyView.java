/*
 * Shows a combo count as a row of digit images preceded by a small "x" icon, and gives the row a
 * short pop each time it is redrawn. updateNumber checks the amount against a ceiling, rebuilds
 * the row from currentNum and runs a scale animation. When that animation ends without being
 * cancelled, it reports onNumberStop to the registered listener. An amount above the ceiling
 * reports the same callback at once, without redrawing. startFadeOut and resetView share
 * fadeAnimator: the first fades a given view out over three seconds and reports onFadeEnd, and the
 * second cancels that fade and restores the view.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.valtaren.xianyu.R;

import utils.ScreenUtils;

public class GiftNumberCopyView extends LinearLayout implements Animator.AnimatorListener {

    /**
     * Highest amount shown so far; updateNumber only ever raises it, so a smaller later amount
     * leaves the display as it is.
     */
    public int currentNum = 1;
    /**
     * Largest ceiling passed to updateNumber; like currentNum, updateNumber only raises it.
     */
    public int maxNum;

    /**
     * True after the last updateNumber call accepted its amount, false after one was rejected for
     * exceeding its ceiling.
     */
    public boolean numberValid = false;

    /**
     * Length in milliseconds of each scale pop started by updateNumber.
     */
    public long durTIme = 50;
    public int jumpStep = 1;
    public int changeType = 2;

    /**
     * One instance shared by every digit view built afterwards; replacing it through
     * setmLayoutParams affects only digits built later, and the "x" icon uses its own 9 dp params.
     */
    public LinearLayout.LayoutParams layoutParams;

    public CopyChangeListener changeListener;

    /**
     * Kept so that a new updateNumber call can cancel a pop still in progress before starting its
     * own.
     */
    public ObjectAnimator scaleAnimator;
    public ObjectAnimator fadeAnimator;

    public GiftNumberCopyView(final Context context) {
        super(context);
        initView();
    }

    public GiftNumberCopyView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberCopyView(final Context context,
                              @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Cancelling the running fade makes its listener record the cancel, so onFadeEnd is not
     * reported for it; the view is then made fully visible again, whatever point the fade had
     * reached.
     */
    public void resetView(View view) {

        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);//透明度设置为1

    }

    public final void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setChangeType(int type) {
        this.changeType = type;
    }

    public void setJumpStep(int step) {
        this.jumpStep = step;
    }

    public void setDurTime(long durTime) {
        this.durTIme = durTime;
    }

    public void setmLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    //动画开始时
    @Override
    public void onAnimationStart(Animator animation) {
    }

    //动画结束时
    @Override
    public void onAnimationEnd(Animator animation) {

    }

    //动画取消时
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    //动画重复时
    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public interface CopyChangeListener {
        void onNumberStop();
        void onFadeEnd();//淡出动画结束
    }

    public void setChangeListener(CopyChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Maps one character to its digit drawable. Any character other than '0' to '9', such as the
     * minus sign of a negative number, yields an ImageView with no image that still takes a slot
     * in the row.
     */
    public final ImageView createDigitView(char digit) {
        ImageView numberView = new ImageView(getContext());
        switch (digit) {
            case '0':
                numberView.setImageResource(R.drawable.number_0);
                break;
            case '1':
                numberView.setImageResource(R.drawable.number_1);
                break;
            case '2':
                numberView.setImageResource(R.drawable.number_2);
                break;
            case '3':
                numberView.setImageResource(R.drawable.number_3);
                break;
            case '4':
                numberView.setImageResource(R.drawable.number_4);
                break;
            case '5':
                numberView.setImageResource(R.drawable.number_5);
                break;
            case '6':
                numberView.setImageResource(R.drawable.number_6);
                break;
            case '7':
                numberView.setImageResource(R.drawable.number_7);
                break;
            case '8':
                numberView.setImageResource(R.drawable.number_8);
                break;
            case '9':
                numberView.setImageResource(R.drawable.number_9);
                break;
        }
        numberView.setLayoutParams(layoutParams);
        return numberView;
    }

    /**
     * Accepts amount only when it is at most max. Example: with currentNum 5, updateNumber(3, 10)
     * still redraws "x5" and pops, while updateNumber(12, 10) leaves the row untouched, clears
     * numberValid and calls onNumberStop immediately.
     */
    public void updateNumber(int amount, int max) {

        if (getContext() == null) {
            return;
        }

        if (amount > max) {
            numberValid = false;
            if (changeListener != null) {
                changeListener.onNumberStop();
            }
            return;
        } else {
            numberValid = true;
        }
        if (max > maxNum) {
            maxNum = max;
        }

        if (amount > currentNum) {
            currentNum = amount;
        }

        // The row is rebuilt from scratch on every accepted call: the 9 dp "x" icon first, then
        // one view per decimal digit of currentNum, so 123 gives four children.
        removeAllViews();
        //添加x图标
        ImageView xView = new ImageView(getContext());
        xView.setImageResource(R.drawable.ic_gift_x);
        xView.setLayoutParams(new LayoutParams(ScreenUtils.dp2px(getContext(), 9), ScreenUtils.dp2px(getContext(), 9)));
        addView(xView);

        for (int i = 0; i < String.valueOf(currentNum).length(); i++) {
            addView(createDigitView(String.valueOf(currentNum).charAt(i)));

        }

        // Cancelling the previous pop makes its own listener set its cancelled flag, so only the
        // newest pop reports onNumberStop.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }

        scaleAnimator = createScaleAnimator(this, durTIme);
        scaleAnimator.addListener(new Animator.AnimatorListener() {

            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Detaching here means this one-off listener cannot fire again for this animator.
                animation.removeAllListeners();

                // Android's cancel() delivers onAnimationCancel before onAnimationEnd, so this
                // flag is what tells a superseded pop from a completed one.
                if (cancelled) {
                    return;
                }

                if (changeListener != null) {
                    changeListener.onNumberStop();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimator.start();


    }

    /**
     * Scale keyframes run 2, 0.8, 1.2, 1.0 on both axes: the view starts at double size,
     * undershoots, overshoots slightly and settles at normal size within duration milliseconds.
     */
    public final ObjectAnimator createScaleAnimator(View targetView, long duration) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1.2f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, scaleX, scaleY).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());//AccelerateDecelerateInterpolator（先加启动后减速）：动画两头慢，中间快。

        return animator;
    }

    //开始消失动画
    public void startFadeOut(View targetView) {

        PropertyValuesHolder fade_out = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // The fade length is fixed at 3000 ms and does not follow durTIme.
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, fade_out).setDuration(3000);

        fadeAnimator.addListener(new Animator.AnimatorListener() {

            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // A fade stopped by resetView ends here silently instead of reporting onFadeEnd.
                if (cancelled) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onFadeEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeAnimator.start();

    }
}
