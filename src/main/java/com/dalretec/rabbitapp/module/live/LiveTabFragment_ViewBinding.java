/*
 * Binds LiveTabFragment's views. The constructor looks up the pager, tab layout, rank button and
 * start button by id and stores them in the fragment. It sends clicks on both buttons through
 * debouncing listeners to onClick. unbind nulls those fields, clears the buttons' listeners and
 * drops the target, and it throws if the bindings are already cleared.
 */
package com.dalretec.rabbitapp.module.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class LiveTabFragment_ViewBinding<T extends LiveTabFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listeners set below.
     */
    private View rankButtonView;
    private View startButtonView;
    @UiThread
    public LiveTabFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // A missing view or one of the wrong type fails here, while the fragment's view is being
        // created, rather than later when it is used.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onClick'");
        target.btnRank = view;
        rankButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
        target.btnStart = view;
        startButtonView = view;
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
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // button views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.tabLayout = null;
        target.btnRank = null;
        target.btnStart = null;

        rankButtonView.setOnClickListener(null);
        rankButtonView = null;

        startButtonView.setOnClickListener(null);
        startButtonView = null;
        this.target = null;
    }
}
