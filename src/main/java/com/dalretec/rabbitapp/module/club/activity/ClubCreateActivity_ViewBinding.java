/*
 * Binds ClubCreateActivity's avatar image, name field and create button from the layout, and sends
 * avatar and button clicks to its onclick method. The two clickable views are kept in this binding
 * so unbind can remove their listeners. unbind clears the fields and listeners once and throws on
 * a second call.
 */
package com.dalretec.rabbitapp.module.club.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class ClubCreateActivity_ViewBinding implements Unbinder {
    public ClubCreateActivity target;

    /**
     * This field and the next are kept only so unbind can remove the listeners.
     */
    public View viewHead;

    public View viewCreate;

    @UiThread
    public ClubCreateActivity_ViewBinding(final ClubCreateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The name field is only stored and gets no click handling.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onclick'");
        target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", Button.class);
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubCreateActivity target = this.target;
        // A repeated unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.et_name = null;
        target.btn_create = null;

        viewHead.setOnClickListener(null);
        viewHead = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
