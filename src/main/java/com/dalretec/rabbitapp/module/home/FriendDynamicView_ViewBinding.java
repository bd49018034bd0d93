/*
 * Binds FriendDynamicView's rv_dynamic RecyclerView into its rvDynamic field, throwing when the id
 * is missing or not a RecyclerView, and clears it on unbind, which throws if called a second time.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class FriendDynamicView_ViewBinding<T extends FriendDynamicView> implements Unbinder {
  protected T target;

  @UiThread
  public FriendDynamicView_ViewBinding(T target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDynamic = null;

    this.target = null;
  }
}
