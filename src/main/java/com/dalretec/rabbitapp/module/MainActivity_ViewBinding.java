/*
 * Loads MainActivity's views, drawables and strings from an inflated layout into the activity's
 * fields, and connects two of those views to the activity's onClick. The constructor looks up each
 * required view by id, then reads five tab drawables and five strings from the source view's
 * context. It keeps its own references to the two clickable views so that unbind can detach their
 * listeners. unbind nulls the view fields and listeners, leaves the drawables and strings in
 * place, and throws if called a second time.
 */
package com.dalretec.rabbitapp.module;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;
import com.dalretec.rabbitapp.web.BrowserView;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    public MainActivity target;

    /**
     * Kept only so unbind can remove this view's listener after the activity's own field is
     * nulled.
     */
    public View tabCenterView;

    public View tvOptionView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
        target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
        target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'bottomNavigation'", TabLayout.class);
        View view;
        // The view is fetched once and then cast, so the same instance is stored in the activity
        // and given the listener; the message names both the field and the method for the error
        // raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_tab_center, "field 'iv_tab_center' and method 'onClick'");
        target.iv_tab_center = Utils.castView(view, R.id.iv_tab_center, "field 'iv_tab_center'", ImageView.class);
        tabCenterView = view;
        // The Butter Knife debouncing listener filters rapid repeated clicks before doClick
        // forwards the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_fast_tips = Utils.findRequiredViewAsType(source, R.id.rl_fast_tips, "field 'rl_fast_tips'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'onClick'");
        target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
        tvOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The source view's context supplies the resources, and ContextCompat loads each drawable
        // against that context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.icBottomTabMsg = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_msg);
        target.icBottomTagDynamic = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_dynamic);
        target.icBottomTabDiscoverMale = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_discover_male);
        target.icBottomTabMine = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_mine);
        target.icBottomTabLive = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_live);
        target.msg = res.getString(R.string.msg);
        target.home = res.getString(R.string.private_live);
        target.mine = res.getString(R.string.mine);
        target.dynamic = res.getString(R.string.dynamic);
        target.live = res.getString(R.string.live);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Nulling target right after this check makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.iv_hide = null;
        target.rl_web = null;
        target.bottomNavigation = null;
        target.iv_tab_center = null;
        target.rl_fast_tips = null;
        target.tv_option = null;

        // Removing the listener drops the anonymous listener, which captures target, before the
        // view reference itself is released.
        tabCenterView.setOnClickListener(null);
        tabCenterView = null;

        tvOptionView.setOnClickListener(null);
        tvOptionView = null;
    }
}
