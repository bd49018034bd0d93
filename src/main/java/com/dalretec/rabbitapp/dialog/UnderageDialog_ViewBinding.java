/*
 * Binds UnderageDialog's cancel and save buttons by id from the inflated source view and routes
 * both clicks to target.click, which tells them apart by id. unbind clears the listeners and
 * references, and it throws if called a second time.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class UnderageDialog_ViewBinding implements Unbinder {
  public UnderageDialog target;

  public View cancelButton;

  public View saveButton;

  @UiThread
  public UnderageDialog_ViewBinding(UnderageDialog target, View source) {
    this.target = target;

    View view;
    // Each button is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
