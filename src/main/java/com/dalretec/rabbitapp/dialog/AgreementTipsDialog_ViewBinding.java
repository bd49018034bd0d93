/*
 * Binds AgreementTipsDialog's three view fields from the layout and routes clicks on both the
 * disagree and agree views, through debounced listeners, to its onClick. It keeps those two views
 * so unbind can detach the listeners after clearing the fields and target.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class AgreementTipsDialog_ViewBinding implements Unbinder {
  public AgreementTipsDialog target;

  public View tvDisagreeView;

  public View tvAgreeView;

  @UiThread
  public AgreementTipsDialog_ViewBinding(AgreementTipsDialog target, View source) {
    this.target = target;

    target.agreement_dialog_title = Utils.findRequiredViewAsType(source, R.id.agreement_dialog_title, "field 'agreement_dialog_title'", TextView.class);
    target.tv_clause_content = Utils.findRequiredViewAsType(source, R.id.tv_clause_content, "field 'tv_clause_content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tv_disagree' and method 'onClick'");
    target.tv_disagree = Utils.castView(view, R.id.tv_disagree, "field 'tv_disagree'", TextView.class);
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agree view has no field on the dialog and is looked up only to receive the click
    // listener, so unbind has nothing to clear for it there.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementTipsDialog target = this.target;
    // Clearing target right after the check makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement_dialog_title = null;
    target.tv_clause_content = null;
    target.tv_disagree = null;

    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
