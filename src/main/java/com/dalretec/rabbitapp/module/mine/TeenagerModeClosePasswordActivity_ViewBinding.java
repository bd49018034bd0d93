/*
 * Finds the code screen's button, code field and title in the source view and gives the button a
 * debouncing listener that calls viewClick with the tapped view. unbind clears the three fields
 * and that listener, and it throws when called a second time.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.widget.CodeEditText;

/**
 * Binds the guardian-code screen's button, code field and title, and routes the button to
 * viewClick.
 */
public class TeenagerModeClosePasswordActivity_ViewBinding implements Unbinder {
  public TeenagerModeClosePasswordActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the listener after it has
   * nulled btn_teenagermode_set_password.
   */
  public View buttonView;

  @UiThread
  public TeenagerModeClosePasswordActivity_ViewBinding(final TeenagerModeClosePasswordActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the click binding, and since the field is a plain View
    // no cast is needed.
    buttonView = Utils.findRequiredView(source, R.id.btn_teenagermode_set_password, "field 'btn_teenagermode_set_password' and method 'viewClick'");
    target.btn_teenagermode_set_password = buttonView;
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.code_et_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.code_et_teenagermode_set_password, "field 'code_et_teenagermode_set_password'", CodeEditText.class);
    target.title_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.title_teenagermode_set_password, "field 'title_teenagermode_set_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeClosePasswordActivity target = this.target;
    // A null target means the bindings were cleared already.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_teenagermode_set_password = null;
    target.code_et_teenagermode_set_password = null;
    target.title_teenagermode_set_password = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
