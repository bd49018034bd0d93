/*
 * Connects the views of the fast video float layout to the fields of FastVideoFloatWindow and
 * routes both the accept and refuse buttons to its click method. The constructor resolves each
 * required view from the source layout. It also keeps the two button views so that unbind can
 * remove their listeners later.
 */
package com.dalretec.rabbitapp.module.fastav;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class FastVideoFloatWindow_ViewBinding implements Unbinder {

    public FastVideoFloatWindow target;
    public View acceptView;
    public View refuseView;

    @UiThread
    public FastVideoFloatWindow_ViewBinding(FastVideoFloatWindow target, View source) {
        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        // The accept and refuse views are kept in fields because unbind needs them to remove the
        // click listeners it sets here.
        View acceptView = Utils.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'click'");
        target.btn_accept = Utils.castView(acceptView, R.id.btn_accept, "field 'btn_accept'", Button.class);
        this.acceptView = acceptView;
        // DebouncingOnClickListener forwards the click to target.click.
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View refuseView = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'click'");
        target.btn_refuse = Utils.castView(refuseView, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
        this.refuseView = refuseView;
        refuseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastVideoFloatWindow target = this.target;
        // Nulling target before clearing the fields makes a second unbind call fail fast with
        // IllegalStateException instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_nick = null;
        target.btn_accept = null;
        target.btn_refuse = null;
        target.tv_tips = null;
        target.tv_count_down = null;

        // Removing the listeners drops the inner classes' reference to the window, so the view no
        // longer keeps it alive.
        acceptView.setOnClickListener(null);
        acceptView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
    }
}
