/*
 * Binds the views of an AvCallGuardPreView layout onto that view's public fields and wires three
 * buttons to its onClick. The constructor looks up each id under source, fails fast when one is
 * missing or has the wrong type, and keeps the three clickable views so unbind can detach their
 * listeners later. unbind may run only once: it clears every field it set on the target and
 * removes the listeners, so afterwards no bound view is reachable through the target.
 */
package com.netease.nim.rabbit.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class AvCallGuardPreView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here marks the binding as already
     * released, which is how a second unbind is detected.
     */
    private AvCallGuardPreView target;

    /**
     * Held apart from the target's typed fields so unbind can still reach the clickable views to
     * remove their listeners after the target reference is dropped.
     */
    private View receiveView;
    private View refuseView;
    private View hangupView;

    @UiThread
    public AvCallGuardPreView_ViewBinding(AvCallGuardPreView target) {
        // Uses the target itself as the lookup root, for when the view's own hierarchy holds every
        // bound id.
        this(target, target);
    }

    @UiThread
    public AvCallGuardPreView_ViewBinding(final AvCallGuardPreView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the id is missing or the
        // view has another type, so every field assigned here is non-null once construction
        // finishes.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'tvNick'", TextView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        target.tvGuardLabel = Utils.findRequiredViewAsType(source, R.id.tv_guard_label, "field 'tvGuardLabel'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
        target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
        target.tvIntimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
        target.rlIntimacy = Utils.findRequiredViewAsType(source, R.id.rl_intimacy, "field 'rlIntimacy'", RelativeLayout.class);
        // receive, refuse and btn_hangup are first looked up untyped so the same View can be cast
        // into its field and also get a listener; all three forward to one target.onClick, which
        // has to tell them apart by view id.
        View receive = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
        target.receive = Utils.castView(receive, R.id.receive, "field 'receive'", TextView.class);
        receiveView = receive;
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted, so a fast
        // double tap reaches onClick only once.
        receive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View refuse = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
        target.refuse = Utils.castView(refuse, R.id.refuse, "field 'refuse'", TextView.class);
        refuseView = refuse;
        refuse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llIncomeOption = Utils.findRequiredViewAsType(source, R.id.ll_income_option, "field 'llIncomeOption'", LinearLayout.class);
        View hangup = Utils.findRequiredView(source, R.id.btn_hangup, "field 'btnHangup' and method 'onClick'");
        target.btnHangup = Utils.castView(hangup, R.id.btn_hangup, "field 'btnHangup'", ImageButton.class);
        hangupView = hangup;
        hangup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AvCallGuardPreView target = this.target;
        // A second unbind fails here instead of dereferencing the views that were already cleared
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTop = null;
        target.ivHead = null;
        target.rlHead = null;
        target.tvNick = null;
        target.flagLayout = null;
        target.tvGuardLabel = null;
        target.ivLevel = null;
        target.tvTuhao = null;
        target.llLevel = null;
        target.llLabel = null;
        target.avchatNotify = null;
        target.tvIncomeTips = null;
        target.tvIntimacy = null;
        target.rlIntimacy = null;
        target.receive = null;
        target.refuse = null;
        target.llIncomeOption = null;
        target.btnHangup = null;
        target.rlBottom = null;

        // Each anonymous listener captures target, so removing them stops the buttons from keeping
        // the released view reachable.
        receiveView.setOnClickListener(null);
        receiveView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;

        hangupView.setOnClickListener(null);
        hangupView = null;
    }
}
