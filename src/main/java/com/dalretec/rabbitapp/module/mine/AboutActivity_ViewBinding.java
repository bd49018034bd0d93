/*
 * Connects AboutActivity's annotated fields to views found under the given source view and sends
 * clicks on the update view to onViewClicked. unbind undoes all of this exactly once.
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

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View updateClickView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw when the id is missing or the view has the wrong type, and
    // the message names the field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // The same view is also kept here so that unbind can detach its click listener after the
    // activity's fields have been nulled.
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBeianNumber = Utils.findRequiredViewAsType(source, R.id.tv_beian_number, "field 'tvBeianNumber'", TextView.class);
    target.l_beian = Utils.findRequiredView(source, R.id.l_beian, "field 'l_beian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvBeianNumber = null;
    target.l_beian = null;

    // Removing the listener drops the anonymous listener, which holds a reference back to the
    // activity.
    updateClickView.setOnClickListener(null);
    updateClickView = null;
  }
}
