/*
 * Connects a DynamicDetailActivity to the views of its layout. The constructor finds each required
 * view by id, casts it and stores it on the activity. The back and report views also get a
 * DebouncingOnClickListener that forwards to target.onClick, and they are kept in this object's
 * fields. unbind clears the activity's fields, then removes both listeners so the views no longer
 * hold the activity, and throws if bindings were already cleared.
 */
package com.dalretec.rabbitapp.module.dynamic;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  public DynamicDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the report view's field below
   * serves the same purpose.
   */
  public View titleBackView;

  public View reportView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onClick'");
    target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    titleBackView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has just handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
    target.iv_praise_anim = Utils.findRequiredViewAsType(source, R.id.iv_praise_anim, "field 'iv_praise_anim'", RelativeLayout.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A null target means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_back = null;
    target.tv_title_name = null;
    target.tv_report = null;
    target.recyclerView = null;
    target.parent = null;
    target.iv_praise_anim = null;
    target.globalAnimView = null;

    // The listeners are detached after the fields are cleared; both kept views are non-null here
    // because the constructor always sets them.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
