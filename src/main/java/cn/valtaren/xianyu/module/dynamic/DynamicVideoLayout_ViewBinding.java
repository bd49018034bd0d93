/*
 * Finds the video view and play icon for DynamicVideoLayout, stores them in its fields, and sends
 * clicks on both to its onClick. Each view is kept in a field of this binding so unbind can remove
 * its listener. unbind clears the target's fields as well as the listeners.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
  private DynamicVideoLayout target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View videoViewTarget;

  private View ivPlayTarget;

  @UiThread
  public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target) {
    // The layout is searched from the target view itself.
    this(target, target);
  }

  @UiThread
  public DynamicVideoLayout_ViewBinding(final DynamicVideoLayout target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the videoView field and the click handler.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
    // castView throws if the view under this id is not a WxPlayer.
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
    videoViewTarget = view;
    // A debouncing listener ignores rapid repeat taps before handing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon uses the same pattern, so both views share onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicVideoLayout target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_play = null;

    // Removing the listeners stops later taps from reaching a layout that has been unbound.
    videoViewTarget.setOnClickListener(null);
    videoViewTarget = null;
    ivPlayTarget.setOnClickListener(null);
    ivPlayTarget = null;
  }
}
