package com.pingan.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.valtaren.xianyu.R;

/**
 * Title bar: a back button on the left (hidden until given a listener), the title in the middle,
 * a text or an image button on the right.
 */
public class TitleLayout extends FrameLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_title_bar, this);
        tvBack = findViewById(R.id.tv_title_back);
        tvTitle = findViewById(R.id.tv_title_name);
        tvRight = findViewById(R.id.tv_title_right);
        ivRight = findViewById(R.id.iv_title_right);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
    }

    public TitleLayout setTitleText(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleLayout setTitleText(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public TitleLayout setTitleTextColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Shows the back button (arrow and 返回) with the given action.
     */
    public TitleLayout setLeftClickListener(OnClickListener listener) {
        return setLeftButton(0, R.drawable.ic_title_back, listener);
    }

    public TitleLayout setLeftText(CharSequence text, OnClickListener listener) {
        setLeftClickListener(listener);
        tvBack.setText(text);
        return this;
    }

    /**
     * textRes may be 0 for the word 返回 beside the icon, iconRes 0 for no icon.
     */
    public TitleLayout setLeftButton(int textRes, int iconRes, OnClickListener listener) {
        tvBack.setText(textRes == 0 ? R.string.mine_label_back : textRes);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tvBack.setOnClickListener(listener);
        tvBack.setVisibility(VISIBLE);
        return this;
    }

    public TitleLayout setRightText(CharSequence text, OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
        return this;
    }

    public TitleLayout setRightText(int resId, OnClickListener listener) {
        return setRightText(getContext().getString(resId), listener);
    }

    public TitleLayout setRightTextColor(int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleLayout setRightImage(int resId, OnClickListener listener) {
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
        return this;
    }
}
