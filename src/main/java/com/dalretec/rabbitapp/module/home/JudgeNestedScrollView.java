/*
 * A NestedScrollView that leaves mostly horizontal drags to its children and intercepts vertical
 * ones only while needScroll is true. Direction is judged on each move event against the previous
 * one, not against the first touch.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {
    public float lastY;
    public float lastX;
    public float deltaX;
    public float deltaY;

    public boolean needScroll = true; //是否需要滑动

    public int touchSlop; //系统认为足以触发滑动事件的最小值。

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * ACTION_DOWN resets the deltas and records the start point, then defers to NestedScrollView
     * so its own drag tracking begins. Up, cancel and any other action also go to the superclass.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { //处理事件拦截
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaX = 0;
                deltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:

                float currentX = ev.getX();
                float currentY = ev.getY();
                // 当前滑动的位移
                deltaX = Math.abs(currentX - lastX);
                deltaY = Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                // Moving from (100,200) to (110,203) gives 10 against 3, so the child keeps the
                // event; moving to (102,215) gives 2 against 15 and returns needScroll. Equal
                // deltas count as vertical.
                if (deltaX > deltaY) {
                    return false;
                } else {
                    return needScroll;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Setting false stops this view from taking vertical moves away from its children; ACTION_DOWN
     * handling stays the same.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
