/*
 * Binds the refresh layout and the recycler view found under source to the list view's fields, and
 * throws if either is missing or has the wrong type. unbind nulls both fields and then the target.
 * There are no listeners to detach, and a second call throws IllegalStateException.
 */
package com.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class DynamicListView_ViewBinding<T extends DynamicListView> implements Unbinder {
  /**
   * Held until unbind, and a null value marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public DynamicListView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mFriendRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mFriendRecycleView = null;

    this.target = null;
  }
}
