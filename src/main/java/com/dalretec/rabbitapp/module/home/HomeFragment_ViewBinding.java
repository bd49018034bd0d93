/*
 * Binds HomeFragment's views from source onto the target's fields, and for the clickable ones
 * installs a debounced listener that passes the tapped view to onViewClicked. Each clickable view
 * is also kept in its own field so that unbind can reach it again. unbind may run only once.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds HomeFragment's views and sends clicks on seven of them to onViewClicked. unbind() undoes
 * both the field assignments and the click listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  public HomeFragment target;

  /**
   * These view fields exist only so unbind can remove the listener from the same views.
   */
  public View viewAlertSetting;

  public View viewVideoSetting;

  public View viewVideoVerifyTip;

  public View viewSearch;

  public View viewRank;

  public View viewFailTips;

  public View viewDrag;

  /**
   * findRequiredView and its variants throw when an id is missing from source, so the layout must
   * contain all ten views. The shared local view is reassigned for each clickable id, which is why
   * each one is copied into its own field right away.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // viewPager, tabLayout and pop_msg_view are bound without any click listener.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
    target.rl_video_setting = Utils.castView(view, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
    viewVideoSetting = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alert_setting, "field 'rl_alert_setting' and method 'onViewClicked'");
    target.rl_alert_setting = Utils.castView(view, R.id.rl_alert_setting, "field 'rl_alert_setting'", RelativeLayout.class);
    viewAlertSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
    // Stored as a plain View, so no cast is needed; the same holds for btnRank, btnSearch,
    // action_drag_iv and tv_fail_tips.
    target.layoutVideoVerifyTip = view;
    viewVideoVerifyTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onViewClicked'");
    target.btnRank = view;
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = view;
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pop_msg_view = Utils.findRequiredViewAsType(source, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);
    view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onViewClicked'");
    target.action_drag_iv = view;
    viewDrag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    target.tv_fail_tips = view;
    viewFailTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws on a second call. target is cleared first, then all ten target fields, and then every
   * stored view loses its listener, which captures the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.rl_video_setting = null;
    target.rl_alert_setting = null;
    target.tabLayout = null;
    target.layoutVideoVerifyTip = null;
    target.btnRank = null;
    target.btnSearch = null;
    target.tv_fail_tips = null;
    target.pop_msg_view = null;
    target.action_drag_iv = null;

    viewVideoSetting.setOnClickListener(null);
    viewVideoSetting = null;
    viewAlertSetting.setOnClickListener(null);
    viewAlertSetting = null;
    viewVideoVerifyTip.setOnClickListener(null);
    viewVideoVerifyTip = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFailTips.setOnClickListener(null);
    viewFailTips = null;
    viewDrag.setOnClickListener(null);
    viewDrag = null;
  }
}
