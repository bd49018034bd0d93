/*
 * Wires UpdateApkDialog's views and clicks. The constructor looks up each required view in source,
 * throwing if one is missing or of the wrong type, and routes clicks on tv_dismiss and tv_option
 * to target.onClick. unbind reverses this and may be called only once.
 */
package com.valtaren.xianyu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class UpdateApkDialog_ViewBinding<T extends UpdateApkDialog> implements Unbinder {
  protected T target;

  private View dismissView;

  private View optionView;

  @UiThread
  public UpdateApkDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
    target.tvDismiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners.
    dismissView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    optionView = view;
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
    T target = this.target;
    // A second unbind fails here because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDismiss = null;
    target.divider = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    optionView.setOnClickListener(null);
    optionView = null;

    this.target = null;
  }
}
