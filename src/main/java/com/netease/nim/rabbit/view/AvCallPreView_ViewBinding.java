/*
 * Binds fifteen views of an AvCallPreView layout onto that view's public fields and routes clicks
 * on refuse and receive to its onClick. The constructor looks up each required id under source and
 * keeps the two clickable views so unbind can detach their listeners. unbind may run only once; it
 * nulls every field it set, so code in AvCallPreView that runs after unbind must not rely on these
 * views.
 */
package com.netease.nim.rabbit.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class AvCallPreView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private AvCallPreView target;

    /**
     * Kept so unbind can remove the click listeners after the target reference is dropped.
     */
    private View refuseView;
    private View receiveView;

    @UiThread
    public AvCallPreView_ViewBinding(AvCallPreView target) {
        // Uses the target itself as the lookup root, for when the view's own hierarchy holds every
        // bound id.
        this(target, target);
    }

    @UiThread
    public AvCallPreView_ViewBinding(final AvCallPreView target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or has another type, so every field
        // is non-null once construction finishes.
        target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
        target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
        target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
        target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
        target.waveLine = Utils.findRequiredViewAsType(source, R.id.waveLine, "field 'waveLine'", WaveLineView.class);
        target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
        // refuse and receive are looked up untyped so the same View can be cast into its field and
        // also get a listener; both call one onClick, which branches on the view id.
        View refuse = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
        target.refuse = Utils.castView(refuse, R.id.refuse, "field 'refuse'", TextView.class);
        refuseView = refuse;
        // Debounces quick repeat taps before AvCallPreView applies its own FastClickGuard check.
        refuse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View receive = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
        target.receive = Utils.castView(receive, R.id.receive, "field 'receive'", TextView.class);
        receiveView = receive;
        receive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
        target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        // The two toggle views get no listener here; AvCallPreView.setData attaches its own
        // listeners to them.
        target.call_btns_ll = Utils.findRequiredViewAsType(source, R.id.call_btns_ll, "field 'call_btns_ll'", LinearLayout.class);
        target.video_control_tv = Utils.findRequiredViewAsType(source, R.id.video_control_tv, "field 'video_control_tv'", TextView.class);
        target.mute_control_tv = Utils.findRequiredViewAsType(source, R.id.mute_control_tv, "field 'mute_control_tv'", TextView.class);
        target.callNewPepro = Utils.findRequiredViewAsType(source, R.id.call_new_pepro, "field 'callNewPepro'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AvCallPreView target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avchatVideoHead = null;
        target.avchatVideoNickname = null;
        target.tvTuhao = null;
        // avchatNotify becomes null here, which is why the view removes its pending tip runnable
        // before this unbind runs.
        target.avchatNotify = null;
        target.waveLine = null;
        target.tvIncomeTips = null;
        target.refuse = null;
        target.receive = null;
        target.rlReceive = null;
        target.llBottomOption = null;
        target.flagLayout = null;
        target.call_btns_ll = null;
        target.video_control_tv = null;
        target.mute_control_tv = null;
        target.callNewPepro = null;

        // Each listener captures target, so removing them stops the buttons from keeping the
        // released view reachable.
        refuseView.setOnClickListener(null);
        refuseView = null;
        receiveView.setOnClickListener(null);
        receiveView = null;
    }
}
