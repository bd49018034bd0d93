/*
 * Wires InviteCodeDialog's cancel and jump buttons to its onClick through debouncing listeners,
 * and keeps both views so that unbind can detach them. Unlike the activity binding, it sets no
 * fields on the dialog.
 */
package com.dalretec.rabbitapp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    public InviteCodeDialog target;
    public View cancelView;
    public View jumpView;

    @UiThread
    public InviteCodeDialog_ViewBinding(InviteCodeDialog target, View view) {
        this.target = target;
        // The lookup fails with the quoted description if the button is missing from the layout.
        View view1 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onClick'");
        cancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_jump, "method 'onClick'");
        jumpView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind can run only once; a second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        jumpView.setOnClickListener(null);
        jumpView = null;
    }
}
