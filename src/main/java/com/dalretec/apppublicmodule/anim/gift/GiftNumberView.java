/*
 * Counts a combo number upward step by step toward a ceiling and draws each value as a row of
 * digit images. updateNumber checks the amount and redraws the row, then schedules advanceNumber,
 * either at the end of a scale pop in bounce mode or after a plain delay. advanceNumber computes
 * the next value and calls updateNumber again, which forms a loop. The loop ends when a step takes
 * currentNum past maxNum; that clears numberValid and reports onNumberStop. setNumber can then
 * raise the ceiling and restart the loop.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.valtaren.xianyu.R;

public class GiftNumberView extends LinearLayout implements Animator.AnimatorListener {

    public int currentNum = 1;
    public int maxNum;

    public boolean numberValid = false;

    public long durTIme = 50;
    public int jumpStep = 1;
    public int changeType = 2;//0-普通，1-弹性跳跃，2-渐变明显

    /**
     * Only modes 1 and 2 are tested; any other value, including 0, takes the delayed-post path
     * without step growth.
     */
    private static final int CHANGE_BOUNCE = 1;
    private static final int CHANGE_GRADIENT = 2;

    public LinearLayout.LayoutParams layoutParams;

    public NumberChangeListener changeListener;

    public GiftNumberView(final Context context) {
        super(context);
        initView();
    }

    public GiftNumberView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberView(final Context context,
                          @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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

    /**
     * Unlike updateNumber, this can lower maxNum. It restarts counting only when the loop has
     * stopped and the caller's intro animation is over; while counting still runs, the next
     * advanceNumber simply picks up the new ceiling. Example: stopped with currentNum 6 after a
     * ceiling of 5, setNumber(8, true) calls updateNumber(6, 8) and counting resumes at 6.
     */
    public void setNumber(int max, boolean animEnd) {
        maxNum = max;
        if (!numberValid && animEnd) {
            updateNumber(currentNum, max);
        }
    }

    /**
     * 生命周期执行顺序
     * 首次：onAnimationStart,onAnimationEnd
     * 循环时：设置输入的值-》执行setNumber()->onAnimationEnd()-》执行下一个动画
     */
    //动画开始时
    @Override
    public void onAnimationStart(Animator animation) {
    }

    //动画结束时
    @Override
    public void onAnimationEnd(Animator animation) {
        // With listeners removed first, the cancel() that follows has no one to notify, so
        // advanceNumber runs once per finished pop.
        animation.removeAllListeners();
        animation.cancel();
        advanceNumber();
    }

    //动画取消时
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    //动画重复时
    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public interface NumberChangeListener {
        void onNumberStop();
    }

    public void setChangeListener(NumberChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * An amount above max stops the loop; otherwise currentNum and maxNum are only ever raised
     * here.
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

        removeAllViews();
        for (int i = 0; i < String.valueOf(currentNum).length(); i++) {
            addView(createDigitView(String.valueOf(currentNum).charAt(i)));
        }

        // Bounce mode waits for the pop of durTIme ms to finish through this view's
        // onAnimationEnd, and every other mode waits durTIme ms, so both paths call advanceNumber
        // at about the same pace.
        if (changeType == CHANGE_BOUNCE) {
            ObjectAnimator animator = createScaleAnimator(this, durTIme);
            animator.addListener(this);
            animator.start();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceNumber();
                }
            }, durTIme);
        }
    }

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
     * Steps toward maxNum without overshooting it, then steps past it to stop. Example with maxNum
     * 10 and jumpStep 3: 9 is above 7 and not 10, so it snaps to 10; at 10 the else branch gives
     * 13, which updateNumber rejects, ending the loop while the row still shows 10.
     */
    public final void advanceNumber() {
        if (currentNum > maxNum - jumpStep && currentNum != maxNum) {
            currentNum = maxNum;
        } else {
            currentNum += jumpStep;

            // Gradient mode speeds up past 10: each even value raises jumpStep by 1, or by 10
            // above 1000. From 10 with step 1 the count runs 11, 12 (step becomes 2), 14 (3), 17,
            // 20 (4), 24 (5).
            if (currentNum > 10 && changeType == CHANGE_GRADIENT) {
                if (currentNum % 2 == 0) {
                    jumpStep = currentNum > 1000 ? (jumpStep + 10) : (jumpStep + 1);
                }
            }
        }
        updateNumber(currentNum, maxNum);
    }

    public final ObjectAnimator createScaleAnimator(View targetView, long duration) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1.2f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, scaleX, scaleY).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());//AccelerateDecelerateInterpolator（先加启动后减速）：动画两头慢，中间快。

        return animator;
    }
}
