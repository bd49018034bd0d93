/*
 * Binds UpdateApkDialog's title, content and dismiss views into its fields and routes clicks on
 * the dismiss and option views to target.onClick. The dismiss view is kept twice: as a Button in
 * target.tvDismiss for visibility changes, and as a plain View here so its listener can be
 * cleared. unbind nulls the dialog's fields and listeners, and it throws if called again.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class UpdateApkDialog_ViewBinding implements Unbinder {
  public UpdateApkDialog target;

  public View dismissButton;

  public View optionButton;

  @UiThread
  public UpdateApkDialog_ViewBinding(UpdateApkDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
    // castView throws when the view with this id is not a Button, so the layout must use a Button
    // or a subclass of it here.
    target.tvDismiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", Button.class);
    dismissButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    optionButton = view;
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
    // Copying target to a local before clearing the field lets the dialog's bound fields still be
    // nulled afterwards.
    UpdateApkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDismiss = null;

    dismissButton.setOnClickListener(null);
    dismissButton = null;
    optionButton.setOnClickListener(null);
    optionButton = null;
  }
}
