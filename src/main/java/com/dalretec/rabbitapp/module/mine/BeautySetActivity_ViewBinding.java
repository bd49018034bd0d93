/*
 * Binds BeautySetActivity.largeSizePreview, the container that both engines add their preview
 * views to. unbind clears the field and throws if called a second time.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class BeautySetActivity_ViewBinding implements Unbinder {
  public BeautySetActivity target;

  @UiThread
  public BeautySetActivity_ViewBinding(BeautySetActivity target, View source) {
    this.target = target;

    // The lookup requires a LinearLayout with this id; if the view is missing or of another type,
    // it throws.
    target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreview = null;
  }
}
