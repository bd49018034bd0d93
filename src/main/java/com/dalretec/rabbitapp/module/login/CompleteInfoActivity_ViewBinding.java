/*
 * Binds CompleteInfoActivity's views and click handlers from a root view, and undoes that in
 * unbind. The constructor looks up each required view, stores it in the activity's fields, and
 * attaches a debouncing listener to each of the four clickable views that forwards to
 * onViewClicked. Those four views are also kept here so that unbind can detach their listeners.
 * unbind may run only once: it nulls the activity fields, removes the listeners and drops its own
 * references.
 */
package com.dalretec.rabbitapp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the binding as cleared.
     */
    public CompleteInfoActivity target;
    public View btnStartView;
    public View changeView;
    public View birthView;
    public View startButton2View;

    @UiThread
    public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View view) {
        this.target = target;
        // Each lookup fails with the quoted description if the view is missing from the layout or
        // has another type.
        target.rb_male = Utils.findRequiredViewAsType(view, R.id.rb_male, "field 'rb_male'", RadioButton.class);
        target.rb_female = Utils.findRequiredViewAsType(view, R.id.rb_female, "field 'rb_female'", RadioButton.class);
        target.rg_gender = Utils.findRequiredViewAsType(view, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
        target.tv_3 = Utils.findRequiredViewAsType(view, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.etInvite = Utils.findRequiredViewAsType(view, R.id.et_invite, "field 'etInvite'", EditText.class);
        target.nick_name_et = Utils.findRequiredViewAsType(view, R.id.nick_name_et, "field 'nick_name_et'", EditText.class);
        // btn_start is both a field and a click target, so it is found once and then cast. Its
        // view is kept for unbind.
        View view1 = Utils.findRequiredView(view, R.id.btn_start, "field 'btn_start' and method 'onViewClicked'");
        target.btn_start = Utils.castView(view1, R.id.btn_start, "field 'btn_start'", TextView.class);
        btnStartView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.birth_tv = Utils.findRequiredViewAsType(view, R.id.birth_tv, "field 'birth_tv'", TextView.class);
        // view1 is reused here. The remaining three views are click targets only and have no
        // activity field.
        view1 = Utils.findRequiredView(view, R.id.change_tv, "method 'onViewClicked'");
        changeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.birth_ll, "method 'onViewClicked'");
        birthView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.start_btn2, "method 'onViewClicked'");
        startButton2View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CompleteInfoActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rb_male = null;
        target.rb_female = null;
        target.rg_gender = null;
        target.tv_3 = null;
        target.etInvite = null;
        target.nick_name_et = null;
        target.btn_start = null;
        target.birth_tv = null;

        // Listeners are removed so that the views stop forwarding clicks to the activity after
        // unbinding.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        birthView.setOnClickListener(null);
        birthView = null;
        startButton2View.setOnClickListener(null);
        startButton2View = null;
    }
}
