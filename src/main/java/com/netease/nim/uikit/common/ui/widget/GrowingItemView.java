/*
 * A vertical, centred column of two TextViews built in code. setGrowing stores the value and
 * writes both texts, and getGrowing returns the last value set, or null before any.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.GrowingValue;

/**
 * A profile figure: its count above its title. A null value or a null title shows empty text.
 */
public class GrowingItemView extends LinearLayout {
    private final TextView tvValue;
    private final TextView tvTitle;
    private GrowingValue growing;

    public GrowingItemView(Context context) {
        this(context, null);
    }

    public GrowingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Added in this order, so the value sits above the title.
        tvValue = new TextView(context);
        tvTitle = new TextView(context);
        addView(tvValue);
        addView(tvTitle);
    }

    public void setGrowing(GrowingValue growing) {
        this.growing = growing;
        // String.valueOf shows the value as it is; a value of 0 shows "0", not empty text.
        tvValue.setText(growing == null ? "" : String.valueOf(growing.getValue()));
        tvTitle.setText(growing == null || growing.getTitle() == null ? "" : growing.getTitle());
    }

    public GrowingValue getGrowing() {
        return growing;
    }
}
