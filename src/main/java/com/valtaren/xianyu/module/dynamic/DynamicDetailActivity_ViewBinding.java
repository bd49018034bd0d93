/*
 * Binds the detail screen's views to fields of the target activity and sends clicks on the back
 * title and on the report view to the target's onClick through ButterKnife's
 * DebouncingOnClickListener. The constructor looks up each required view under source and throws
 * if one is missing or has the wrong type. unbind reverses this: it nulls the target's fields,
 * detaches the two click listeners and drops the target, so it can succeed only once.
 */
package com.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  /**
   * Held until unbind, and a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * The report view is kept here so that unbind can remove its click listener.
   */
  private View viewReport;

  private View viewTitleBack;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onClick'");
    target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    viewTitleBack = view;
    // Both clickable views call the same onClick, so the target has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
    target.iv_praise_anim = Utils.findRequiredViewAsType(source, R.id.iv_praise_anim, "field 'iv_praise_anim'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here and does not silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title_back = null;
    target.tv_title_name = null;
    target.tv_report = null;
    target.recyclerView = null;
    target.parent = null;
    target.iv_praise_anim = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewReport.setOnClickListener(null);
    viewReport = null;

    this.target = null;
  }
}
