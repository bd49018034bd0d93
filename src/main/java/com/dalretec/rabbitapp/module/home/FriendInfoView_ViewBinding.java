/*
 * Connects FriendInfoView's annotated fields to the views of an inflated layout. The constructor
 * looks up each id in source and assigns the view to the matching field, and unbind later clears
 * all those fields. The binding holds its target until unbind, which may run only once.
 */
package com.dalretec.rabbitapp.module.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class FriendInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public FriendInfoView target;

  /**
   * Runs on the UI thread. Each lookup throws an exception naming the field if the id is missing
   * from source, and a typed lookup also throws if the view has another class.
   */
  @UiThread
  public FriendInfoView_ViewBinding(FriendInfoView target, View source) {
    this.target = target;

    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // vipBar, vipBarDivider and guardBar are declared as plain View, so they use the untyped
    // lookup with no cast.
    target.vipBar = Utils.findRequiredView(source, R.id.vip_bar, "field 'vipBar'");
    target.vipBarDivider = Utils.findRequiredView(source, R.id.vip_bar_divider, "field 'vipBarDivider'");
    target.vip_ll = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vip_ll'", LinearLayout.class);
    target.guardBar = Utils.findRequiredView(source, R.id.guard_bar, "field 'guardBar'");
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
    target.tvGuardTitle = Utils.findRequiredViewAsType(source, R.id.tv_guard_title, "field 'tvGuardTitle'", TextView.class);
    target.tvGuardSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_guard_subtitle, "field 'tvGuardSubtitle'", TextView.class);
    target.tvGuardScore = Utils.findRequiredViewAsType(source, R.id.tv_guard_score, "field 'tvGuardScore'", TextView.class);
    target.ivGuardIcon = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon, "field 'ivGuardIcon'", ImageView.class);
    target.medalTitle = Utils.findRequiredViewAsType(source, R.id.medal_title, "field 'medalTitle'", TextView.class);
    target.medalSubtitle = Utils.findRequiredViewAsType(source, R.id.medal_subtitle, "field 'medalSubtitle'", TextView.class);
    target.rvMedals = Utils.findRequiredViewAsType(source, R.id.rv_medals, "field 'rvMedals'", RecyclerView.class);
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    target.tvGiftSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_sum, "field 'tvGiftSum'", TextView.class);
    target.iv_live_label = Utils.findRequiredViewAsType(source, R.id.iv_live_label, "field 'iv_live_label'", ImageView.class);
    target.tv_live_level = Utils.findRequiredViewAsType(source, R.id.tv_live_level, "field 'tv_live_level'", TextView.class);
    target.tv_live_value = Utils.findRequiredViewAsType(source, R.id.tv_live_value, "field 'tv_live_value'", TextView.class);
    target.tv_live_state = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.ll_album = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'll_album'", LinearLayout.class);
    target.tv_num_photo = Utils.findRequiredViewAsType(source, R.id.tv_num_photo, "field 'tv_num_photo'", TextView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoView target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // keeps the view alive after unbind returns.
    this.target = null;

    // Each field set in the constructor is nulled here, one for one, so the target stops holding
    // the inflated views.
    target.tvSignature = null;
    target.vipBar = null;
    target.vipBarDivider = null;
    target.vip_ll = null;
    target.guardBar = null;
    target.ivGuard = null;
    target.tvGuardTitle = null;
    target.tvGuardSubtitle = null;
    target.tvGuardScore = null;
    target.ivGuardIcon = null;
    target.medalTitle = null;
    target.medalSubtitle = null;
    target.rvMedals = null;
    target.ll_medal = null;
    target.rv_label = null;
    target.tvGiftSum = null;
    target.iv_live_label = null;
    target.tv_live_level = null;
    target.tv_live_value = null;
    target.tv_live_state = null;
    target.ll_live = null;
    target.ll_album = null;
    target.tv_num_photo = null;
    target.rv_photo = null;
  }
}
