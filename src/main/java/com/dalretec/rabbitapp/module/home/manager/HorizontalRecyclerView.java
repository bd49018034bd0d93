/*
 * Watches each touch gesture from down to up and calls GlideListener.exitPage when the finger
 * moved toward the start by more than the touch slop while the list cannot scroll further toward
 * the end. The event still goes to RecyclerView, so scrolling is unchanged.
 */
package com.dalretec.rabbitapp.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal pager list that tells its listener to leave the page when the user keeps swiping
 * toward the end after the last item.
 */
public class HorizontalRecyclerView extends RecyclerView {

    public interface GlideListener {
        void exitPage();
    }

    private GlideListener glideListener;
    private final int touchSlop;
    private float downX;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Scaled to the screen density: the distance a finger must move before the motion counts
        // as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUpGlideListener(GlideListener listener) {
        this.glideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Example: with a slop of 16, a down at 300 and an up at 250 give 50 > 16, and on
                // the last page canScrollHorizontally(1) is false, so exitPage runs.
                if (glideListener != null && downX - e.getX() > touchSlop && !canScrollHorizontally(1)) {
                    glideListener.exitPage();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
