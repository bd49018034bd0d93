/*
 * Connects FloatAdView to the views of its own layout. The constructor looks up the ad image, the
 * background and the close icon by id and stores them in the view's fields. The ad image and the
 * close icon send their clicks through debouncing listeners to the view's click method. unbind
 * clears those fields and detaches both listeners, and it may run only once.
 */
package com.dalretec.rabbitapp.module.home.floatad;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class FloatAdView_ViewBinding implements Unbinder {
  public FloatAdView target;

  public View adView;
  public View closeView;

  @UiThread
  public FloatAdView_ViewBinding(FloatAdView target) {
    // The view acts as its own layout root, so it is both the target and the source searched for
    // child ids.
    this(target, target);
  }

  @UiThread
  public FloatAdView_ViewBinding(final FloatAdView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'click'");
    // castView checks that the view found is an ImageView and throws otherwise.
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The background gets no listener, so taps on it never reach click.
    target.iv_bg_ad = Utils.findRequiredViewAsType(source, R.id.iv_bg_ad, "field 'iv_bg_ad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatAdView target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad = null;
    target.iv_bg_ad = null;
    target.iv_close = null;

    // The listeners are reached through adView and closeView because the view's own fields were
    // already nulled above.
    adView.setOnClickListener(null);
    adView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
