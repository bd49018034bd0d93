package com.netease.nim.uikit.rabbit.giftanim.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.BarrageInfo;

import java.util.Random;

/**
 * The paid barrage of a room: each line flies from the right edge to past the left one on one of
 * ROWS rows, then is removed.
 */
public class BarrageView extends FrameLayout {

    private static final int ROWS = 3;
    private static final long FLY_MILLIS = 6000;

    private final Random random = new Random();

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAndStart(BarrageInfo info) {
        final TextView line = new TextView(getContext());
        line.setSingleLine(true);
        line.setTextColor(Color.WHITE);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setText(String.format("%s：%s", info.nickname != null ? info.nickname : "", info.content != null ? info.content : ""));
        line.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = random.nextInt(ROWS) * line.getMeasuredHeight();
        addView(line, lp);
        line.setTranslationX(getWidth());
        line.animate().translationX(-line.getMeasuredWidth()).setDuration(FLY_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(line);
                    }
                }).start();
    }
}
