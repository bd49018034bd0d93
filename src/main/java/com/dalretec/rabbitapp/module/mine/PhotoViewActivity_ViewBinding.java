/*
 * Connects PhotoViewActivity's view fields to the matching views in the inflated layout and sends
 * clicks on the back text view to onViewClicked. The constructor fails through Utils when a
 * required id is missing or has the wrong type. unbind reverses the wiring and can run only once.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.module.dynamic.VerticalRecyclerView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  public PhotoViewActivity target;

  /**
   * Held separately so unbind can still remove the click listener after the target's own field has
   * been cleared.
   */
  public View viewTitleBack;

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onViewClicked'");
    target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    viewTitleBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_back = null;
    target.tv_title_name = null;
    target.tv_report = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // click handler.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
