/*
 * Connects LiveTabFragment to its inflated layout: the constructor looks up each required view by
 * id and stores it in the fragment's fields. Both buttons route clicks through debouncing
 * listeners to the fragment's single onClick. unbind clears the fragment's fields and detaches the
 * listeners, and it may run only once per binding.
 */
package cn.valtaren.xianyu.module.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class LiveTabFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null value is what marks the bindings as cleared.
   */
  public LiveTabFragment target;

  /**
   * These are kept apart from the fragment's fields so unbind can still reach the buttons after it
   * has nulled those fields.
   */
  public View rankView;
  public View startView;

  @UiThread
  public LiveTabFragment_ViewBinding(final LiveTabFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is absent from the layout or the view has another type, so the
    // layout must contain both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onClick'");
    target.btnRank = view;
    rankView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, on top of the fragment's own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTabFragment target = this.target;
    // A second call throws instead of failing on the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.btnRank = null;
    target.btnStart = null;

    // Removing the listeners drops the references to the fragment that they capture.
    rankView.setOnClickListener(null);
    rankView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
