/*
 * Connects NickNameActivity's two view fields to the views in the given source and routes taps on
 * the delete icon to onViewClicked. unbind reverses this and may run only once.
 */
package com.dalretec.rabbitapp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class NickNameActivity_ViewBinding<T extends NickNameActivity> implements Unbinder {
    protected T target;

    private View ivDeleteView;

    @UiThread
    public NickNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        // One lookup serves the field, the kept reference and the listener, so unbind can later
        // detach the same view.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        // Butter Knife's debouncing listener ignores a click that comes before the previous one
        // has been handled, then calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etNickname = null;
        target.ivDelete = null;

        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;

        this.target = null;
    }
}
