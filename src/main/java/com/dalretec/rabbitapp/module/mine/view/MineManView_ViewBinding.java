/*
 * Connects MineManView to the views under a source view and disconnects them in unbind. The
 * constructor resolves eight ids into the target's public fields with a type check. It then finds
 * five buttons and keeps each in a field so that unbind can remove its listener. Each button gets
 * a DebouncingOnClickListener that forwards the clicked view to target.onViewClicked, so repeat
 * clicks arriving before the listener re-enables itself are dropped. unbind works once, and a
 * second call throws IllegalStateException.
 */
package com.dalretec.rabbitapp.module.mine.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class MineManView_ViewBinding implements Unbinder {

    /**
     * A null target marks the bindings as cleared, and unbind checks this before doing anything.
     */
    public MineManView target;

    /**
     * The button references are held only so that unbind can detach their listeners.
     */
    public View btnCharge;

    public View btnBugVip;

    public View btnMyEarnings;

    public View btnRealVerify;

    public View btnTaskCenter;

    /**
     * This must run on the UI thread. A missing id makes findRequiredView throw
     * IllegalStateException, and a view of the wrong class makes findRequiredViewAsType throw, so
     * the layout and these ids must stay in sync.
     */
    @UiThread
    public MineManView_ViewBinding(MineManView target, View source) {
        this.target = target;

        // The quoted third argument is used only in the error message when the lookup fails.
        target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvEarningsTips = Utils.findRequiredViewAsType(source, R.id.tv_earnings_tips, "field 'tvEarningsTips'", TextView.class);
        target.rlEarningLabel = Utils.findRequiredViewAsType(source, R.id.rl_earning_label, "field 'rlEarningLabel'", RelativeLayout.class);
        target.tvEarningLabel = Utils.findRequiredViewAsType(source, R.id.tv_earning_label, "field 'tvEarningLabel'", TextView.class);
        target.tvTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_task_tips, "field 'tvTaskTips'", TextView.class);
        target.tv_real_tips = Utils.findRequiredViewAsType(source, R.id.tv_real_tips, "field 'tv_real_tips'", TextView.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);

        // All five buttons share one handler, and onViewClicked tells them apart by view.getId().
        btnCharge = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
        // The anonymous listener captures target directly, so it keeps calling the view even after
        // this.target has been nulled, until unbind detaches it.
        btnCharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        btnBugVip = Utils.findRequiredView(source, R.id.btn_bug_vip, "method 'onViewClicked'");
        btnBugVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        btnMyEarnings = Utils.findRequiredView(source, R.id.btn_my_earnings, "method 'onViewClicked'");
        btnMyEarnings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        btnRealVerify = Utils.findRequiredView(source, R.id.btn_real_verify, "method 'onViewClicked'");
        btnRealVerify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        btnTaskCenter = Utils.findRequiredView(source, R.id.btn_task_center, "method 'onViewClicked'");
        btnTaskCenter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the target's fields be cleared after this.target has already been
        // set to null.
        MineManView target = this.target;
        // A repeated unbind fails fast here instead of hitting null button fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoinNum = null;
        target.tvVipTips = null;
        target.tvEarningsTips = null;
        target.rlEarningLabel = null;
        target.tvEarningLabel = null;
        target.tvTaskTips = null;
        target.tv_real_tips = null;
        target.tv_real_status = null;

        // Detaching each listener before dropping the reference stops the buttons from holding the
        // listener, and through it the target.
        btnCharge.setOnClickListener(null);
        btnCharge = null;
        btnBugVip.setOnClickListener(null);
        btnBugVip = null;
        btnMyEarnings.setOnClickListener(null);
        btnMyEarnings = null;
        btnRealVerify.setOnClickListener(null);
        btnRealVerify = null;
        btnTaskCenter.setOnClickListener(null);
        btnTaskCenter = null;
    }
}
