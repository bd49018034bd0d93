/*
 * Fills SignatureActivity's two view fields from the given source. There are no click bindings, so
 * unbind only clears those fields and the target.
 */
package com.valtaren.xianyu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class SignatureActivity_ViewBinding<T extends SignatureActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SignatureActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookups fail at once if the layout lacks the id or holds a different view
        // type.
        target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once target is cleared, a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSignature = null;
        target.tvNum = null;

        this.target = null;
    }
}
