/*
 * Binds AntiFraudDialog's icon, text, background and button fields from its layout and sends
 * clicks on the confirm button, through a debounced listener, to the dialog's click method. unbind
 * clears every bound field, detaches that listener, and may only run once.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class AntiFraudDialog_ViewBinding implements Unbinder {
  public AntiFraudDialog target;

  public View btnKnownView;

  @UiThread
  public AntiFraudDialog_ViewBinding(AntiFraudDialog target, View source) {
    this.target = target;

    target.ivAntiFraudIcon = Utils.findRequiredViewAsType(source, R.id.iv_anti_fraud_icon, "field 'ivAntiFraudIcon'", ImageView.class);
    target.tvAntiFraudTitle = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_title, "field 'tvAntiFraudTitle'", TextView.class);
    target.tvAntiFraudContent = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_content, "field 'tvAntiFraudContent'", TextView.class);
    target.tvAntiFraudTip = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_tip, "field 'tvAntiFraudTip'", TextView.class);
    // ll_bg is typed as a plain View, so no cast is needed.
    target.ll_bg = Utils.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_anti_fraud_known, "field 'btnAntiFraudKnown' and method 'click'");
    target.btnAntiFraudKnown = Utils.castView(view, R.id.btn_anti_fraud_known, "field 'btnAntiFraudKnown'", TextView.class);
    // Kept here so unbind can still reach the button after the dialog's field has been nulled.
    btnKnownView = view;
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
    AntiFraudDialog target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAntiFraudIcon = null;
    target.tvAntiFraudTitle = null;
    target.tvAntiFraudContent = null;
    target.tvAntiFraudTip = null;
    target.ll_bg = null;
    target.btnAntiFraudKnown = null;

    btnKnownView.setOnClickListener(null);
    btnKnownView = null;
  }
}
