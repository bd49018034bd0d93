/*
 * Binds RedPacketDetailActivity's list view and sends debounced clicks on the back view to back().
 * unbind clears the list field and the back listener, and it throws if the bindings were already
 * cleared.
 */
package com.dalretec.rabbitapp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  public RedPacketDetailActivity target;

  public View viewBack;

  @UiThread
  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // iv_back has no field on the activity, so the view is kept here so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat unbind hits the check above.
    this.target = null;

    target.rv_list = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
