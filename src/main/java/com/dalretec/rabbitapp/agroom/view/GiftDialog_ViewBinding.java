/*
 * Wires a GiftDialog to its inflated layout. The constructor looks up each required view under
 * source by id, casts it where the field has a narrower type, and stores it on the dialog. Three
 * of those views also get debounced click listeners that all forward to the dialog's onClick. The
 * binding keeps its own references to those three clickable views so that unbind can detach their
 * listeners after the dialog's fields are cleared. unbind may run once; a second call finds target
 * null and throws.
 */
package com.dalretec.rabbitapp.agroom.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;

public class GiftDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public GiftDialog target;

  /**
   * Held only so unbind can remove the listener; the same view is also stored on the dialog, where
   * unbind clears it first.
   */
  public View btnSendView;

  public View btnComboView;

  public View clUserAllView;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tl_tab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tl_tab'", TabLayout.class);
    View view;
    // findRequiredView throws when the id is absent from source, with the description string in
    // the message, so a layout missing this view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // Debouncing drops a click that arrives before the main thread re-enables the listener after
    // the previous one, so one double tap does not run the dialog's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    // Stored as a plain View with no cast, unlike the other clickable views.
    target.btn_combo = view;
    btnComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_gift_select = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'iv_gift_select'", ImageView.class);
    target.rv_target = Utils.findRequiredViewAsType(source, R.id.rv_target, "field 'rv_target'", RecyclerView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_user_all, "field 'cl_user_all' and method 'onClick'");
    target.cl_user_all = Utils.castView(view, R.id.cl_user_all, "field 'cl_user_all'", ConstraintLayout.class);
    clUserAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.pager = null;
    target.tl_tab = null;
    target.btnSend = null;
    target.btn_combo = null;
    target.iv_gift_select = null;
    target.rv_target = null;
    target.iv_all = null;
    target.tv_all = null;
    target.cl_user_all = null;
    target.tv_time = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    clUserAllView.setOnClickListener(null);
    clUserAllView = null;
  }
}
