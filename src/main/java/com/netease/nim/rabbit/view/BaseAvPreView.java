/*
 * Provides the shared base for the ringing screen, holding its callback, its direction and the
 * call config set from outside before the call is answered. Subclasses read these fields to decide
 * what to show. NotifyRunnable cycles a list of tips through one TextView by reposting itself on
 * that view.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ringing screen of a call (before it is answered): the peer, the fee and the answer, refuse
 * and cancel buttons, reported to its AvPreCallback.
 */
public abstract class BaseAvPreView extends BaseFrameView {

    /**
     * The subclass reports answer, refuse and cancel through this callback.
     */
    protected AvPreCallback callback;
    /**
     * True when this side is being called; false when it placed the call.
     */
    protected boolean isIncomingCall;
    protected AvCallConfig avCallConfig;

    public BaseAvPreView(@NonNull Context context) {
        super(context);
    }

    public BaseAvPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(AvPreCallback callback) {
        this.callback = callback;
    }

    public void setIncomingCall(boolean incomingCall) {
        isIncomingCall = incomingCall;
    }

    public void setData(AvCallConfig avCallConfig) {
        this.avCallConfig = avCallConfig;
    }

    /**
     * Shows the ringing tips in turn, one every 2 s.
     */
    public static class NotifyRunnable implements Runnable {
        private TextView tvNotify;
        /**
         * Index of the tip on screen. It starts at 0, so the first run moves to tips[1]. With
         * three tips the sequence is 1, 2, 0, 1.
         */
        public int i = 0;
        public List<String> tips = new ArrayList<>();

        @Override
        public void run() {
            // Without a view or any tips, the runnable stops and does not repost itself.
            if (tvNotify == null || tips == null || tips.isEmpty()) {
                return;
            }
            // Taking the modulo after each increment wraps the index. If setTips swaps in a
            // shorter list, the next run folds it back: i = 2 with a new size of 2 gives 3 % 2 =
            // 1.
            i = (++i) % tips.size();
            tvNotify.setText(tips.get(i));
            // Reposts on the view itself, so the cycle runs on that view's thread until the guard
            // above fails or the runnable is removed.
            tvNotify.postDelayed(this, 2000);
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setTvNotify(TextView tvNotify) {
            this.tvNotify = tvNotify;
        }
    }
}
