// Stands in for the GuideView library's overlay (not on Maven Central): dims the window around a target view.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * Adds the overlay on top of the activity's window, components placed below the target.
     */
    public void show(Activity activity) {
        if (overlay != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        if (builder.targetView != null) {
            builder.targetView.getGlobalVisibleRect(target);
            int[] decorOrigin = new int[2];
            decor.getLocationOnScreen(decorOrigin);
            int[] onScreen = new int[2];
            builder.targetView.getLocationOnScreen(onScreen);
            target.offsetTo(onScreen[0] - decorOrigin[0], onScreen[1] - decorOrigin[1]);
        }
        overlay = new Overlay(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every component sits at the target's left edge just below its bottom; in the
            // GuideView library a component also supplies an anchor, a fit position and offsets
            // that decide where it is placed.
            params.leftMargin = target.left;
            params.topMargin = target.bottom;
            overlay.addView(view, params);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class Overlay extends FrameLayout {
        private final Rect target;

        Overlay(Context context, Rect target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            if (!builder.overlayTarget && !target.isEmpty()) {
                canvas.clipRect(target, Region.Op.DIFFERENCE);
            }
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            canvas.restore();
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && builder.autoDismiss) {
                dismiss();
            }
            return !builder.outsideTouchable;
        }
    }
}
