/*
 * Butter Knife binding that finds the two required views in the inflated layout and assigns them
 * to the activity's fields.
 */
package com.dalretec.rabbitapp.module.blogs;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class BlogNewsActivity_ViewBinding implements Unbinder {
  public BlogNewsActivity target;

  @UiThread
  public BlogNewsActivity_ViewBinding(BlogNewsActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type; the message names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogNewsActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
