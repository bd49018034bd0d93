/*
 * A ViewPager that will not take over a touch gesture that moves more vertically than
 * horizontally, leaving it to its children. The down event records the start point, and each move
 * event compares the absolute offsets from that point.
 */
package com.valtaren.xianyu.module.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoVerticalViewPager extends ViewPager{
    public NoVerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public NoVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private float startX,startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = Math.abs(ev.getY() - startY);
                float dX = Math.abs(ev.getX() - startX);
                // Example: a drag from (100, 100) to (110, 140) gives dX 10 and dY 40, so it is
                // left alone; a tie goes to the normal ViewPager decision.
                if (dY > dX) {
                    // Vertical swipes are not intercepted, so child views receive them
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
