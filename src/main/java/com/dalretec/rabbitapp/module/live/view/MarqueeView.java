package com.dalretec.rabbitapp.module.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line notice that scrolls across the room (the warning messages) and hides again once it
 * has run for SHOW_MILLIS.
 */
public class MarqueeView extends AppCompatTextView {

    private static final long SHOW_MILLIS = 10000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setSelected(false);
            setVisibility(GONE);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void setContent(String content) {
        removeCallbacks(hide);
        setText(content);
        if (TextUtils.isEmpty(content)) {
            hide.run();
            return;
        }
        setVisibility(VISIBLE);
        // A marquee scrolls only while selected.
        setSelected(true);
        postDelayed(hide, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
