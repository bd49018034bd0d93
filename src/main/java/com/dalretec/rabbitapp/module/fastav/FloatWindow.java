package com.dalretec.rabbitapp.module.fastav;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import utils.ToastUtils2;

/**
 * A window floated over the screen showing now (in that screen's own window, so no overlay
 * permission): its layout bound with ButterKnife, shown and dismissed, and a countdown that, run
 * out, cancels it. FastVideoFloatWindow is one.
 */
public abstract class FloatWindow implements View.OnTouchListener {

    /** The screen the window floats over. */
    protected final Context context;
    protected Handler countDownHandler;
    private final View view;
    private boolean active;
    private boolean showing;

    public FloatWindow(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
    }

    public abstract int getLayoutId();

    public boolean isViewReady() {
        return view != null;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Only an active window is shown. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void show() {
        if (!active || showing || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        updateLayoutParams(view, params);
        ((Activity) context).getWindowManager().addView(view, params);
        showing = true;
    }

    public void dismiss() {
        stopCountDown();
        active = false;
        if (showing) {
            showing = false;
            ((Activity) context).getWindowManager().removeViewImmediate(view);
        }
    }

    /** Sizes and places the window; called as it is shown. */
    public void updateLayoutParams(View view, WindowManager.LayoutParams params) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Counts total millis down, telling onCountDown the time left every interval; when none is
     * left the window is cancelled and closes.
     */
    public void startCountDown(final long interval, final long total) {
        stopCountDown();
        countDownHandler = new Handler(Looper.getMainLooper()) {
            private long left = total;

            @Override
            public void handleMessage(Message msg) {
                left -= interval;
                if (left <= 0) {
                    cancelInvite();
                    dismiss();
                } else {
                    onCountDown(left);
                    sendEmptyMessageDelayed(0, interval);
                }
            }
        };
        onCountDown(total);
        countDownHandler.sendEmptyMessageDelayed(0, interval);
    }

    public void onCountDown(long countDown) {
    }

    /** The window is given up: its countdown stops. */
    public void cancelInvite() {
        stopCountDown();
    }

    private void stopCountDown() {
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }
}
