/*
 * Connects MineFragment to the views of its layout. The constructor looks up each view by id and
 * stores it in the fragment's public fields, checking its type as it does so. It also attaches a
 * debouncing click listener to twelve views, and every listener forwards to target.onViewClicked.
 * The binding keeps its own reference to each clickable view so that unbind can later null the
 * fragment's fields, remove every listener and drop those references. unbind may run only once per
 * binding and throws if it is called again.
 */
package cn.valtaren.xianyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  public MineFragment target;

  /**
   * These twelve references exist only so unbind can detach the click listeners, including on
   * views that have no field in the fragment.
   */
  public View barBaseInfoView;
  public View chargeView;
  public View bugVipView;
  public View myEarningsView;
  public View priceSettingView;
  public View settingsView;
  public View videoVerifyView;
  public View shareView;
  public View iGuardView;
  public View privateSettingsView;
  public View guardMeView;
  public View taskCenterView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the ButterKnife Utils helpers put in the exception if the id
    // is missing from the layout or the view has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // Found and cast in two steps because the same view is both stored in a fragment field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.bar_base_info, "field 'barBaseInfo' and method 'onViewClicked'");
    target.barBaseInfo = Utils.castView(view, R.id.bar_base_info, "field 'barBaseInfo'", LinearLayout.class);
    barBaseInfoView = view;
    // Every listener forwards the clicked view to the same handler, which tells the views apart by
    // their id. The debouncing base class drops taps that come in too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bug_vip, "field 'btnBugVip' and method 'onViewClicked'");
    target.btnBugVip = Utils.castView(view, R.id.btn_bug_vip, "field 'btnBugVip'", TextView.class);
    bugVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_earnings, "field 'btnMyEarnings' and method 'onViewClicked'");
    target.btnMyEarnings = Utils.castView(view, R.id.btn_my_earnings, "field 'btnMyEarnings'", TextView.class);
    myEarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_setting, "field 'btnPriceSetting' and method 'onViewClicked'");
    target.btnPriceSetting = Utils.castView(view, R.id.btn_price_setting, "field 'btnPriceSetting'", TextView.class);
    priceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The verification text views get no listener here; taps in that area come through the
    // videoVerifyLayout container bound below.
    target.btnVideoVerify = Utils.findRequiredViewAsType(source, R.id.btn_video_verify, "field 'btnVideoVerify'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'onViewClicked'");
    target.btnSettings = Utils.castView(view, R.id.btn_settings, "field 'btnSettings'", TextView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuardMeNum = Utils.findRequiredViewAsType(source, R.id.tv_guard_me_num, "field 'tvGuardMeNum'", TextView.class);
    target.tvIGuardNum = Utils.findRequiredViewAsType(source, R.id.tv_i_guard_num, "field 'tvIGuardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoVerifyLayout, "field 'videoVerifyLayout' and method 'onViewClicked'");
    target.videoVerifyLayout = Utils.castView(view, R.id.videoVerifyLayout, "field 'videoVerifyLayout'", RelativeLayout.class);
    videoVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_i_guard, "field 'btn_i_guard' and method 'onViewClicked'");
    target.btn_i_guard = Utils.castView(view, R.id.btn_i_guard, "field 'btn_i_guard'", LinearLayout.class);
    iGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound only for clicks, so the references kept in this binding are the
    // only ones to them.
    view = Utils.findRequiredView(source, R.id.btn_private_settings, "method 'onViewClicked'");
    privateSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guard_me, "method 'onViewClicked'");
    guardMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_center, "method 'onViewClicked'");
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable before the field is cleared, so the fragment's fields can still
    // be reset below.
    MineFragment target = this.target;
    // A second call fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvId = null;
    target.barBaseInfo = null;
    target.btnCharge = null;
    target.btnBugVip = null;
    target.btnMyEarnings = null;
    target.btnPriceSetting = null;
    target.btnVideoVerify = null;
    target.tvVerifyStatus = null;
    target.btnSettings = null;
    target.tvGuardMeNum = null;
    target.tvIGuardNum = null;
    target.videoVerifyLayout = null;
    target.btn_share = null;
    target.btn_i_guard = null;

    // The anonymous listeners capture the fragment, so they are removed to keep the views from
    // holding on to it after unbind.
    barBaseInfoView.setOnClickListener(null);
    barBaseInfoView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    bugVipView.setOnClickListener(null);
    bugVipView = null;
    myEarningsView.setOnClickListener(null);
    myEarningsView = null;
    priceSettingView.setOnClickListener(null);
    priceSettingView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    videoVerifyView.setOnClickListener(null);
    videoVerifyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    iGuardView.setOnClickListener(null);
    iGuardView = null;
    privateSettingsView.setOnClickListener(null);
    privateSettingsView = null;
    guardMeView.setOnClickListener(null);
    guardMeView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
  }
}
