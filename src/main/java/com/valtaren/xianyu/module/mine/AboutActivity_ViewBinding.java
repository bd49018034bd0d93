/*
 * Binds the three views of AboutActivity and sends taps on the update text to its onViewClicked,
 * then undoes all of this in unbind. The update view is kept in a field of its own because unbind
 * must clear its listener after the target's fields have been nulled.
 */
package com.valtaren.xianyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View viewUpdate;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the error text names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewUpdate = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvUpdate = null;
    target.ivLogo = null;

    // Removing the listener drops the reference it holds to the activity.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;

    this.target = null;
  }
}
