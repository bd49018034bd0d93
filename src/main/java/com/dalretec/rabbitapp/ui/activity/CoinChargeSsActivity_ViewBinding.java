/*
 * ButterKnife binding that fills CoinChargeSsActivity.tv_hint from the given root view and clears
 * it again on unbind.
 */
package com.dalretec.rabbitapp.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {
    public CoinChargeSsActivity target;

    @UiThread
    public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
        this.target = target;
        // Throws if the source has no R.id.tv_hint view or it is not a TextView; the quoted field
        // name appears in the error.
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CoinChargeSsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_hint = null;
    }
}
