/*
 * Binds the `rvDynamic` field of a FriendBlogView to the RecyclerView with id `rv_dynamic` under
 * the source view. The lookup throws if that view is missing or has another type. `unbind` nulls
 * the field again.
 */
package com.dalretec.rabbitapp.module.blogs;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class FriendBlogView_ViewBinding implements Unbinder {
  public FriendBlogView target;

  @UiThread
  public FriendBlogView_ViewBinding(FriendBlogView target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendBlogView target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
