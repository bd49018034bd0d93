/*
 * Finds rv_list and refreshLayout in the source view and stores them on a LiveListView, throwing
 * if either id is missing or holds the wrong class. unbind nulls both fields and then the target,
 * so a second call throws.
 */
package com.dalretec.rabbitapp.module.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class LiveListView_ViewBinding<T extends LiveListView> implements Unbinder {
  protected T target;

  @UiThread
  public LiveListView_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
