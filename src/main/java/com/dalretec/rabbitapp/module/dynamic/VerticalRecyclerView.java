package com.dalretec.rabbitapp.module.dynamic;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import listener.TouchEventListener;

/**
 * A RecyclerView of full-screen pages that hands every touch to its screen first when the screen
 * is a TouchEventListener, so taps on a page reach the screen while the list still scrolls.
 */
public class VerticalRecyclerView extends RecyclerView {

    private TouchEventListener touchEventListener;

    public VerticalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof TouchEventListener)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof TouchEventListener) {
            touchEventListener = (TouchEventListener) c;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
