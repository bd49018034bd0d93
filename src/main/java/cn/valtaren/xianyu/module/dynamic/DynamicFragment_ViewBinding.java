/*
 * Attaches DynamicFragment's four views from the given root view to its fields and sends clicks on
 * tv_fail_tips and btn_send to onViewClicked, which tells them apart by view id. Each lookup fails
 * at once if a required view is absent or has the wrong type. unbind clears the fields and both
 * click listeners, and throws if it is called a second time.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  public DynamicFragment target;

  public View view2131297753;

  public View view2131296488;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    // tv_fail_tips is declared as a plain View, so no cast is needed.
    target.tv_fail_tips = view;
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    view2131296488 = view;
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
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fail_tips = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.btn_send = null;

    // The two saved views let unbind remove the listeners after the target's fields are already
    // null.
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
