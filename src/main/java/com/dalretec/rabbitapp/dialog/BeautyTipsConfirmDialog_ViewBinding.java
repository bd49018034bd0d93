/*
 * Connects a BeautyTipsConfirmDialog to its inflated layout. The constructor looks up the required
 * link TextView and acknowledge button, and routes button clicks through a debouncing listener to
 * the dialog's click method. unbind reverses this.
 */
package com.dalretec.rabbitapp.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class BeautyTipsConfirmDialog_ViewBinding implements Unbinder {
  public BeautyTipsConfirmDialog target;

  public View btnKnown;

  @UiThread
  public BeautyTipsConfirmDialog_ViewBinding(BeautyTipsConfirmDialog target, View source) {
    this.target = target;

    target.tv_download_link = Utils.findRequiredViewAsType(source, R.id.tv_download_link, "field 'tv_download_link'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_known, "method 'click'");
    btnKnown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyTipsConfirmDialog target = this.target;
    // A second unbind throws. Clearing target first marks the binding as spent before the view
    // references and the click listener are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download_link = null;

    btnKnown.setOnClickListener(null);
    btnKnown = null;
  }
}
