/*
 * Finds the fragment's three views in the inflated layout and sends taps on the add button to the
 * fragment's click method. unbind clears those fields and the button listener so the fragment no
 * longer holds views.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class SetSayHelloListFragment_ViewBinding implements Unbinder {
  public SetSayHelloListFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  public View viewBtnAdd;

  @UiThread
  public SetSayHelloListFragment_ViewBinding(final SetSayHelloListFragment target, View source) {
    this.target = target;

    View view;
    target.tvDddHint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'tvDddHint'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    viewBtnAdd = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSayHelloListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDddHint = null;
    target.rv_list = null;
    target.refreshLayout = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
