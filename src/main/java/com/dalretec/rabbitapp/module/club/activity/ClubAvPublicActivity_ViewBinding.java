/*
 * Connects ClubAvPublicActivity to its inflated layout. The constructor finds and casts each
 * required view into the activity's fields, and sends clicks from six views to the activity's
 * single click method. Those six are the two notice views, the apply row, the host and close
 * buttons and the level row. Each clickable view is also kept here so unbind can remove its
 * listener. Unlike the ClubAvActivity binding, this one binds no bottom bar, wave view or seat
 * views. unbind clears everything once and throws if called again.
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
import com.dalretec.rabbitapp.module.club.ClubInputPanel;

public class ClubAvPublicActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. Null means the bindings are already cleared.
     */
    public ClubAvPublicActivity target;

    /**
     * This field and the five below exist only so unbind can later remove the listeners set in the
     * constructor.
     */
    public View viewAddNotice;

    public View viewNotice;

    public View viewApply;

    public View viewHost;

    public View viewClose;

    public View viewLevel;

    @UiThread
    public ClubAvPublicActivity_ViewBinding(final ClubAvPublicActivity target, View source) {
        this.target = target;

        View view;
        // tv_add_notice is both a stored field and a click source. The description string names
        // both, and it is used in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_add_notice, "field 'tv_add_notice' and method 'click'");
        target.tv_add_notice = Utils.castView(view, R.id.tv_add_notice, "field 'tv_add_notice'", TextView.class);
        viewAddNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // tv_notice is bound the same way: it is stored as a TextView and also sends its clicks to
        // click.
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'click'");
        target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // A view with id rl_apply must be a RelativeLayout, or castView fails while binding.
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        viewApply = view;
        // Rapid repeat clicks are dropped by the debouncing listener before they reach click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These views are only stored in fields, and no click handling is attached.
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
        // tv_host, iv_close and rl_level only take clicks, so the activity has no fields for them.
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
        // The target is copied and then cleared before any work, so a repeated unbind throws
        // rather than running twice.
        ClubAvPublicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is set back to null, so the activity does not keep
        // views after unbinding.
        target.tv_add_notice = null;
        target.tv_notice = null;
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

        // The listeners are removed from the saved views, which drops the anonymous listeners that
        // point at the activity.
        viewAddNotice.setOnClickListener(null);
        viewAddNotice = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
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
