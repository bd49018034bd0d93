/*
 * A NestedScrollView that leaves mostly horizontal drags to its children and can have its own move
 * interception switched off. On each move it compares horizontal and vertical travel since the
 * previous event. When horizontal travel is larger it does not intercept; otherwise it intercepts
 * only if needScroll is set and NestedScrollView would. ACTION_DOWN resets the tracked point.
 */
package com.valtaren.xianyu.module.live;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;

    private float deltaX;
    private float deltaY;
    private int touchSlop;

    /**
     * When false, vertical moves are never intercepted and stay with the children.
     */
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float curX = ev.getX();
                float curY = ev.getY();

                // For example, moving from (10, 10) to (25, 14) gives deltaX 15 and deltaY 4, so
                // the move counts as horizontal.
                deltaX = Math.abs(curX - lastX);
                deltaY = Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;

                // leave horizontal moves to the children
                if (deltaX > deltaY) {
                    return false;
                }
                return needScroll && super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_DOWN:
                deltaX = deltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
        }
        // ACTION_DOWN falls through to here after resetting the tracked point, as do all other
        // actions.
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;

    }
}
