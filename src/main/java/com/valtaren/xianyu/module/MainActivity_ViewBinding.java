package com.valtaren.xianyu.module;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;
import com.valtaren.xianyu.web.BrowserView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", TabLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.icBottomTabMsg = Utils.getDrawable(res, theme, R.drawable.selector_ic_bottom_tab_msg);
    target.icBottomTagDynamic = Utils.getDrawable(res, theme, R.drawable.selector_ic_bottom_tab_dynamic);
    target.icBottomTabDiscoverMale = Utils.getDrawable(res, theme, R.drawable.selector_ic_bottom_tab_discover_male);
    target.icBottomTabMine = Utils.getDrawable(res, theme, R.drawable.selector_ic_bottom_tab_mine);
    target.msg = res.getString(R.string.msg);
    target.live = res.getString(R.string.private_live);
    target.mine = res.getString(R.string.mine);
    target.dynamic = res.getString(R.string.dynamic);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.iv_hide = null;
    target.rl_web = null;
    target.bottomNavigation = null;

    this.target = null;
  }
}
