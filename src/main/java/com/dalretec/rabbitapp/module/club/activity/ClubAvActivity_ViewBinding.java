/*
 * Connects ClubAvActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's field, and sends clicks from four views (rl_apply,
 * tv_host, iv_close, rl_level) to the activity's click method. Each clickable view is also kept in
 * this binding so unbind can take its listener off later. unbind works only once: it clears every
 * field it set and removes every listener it added, and a second call throws.
 */
package com.dalretec.rabbitapp.module.club.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.dalretec.rabbitapp.module.audio.WaveView;
import com.dalretec.rabbitapp.module.club.ClubInputPanel;
import com.dalretec.rabbitapp.module.club.ClubVideoSeatView;
import com.dalretec.rabbitapp.module.club.ClubVipSeatView;

public class ClubAvActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. A null value means the bindings have already
     * been cleared.
     */
    public ClubAvActivity target;

    /**
     * This field and the three below exist only so unbind can remove the click listeners they were
     * given.
     */
    public View viewApply;

    public View viewHost;

    public View viewClose;

    public View viewLevel;

    @UiThread
    public ClubAvActivity_ViewBinding(final ClubAvActivity target, View source) {
        this.target = target;

        View view;
        // rl_apply is both a field and a click source, so one lookup serves both. castView then
        // checks that the view really is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        viewApply = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These views are only stored in fields and get no click handling.
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        // rlRoot is kept as a plain View, so no type cast is applied.
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
        target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", ViewGroup.class);
        target.waveHost = Utils.findRequiredViewAsType(source, R.id.wave_host, "field 'waveHost'", WaveView.class);
        target.seatView = Utils.findRequiredViewAsType(source, R.id.v_ag_seat, "field 'seatView'", ClubVideoSeatView.class);
        target.vipSeat = Utils.findRequiredViewAsType(source, R.id.v_audio_seat, "field 'vipSeat'", ClubVipSeatView.class);
        // tv_host, iv_close and rl_level only take clicks and are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.tv_host, "method 'click'");
        viewHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_level, "method 'click'");
        viewLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then cleared first, so a second unbind finds null
        // and throws instead of clearing twice.
        ClubAvActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The cleared fields must match the ones the constructor set, including the five views
        // this binding has that the public room binding does not.
        target.rl_apply = null;
        target.tv_manager_tips = null;
        target.iv_host = null;
        target.tv_level = null;
        target.iv_level = null;
        target.rlRoot = null;
        target.messageListView = null;
        target.container = null;
        target.inputPanel = null;
        target.globalAnimView = null;
        target.bottom_rl = null;
        target.waveHost = null;
        target.seatView = null;
        target.vipSeat = null;

        // Removing the listeners drops the anonymous listeners, which each hold the activity.
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewHost.setOnClickListener(null);
        viewHost = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewLevel.setOnClickListener(null);
        viewLevel = null;
    }
}
