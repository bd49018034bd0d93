/*
 * Binds the list and refresh views of BlogListFragment from its layout when constructed, and
 * unbind sets them back to null and drops the target.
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

public class BlogListFragment_ViewBinding implements Unbinder {
  public BlogListFragment target;

  @UiThread
  public BlogListFragment_ViewBinding(BlogListFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogListFragment target = this.target;
    // unbind may run once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
  }
}
