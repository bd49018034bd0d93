/*
 * Wires the activity's views and clicks: the constructor looks up each required view in source,
 * assigns it to the target's field and, for the four clickable views, installs a ButterKnife
 * debouncing listener that forwards to target.onClick. Those listener views are also kept here so
 * unbind can detach them, and unbind may run only once, since a second call throws.
 */
package com.dalretec.rabbitapp.module.dynamic;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class PostImgDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  public PostImgDynamicActivity target;

  public View cancelView;

  public View sendView;

  public View loadingView;

  public View rootView;

  @UiThread
  public PostImgDynamicActivity_ViewBinding(final PostImgDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rl_loading, "field 'image_rl_loading' and method 'onClick'");
    target.image_rl_loading = Utils.castView(view, R.id.image_rl_loading, "field 'image_rl_loading'", RelativeLayout.class);
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlRoot is bound only for its click, so it has no field on the target and is held only in
    // rootView.
    view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostImgDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pic = null;
    target.et_content = null;
    target.tv_cancel = null;
    target.tv_send = null;
    target.image_rl_loading = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // released activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
