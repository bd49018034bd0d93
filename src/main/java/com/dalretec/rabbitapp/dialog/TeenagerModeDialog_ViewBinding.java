/*
 * Connects TeenagerModeDialog to its inflated layout. The constructor finds both required buttons
 * in source and routes their clicks to target.onClick, which tells them apart by id. unbind
 * detaches the listeners and drops every reference. Build one binding per inflated view and call
 * unbind once; a second call throws.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class TeenagerModeDialog_ViewBinding implements Unbinder {
  public TeenagerModeDialog target;

  public View knownButton;

  public View teenagerModeButton;

  @UiThread
  public TeenagerModeDialog_ViewBinding(TeenagerModeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the string names the binding
    // in that error message.
    view = Utils.findRequiredView(source, R.id.btn_known, "method 'onClick'");
    knownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teenagermode, "method 'onClick'");
    teenagerModeButton = view;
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
    // Clearing target first makes any later unbind call fail fast instead of touching listeners
    // that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    knownButton.setOnClickListener(null);
    knownButton = null;
    teenagerModeButton.setOnClickListener(null);
    teenagerModeButton = null;
  }
}
