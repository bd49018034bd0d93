/*
 * Connects a LoginPhonePwdView to the views inside a given source view, and sends clicks from four
 * of those views to the target's single onClick method. The constructor looks up each required
 * view by id. Where the target keeps a typed field, it casts the view and stores it there. It then
 * attaches a debouncing click listener and keeps the clickable view in a field of its own. unbind
 * later clears the target's fields and removes those listeners. It must run once, after
 * construction.
 */
package com.dalretec.rabbitapp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class LoginPhonePwdView_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  public LoginPhonePwdView target;

  public View viewResetPwd;

  public View viewClickRegister;

  public View viewChangeLogin;

  public View viewLogin;

  @UiThread
  public LoginPhonePwdView_ViewBinding(LoginPhonePwdView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and it is used in the
    // error raised when the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.tv_click_register, "field 'mTvClickRegister' and method 'onClick'");
    target.mTvClickRegister = Utils.castView(view, R.id.tv_click_register, "field 'mTvClickRegister'", TextView.class);
    viewClickRegister = view;
    // The debouncing listener drops rapid repeat clicks before they reach the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    viewChangeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reset-password and login views only get a click handler and no target field, so this
    // binding is the only place that still holds them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'onClick'");
    viewResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhonePwdView target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClickRegister = null;
    target.mEtPhone = null;
    target.etVerify = null;
    target.tvChangeLogin = null;

    // Listeners are removed so these views no longer reference the target through the anonymous
    // listeners.
    viewClickRegister.setOnClickListener(null);
    viewClickRegister = null;
    viewChangeLogin.setOnClickListener(null);
    viewChangeLogin = null;
    viewResetPwd.setOnClickListener(null);
    viewResetPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
