package com.pingan.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout, used as a screen's root, that reports the soft keyboard showing or hiding
 * from its own height changes (a window that resizes for the keyboard), once per change.
 */
public class ResizeLayout extends RelativeLayout {
    private OnInputMethodShowListener listener;
    private boolean inputMethodShowing;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputMethodShowListener(OnInputMethodShowListener listener) {
        this.listener = listener;
    }

    /**
     * Sets what the layout takes the keyboard state to be; the listener hears only changes.
     */
    public void setInputMethodShowing(boolean showing) {
        inputMethodShowing = showing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw || Math.abs(h - oldh) <= getRootView().getHeight() / 6) {
            return;
        }
        boolean showing = h < oldh;
        if (showing != inputMethodShowing) {
            inputMethodShowing = showing;
            if (listener != null) {
                listener.onInputMethodShow(showing);
            }
        }
    }

    public interface OnInputMethodShowListener {
        void onInputMethodShow(boolean isShowing);
    }
}
