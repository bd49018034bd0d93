/*
 * Binds the fragment's failure tip, pager and tab layout to its fields, and sends clicks on the
 * tip and on the send button to onViewClicked. The send button is held only here, not in the
 * fragment, so that unbind can detach its listener. unbind clears the fields and both listeners
 * and then the target, and a second call throws.
 */
package com.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  private View viewFailTips;

  private View viewSend;

  @UiThread
  public DynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    // The tip is stored as a plain View without a cast, which matches the type of the fragment's
    // field.
    target.tv_fail_tips = view;
    viewFailTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The send button has only a click binding, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Cleared bindings are reported with an exception instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_fail_tips = null;
    target.viewPager = null;
    target.tabLayout = null;

    viewFailTips.setOnClickListener(null);
    viewFailTips = null;
    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
