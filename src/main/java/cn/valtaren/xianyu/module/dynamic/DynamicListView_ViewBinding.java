/*
 * Connects DynamicListView's refresh layout and recycler view fields to the views with those ids
 * in the inflated layout. unbind clears both fields and can run only once.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class DynamicListView_ViewBinding implements Unbinder {
  private DynamicListView target;

  @UiThread
  public DynamicListView_ViewBinding(DynamicListView target) {
    // Uses the view itself as the place to search for the child views.
    this(target, target);
  }

  @UiThread
  public DynamicListView_ViewBinding(DynamicListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so the fields are
    // never left null after binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mFriendRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListView target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRefreshLayout = null;
    target.mFriendRecycleView = null;
  }
}
