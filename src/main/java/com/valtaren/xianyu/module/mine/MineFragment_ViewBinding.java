/*
 * Attaches the views of MineFragment to its fields and sends taps on eleven views to its
 * onViewClicked, passing the tapped view so the handler can switch on its id. Each clickable view
 * is also kept in a private field of this binding so unbind can remove its listener. unbind first
 * nulls the fragment's seventeen view fields, then clears each listener and stored view, then
 * drops the target, so any later unbind throws.
 */
package com.valtaren.xianyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of these eleven fields holds a clickable view so unbind can detach its listener. Two of
   * them, private settings and guard-me, have no matching field in the fragment.
   */
  private View viewBarBaseInfo;
  private View viewCharge;
  private View viewBugVip;
  private View viewMyEarnings;
  private View viewPriceSetting;
  private View viewSettings;
  private View viewVideoVerify;
  private View viewShare;
  private View viewIGuard;
  private View viewPrivateSettings;
  private View viewGuardMe;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup fails at once if the id is missing from the layout or the view is not of the
    // requested class, so the layout must contain all of these views.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both: the view is cast
    // into the field, stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.bar_base_info, "field 'barBaseInfo' and method 'onViewClicked'");
    target.barBaseInfo = Utils.castView(view, R.id.bar_base_info, "field 'barBaseInfo'", LinearLayout.class);
    viewBarBaseInfo = view;
    // The debouncing listener drops taps that arrive before it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the tapped view, lets the single handler tell the eleven sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bug_vip, "field 'btnBugVip' and method 'onViewClicked'");
    target.btnBugVip = Utils.castView(view, R.id.btn_bug_vip, "field 'btnBugVip'", TextView.class);
    viewBugVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_earnings, "field 'btnMyEarnings' and method 'onViewClicked'");
    target.btnMyEarnings = Utils.castView(view, R.id.btn_my_earnings, "field 'btnMyEarnings'", TextView.class);
    viewMyEarnings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_setting, "field 'btnPriceSetting' and method 'onViewClicked'");
    target.btnPriceSetting = Utils.castView(view, R.id.btn_price_setting, "field 'btnPriceSetting'", TextView.class);
    viewPriceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are plain fields; taps on the verification row are caught through
    // videoVerifyLayout below.
    target.btnVideoVerify = Utils.findRequiredViewAsType(source, R.id.btn_video_verify, "field 'btnVideoVerify'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'onViewClicked'");
    target.btnSettings = Utils.castView(view, R.id.btn_settings, "field 'btnSettings'", TextView.class);
    viewSettings = view;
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
    viewVideoVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_i_guard, "field 'btn_i_guard' and method 'onViewClicked'");
    target.btn_i_guard = Utils.castView(view, R.id.btn_i_guard, "field 'btn_i_guard'", LinearLayout.class);
    viewIGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No fragment field is set for this id; the view is kept only so that its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.btn_private_settings, "method 'onViewClicked'");
    viewPrivateSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like private settings, this is a click target with no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_guard_me, "method 'onViewClicked'");
    viewGuardMe = view;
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
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener captures target, so the listeners cleared below are what stop taps from
    // reaching the fragment after unbind.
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

    // Each stored view loses its listener and then its reference, matching the eleven assignments
    // in the constructor.
    viewBarBaseInfo.setOnClickListener(null);
    viewBarBaseInfo = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewBugVip.setOnClickListener(null);
    viewBugVip = null;
    viewMyEarnings.setOnClickListener(null);
    viewMyEarnings = null;
    viewPriceSetting.setOnClickListener(null);
    viewPriceSetting = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewVideoVerify.setOnClickListener(null);
    viewVideoVerify = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewIGuard.setOnClickListener(null);
    viewIGuard = null;
    viewPrivateSettings.setOnClickListener(null);
    viewPrivateSettings = null;
    viewGuardMe.setOnClickListener(null);
    viewGuardMe = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
