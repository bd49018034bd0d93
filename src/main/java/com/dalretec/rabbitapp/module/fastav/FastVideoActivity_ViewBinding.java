/*
 * Binds FastVideoActivity's three view fields and sends clicks on the end-call button and the root
 * view to its click method. unbind clears all of these again.
 */
package com.dalretec.rabbitapp.module.fastav;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class FastVideoActivity_ViewBinding implements Unbinder {
  public FastVideoActivity target;

  public View viewEndCall;

  public View viewRoot;

  @UiThread
  public FastVideoActivity_ViewBinding(FastVideoActivity target) {
    // With no explicit root, the ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastVideoActivity_ViewBinding(final FastVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.video_render = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'video_render'", FastVideoView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'click'");
    // Kept so that unbind can detach the listener.
    viewEndCall = view;
    // The debouncing listener ignores rapid repeat clicks before it calls click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_root, "method 'click'");
    viewRoot = view;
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
    FastVideoActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.video_render = null;
    target.iv_cover = null;

    // The listeners are removed so the views no longer hold a reference back to the activity.
    viewEndCall.setOnClickListener(null);
    viewEndCall = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
