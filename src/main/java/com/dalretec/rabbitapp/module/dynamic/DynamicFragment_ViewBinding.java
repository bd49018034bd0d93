/*
 * Binds DynamicFragment's views from the inflated layout and wires its clicks. The constructor
 * looks up the fail tip, pager, tab layout and send button by id and stores the first three in the
 * fragment's fields. It routes both clickable views through debouncing listeners to onViewClicked.
 * unbind reverses this by nulling the fragment's fields and the held views' listeners, and it may
 * run only once.
 */
package com.dalretec.rabbitapp.module.dynamic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear their listeners. The send button has no field on the fragment.
     */
    private View sendButtonView;
    private View failTipsView;
    @UiThread
    public DynamicFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
        target.tv_fail_tips = view;
        failTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_fail_tips = null;
        target.viewPager = null;
        target.tabLayout = null;

        failTipsView.setOnClickListener(null);
        failTipsView = null;

        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        this.target = null;
    }
}
