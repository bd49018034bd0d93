package com.dalretec.rabbitapp.module.home;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

/**
 * Binds rvDynamic from R.id.rv_dynamic. unbind() clears it again.
 */
public class FriendDynamicView_ViewBinding implements Unbinder {
  public FriendDynamicView target;

  @UiThread
  public FriendDynamicView_ViewBinding(FriendDynamicView target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicView target = this.target;
    // A second unbind() throws, because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
