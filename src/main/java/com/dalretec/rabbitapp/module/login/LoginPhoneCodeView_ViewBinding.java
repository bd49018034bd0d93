/*
 * Wires LoginPhoneCodeView's annotated fields and its click handler to the layout. Four text views
 * are bound both as fields and as click targets, the two edit texts as fields only, and the login
 * button only as a click target. Each clickable view is also kept here so that unbind can remove
 * its listener.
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

public class LoginPhoneCodeView_ViewBinding implements Unbinder {
  public LoginPhoneCodeView target;

  public View clickRegisterView;

  public View getCodeView;

  public View resetPwdView;

  public View changeLoginView;

  public View loginView;

  @UiThread
  public LoginPhoneCodeView_ViewBinding(LoginPhoneCodeView target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this view or it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_click_register, "field 'mTvClickRegister' and method 'onClick'");
    target.mTvClickRegister = Utils.castView(view, R.id.tv_click_register, "field 'mTvClickRegister'", TextView.class);
    clickRegisterView = view;
    // The debouncing listener forwards to onClick, which applies its own FastClickGuard check as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onClick'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    changeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // The login button has no field on the target, so loginView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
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
    LoginPhoneCodeView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClickRegister = null;
    target.tvGetCode = null;
    target.tvResetPwd = null;
    target.tvChangeLogin = null;
    target.mEtPhone = null;
    target.etVerify = null;

    // Listeners are removed before the references are dropped, so a later tap cannot reach onClick
    // on a view whose fields are now null.
    clickRegisterView.setOnClickListener(null);
    clickRegisterView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    changeLoginView.setOnClickListener(null);
    changeLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
