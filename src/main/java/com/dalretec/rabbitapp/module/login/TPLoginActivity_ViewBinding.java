/*
 * Binds TPLoginActivity's views for ButterKnife: the constructor looks up each required view in
 * the source hierarchy, stores three of them on the activity's fields, and sends clicks from the
 * checkbox, WX, QQ and login views to target.click. unbind reverses all of this and may run only
 * once.
 */
package com.dalretec.rabbitapp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class TPLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public TPLoginActivity target;

  public View tvAgreementCheckView;

  public View wenxinView;

  public View qqView;

  public View loginOrRegistView;

  @UiThread
  public TPLoginActivity_ViewBinding(TPLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_agreement_check, "field 'tvAgreementCheck' and method 'click'");
    target.tvAgreementCheck = Utils.castView(view, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
    tvAgreementCheckView = view;
    // The debouncing listener drops a click that follows another too closely; click adds
    // FastClickGuard on top of this for every view except the checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.agreement_ll = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll'");
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fr_wenxin, "method 'click'");
    wenxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_qq, "method 'click'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_or_regist, "method 'click'");
    loginOrRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TPLoginActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null. Clearing the
    // listeners afterwards means the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreementCheck = null;
    target.agreement_ll = null;
    target.tv_agreement = null;

    tvAgreementCheckView.setOnClickListener(null);
    tvAgreementCheckView = null;
    wenxinView.setOnClickListener(null);
    wenxinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    loginOrRegistView.setOnClickListener(null);
    loginOrRegistView = null;
  }
}
