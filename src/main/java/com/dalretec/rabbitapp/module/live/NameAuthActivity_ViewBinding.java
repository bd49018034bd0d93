/*
 * Binds NameAuthActivity's views. The constructor finds both photo slots, the two text fields and
 * the commit button by id. It stores the slots and fields in the activity and routes clicks on the
 * slots and the button through debouncing listeners to onClick. unbind nulls the activity's
 * fields, removes those three listeners and drops the target. Calling unbind a second time throws.
 */
package com.dalretec.rabbitapp.module.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class NameAuthActivity_ViewBinding<T extends NameAuthActivity> implements Unbinder {
    protected T target;

    /**
     * The raw clickable views, kept separately from the activity's fields so unbind can clear
     * their listeners after those fields are nulled.
     */
    private View ivPic1View;
    private View ivPic2View;
    private View commitButtonView;

    @UiThread
    public NameAuthActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onClick'");
        // castView checks that the found view is an ImageView before the field is set, so a view
        // of another type fails with an error naming ivPic1.
        target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        ivPic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onClick'");
        target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        ivPic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);

        // The commit button has no field on the activity. It is kept here only so unbind can clear
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPic1 = null;
        target.ivPic2 = null;
        target.etId = null;
        target.etName = null;

        ivPic1View.setOnClickListener(null);
        ivPic1View = null;

        ivPic2View.setOnClickListener(null);
        ivPic2View = null;

        commitButtonView.setOnClickListener(null);
        commitButtonView = null;
        this.target = null;
    }
}
