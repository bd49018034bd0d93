/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of a LiveListView by id through
 * ButterKnife; binding throws when either id is missing from source or holds another view type.
 * unbind nulls both fields and may run only once.
 */
package cn.valtaren.xianyu.module.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import butterknife.internal.Utils;

public class LiveListView_ViewBinding implements Unbinder {
  public LiveListView target;

  @UiThread
  public LiveListView_ViewBinding(LiveListView target) {
    this(target, target);
  }

  @UiThread
  public LiveListView_ViewBinding(LiveListView target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListView target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
  }
}
