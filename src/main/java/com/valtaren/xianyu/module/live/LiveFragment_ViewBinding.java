/*
 * Binds the views of a live fragment's layout onto its fields and routes clicks on five of them to
 * the fragment's single onViewClicked handler. The constructor looks up each view in the source
 * hierarchy, stores it on the target and keeps a private reference for listener cleanup; unbind
 * reverses this. The binding must be created on the UI thread. unbind may run only once, after
 * which the target's view fields are null.
 */
package com.valtaren.xianyu.module.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views let unbind detach listeners after the target's fields
   * have already been nulled.
   */
  private View viewLayoutVideoVerifyTip;

  private View viewBtnRank;

  private View viewRlVideoSetting;

  private View viewBtnSearch;

  private View viewTvFailTips;

  @UiThread
  public LiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is absent from the layout,
    // so a layout change that removes one of these ids breaks binding at construction.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
    target.rl_video_setting = Utils.castView(view, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
    viewRlVideoSetting = view;
    // The debouncing listener ignores a click that follows another too quickly and passes the
    // clicked view on, so onViewClicked must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
    // Unlike rl_video_setting, this view and the remaining clickable views are stored as plain
    // View without a cast.
    target.layoutVideoVerifyTip = view;
    viewLayoutVideoVerifyTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onViewClicked'");
    target.btnRank = view;
    viewBtnRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = view;
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    target.tv_fail_tips = view;
    viewTvFailTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.rl_video_setting = null;
    target.tabLayout = null;
    target.layoutVideoVerifyTip = null;
    target.btnRank = null;
    target.btnSearch = null;
    target.tv_fail_tips = null;

    viewRlVideoSetting.setOnClickListener(null);
    viewRlVideoSetting = null;
    viewLayoutVideoVerifyTip.setOnClickListener(null);
    viewLayoutVideoVerifyTip = null;
    viewBtnRank.setOnClickListener(null);
    viewBtnRank = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewTvFailTips.setOnClickListener(null);
    viewTvFailTips = null;

    this.target = null;
  }
}
