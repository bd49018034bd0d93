/*
 * Connects EditMainActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id, failing with an exception if a required view is missing or
 * has the wrong type. It then assigns the views into the target's fields and attaches debouncing
 * listeners to the four clickable rows, each of which calls onViewClicked. It also copies the two
 * gender strings from resources. unbind reverses this and may run only once.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class EditMainActivity_ViewBinding<T extends EditMainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, where it doubles as the marker that bindings are
     * still active.
     */
    protected T target;

    /**
     * unbind clears the target's fields before detaching listeners, so it needs these separate
     * references to the clickable views.
     */
    private View photoClickView;
    private View nicknameClickView;
    private View birthdayClickView;
    private View signatureClickView;

    @UiThread
    public EditMainActivity_ViewBinding(final T targetActivity, View source) {
        this.target = targetActivity;

        targetActivity.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        // The description string only appears in the exception message when the view is absent or
        // of the wrong type.
        View view = Utils.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'onViewClicked'");
        targetActivity.llPhoto = Utils.castView(view, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
        photoClickView = view;
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a quick double tap opens the dialog or screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                targetActivity.onViewClicked(clickedView);
            }
        });
        targetActivity.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
        targetActivity.llNickname = Utils.castView(view2, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
        nicknameClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                targetActivity.onViewClicked(clickedView);
            }
        });
        targetActivity.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        // ll_sex is bound only as a field; no listener is attached to it.
        targetActivity.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        targetActivity.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
        targetActivity.llBirthday = Utils.castView(view3, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        birthdayClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                targetActivity.onViewClicked(clickedView);
            }
        });
        targetActivity.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_signature, "field 'llSignature' and method 'onViewClicked'");
        targetActivity.llSignature = Utils.castView(view4, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
        signatureClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                targetActivity.onViewClicked(clickedView);
            }
        });

        // Strings come from the source view's resources, so they follow the same configuration as
        // the layout.
        Resources res = source.getResources();
        targetActivity.male = res.getString(R.string.gender_male);
        targetActivity.female = res.getString(R.string.gender_female);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPhoto = null;
        target.llPhoto = null;
        target.tvNickname = null;
        target.llNickname = null;
        target.tvSex = null;
        target.llSex = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.tvSignature = null;
        target.llSignature = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes above.
        photoClickView.setOnClickListener(null);
        photoClickView = null;
        nicknameClickView.setOnClickListener(null);
        nicknameClickView = null;
        birthdayClickView.setOnClickListener(null);
        birthdayClickView = null;
        signatureClickView.setOnClickListener(null);
        signatureClickView = null;

        // Cleared last so the check at the top rejects any later call.
        this.target = null;
    }
}
