/*
 * Butter Knife binding for BlogVideoPreviewActivity. It assigns videoView and iv_play, and
 * registers one debouncing click listener on each of the three ids, all forwarding to
 * target.click. The back button gets only a listener, not a field. The view references are kept so
 * that unbind can detach every listener and clear the fields.
 */
package com.dalretec.rabbitapp.module.blogs;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.widget.MPVideoView;

public class BlogVideoPreviewActivity_ViewBinding implements Unbinder {
  public BlogVideoPreviewActivity target;

  /**
   * These hold the clicked views so unbind can remove their listeners after the target fields are
   * nulled.
   */
  public View videoViewRef;
  public View playViewRef;
  public View backViewRef;

  @UiThread
  public BlogVideoPreviewActivity_ViewBinding(final BlogVideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names both the field and the click method bound to
    // it.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'click'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", MPVideoView.class);
    videoViewRef = view;
    // Butter Knife's debouncing listener suppresses a rapid repeat click, so a quick double tap
    // cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'click'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", TextView.class);
    playViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Only a listener is bound for this id, so the activity has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogVideoPreviewActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_play = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    videoViewRef.setOnClickListener(null);
    videoViewRef = null;
    playViewRef.setOnClickListener(null);
    playViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
