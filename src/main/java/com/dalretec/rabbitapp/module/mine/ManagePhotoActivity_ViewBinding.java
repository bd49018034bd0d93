/*
 * Binds rv_manage_list in ManagePhotoActivity to its view from the given layout when constructed,
 * and clears that field on unbind.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class ManagePhotoActivity_ViewBinding implements Unbinder {
  public ManagePhotoActivity target;

  @UiThread
  public ManagePhotoActivity_ViewBinding(ManagePhotoActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.rv_manage_list = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePhotoActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_manage_list = null;
  }
}
