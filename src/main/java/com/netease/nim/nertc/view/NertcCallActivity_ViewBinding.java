/*
 * Looks up seven views by resource id under the activity's window decor view and stores them in
 * the activity's package-visible fields, then clears those fields on unbind. The one-argument
 * constructor passes the decor view as the source to the two-argument one. Each required lookup
 * throws if the id is absent or the view has a different type. So the activity's content must
 * already be in its window when a binding is built.
 */
package com.netease.nim.nertc.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class NertcCallActivity_ViewBinding implements Unbinder {
  private NertcCallActivity target;

  @UiThread
  public NertcCallActivity_ViewBinding(NertcCallActivity target) {
    // getWindow().getDecorView() is the root that holds the content view, so every id below is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NertcCallActivity_ViewBinding(NertcCallActivity target, View source) {
    this.target = target;

    target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.flEnd = Utils.findRequiredViewAsType(source, R.id.fl_end, "field 'flEnd'", FrameLayout.class);
    target.rl_countdown_tips = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips, "field 'rl_countdown_tips'", RelativeLayout.class);
    target.tvCountdownTips = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips, "field 'tvCountdownTips'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NertcCallActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind fail fast with
    // IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPre = null;
    target.flContent = null;
    target.flEnd = null;
    target.rl_countdown_tips = null;
    target.tvCountdownTips = null;
    target.tvCountdown = null;
    target.ivCharge = null;
  }
}
