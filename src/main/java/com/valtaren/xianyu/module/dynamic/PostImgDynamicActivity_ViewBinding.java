/*
 * Connects the post screen's views to PostImgDynamicActivity. Four fields are filled by typed
 * lookups, ll_check is both a field and a click source, and tv_cancel and tv_send are only click
 * sources with no field. All three clickable views pass their clicks to the activity's onClick
 * through debouncing listeners. unbind nulls the five fields, detaches the three listeners and
 * clears target, and it throws if called a second time.
 */
package com.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class PostImgDynamicActivity_ViewBinding<T extends PostImgDynamicActivity> implements Unbinder {
    protected T                    target;
    private   View                 llCheckClickSource;
    private   View                 tvCancelClickSource;
    private   View                 tvSendClickSource;

    @UiThread
    public PostImgDynamicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
        target.tv_private_tips = Utils.findRequiredViewAsType(source, R.id.tv_private_tips, "field 'tv_private_tips'", TextView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        // Because ll_check is both a field and a click source, it is found and cast in two steps
        // and then also kept as a click source.
        target.ll_check = Utils.castView(Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onClick'"), R.id.ll_check, "field 'll_check'", LinearLayout.class);
        llCheckClickSource = target.ll_check;
        llCheckClickSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_cancel and tv_send have no field in the activity, so the only reference to them is
        // kept here for unbind.
        tvCancelClickSource = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelClickSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        tvSendClickSource = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
        tvSendClickSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag; a null target means the bindings were already
        // released.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        target.rv_pic = null;
        target.et_content = null;
        target.tv_private_tips = null;
        target.iv_check = null;
        target.ll_check = null;

        // Listeners are removed through the saved views, because target.ll_check was nulled just
        // above.
        llCheckClickSource.setOnClickListener(null);
        llCheckClickSource = null;
        tvCancelClickSource.setOnClickListener(null);
        tvCancelClickSource = null;
        tvSendClickSource.setOnClickListener(null);
        tvSendClickSource = null;
        this.target = null;
    }
}
