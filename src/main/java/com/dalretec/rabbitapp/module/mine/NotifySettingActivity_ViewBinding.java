/*
 * Binds eight views of NotifySettingActivity by id and loads the checked and unchecked icons with
 * the source view's context. It then hangs a debouncing listener on seven rows that calls onClick
 * with the tapped view. unbind clears the view fields and the listeners, and a second call throws.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

/**
 * Binds NotifySettingActivity's check rows and icons, and routes the seven row taps to onClick.
 */
public class NotifySettingActivity_ViewBinding implements Unbinder {
  public NotifySettingActivity target;

  public View[] clickViews;

  @UiThread
  public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
    this.target = target;

    // Field names and ids differ here (ring_msg is found at checkbox_ring_msg); the quoted text is
    // what the error names when an id is absent.
    target.ring_msg = Utils.findRequiredViewAsType(source, R.id.checkbox_ring_msg, "field 'ring_msg'", TextView.class);
    target.vibrate_msg = Utils.findRequiredViewAsType(source, R.id.checkbox_vibrate_msg, "field 'vibrate_msg'", TextView.class);
    target.ring_call = Utils.findRequiredViewAsType(source, R.id.checkbox_ring_call, "field 'ring_call'", TextView.class);
    target.vibrate_call = Utils.findRequiredViewAsType(source, R.id.checkbox_vibrate_call, "field 'vibrate_call'", TextView.class);
    target.msg_float = Utils.findRequiredViewAsType(source, R.id.checkbox_msg_float, "field 'msg_float'", TextView.class);
    target.checkboxAcceptMsg = Utils.findRequiredViewAsType(source, R.id.checkbox_accept_msg, "field 'checkboxAcceptMsg'", TextView.class);
    target.checkboxAcceptVideo = Utils.findRequiredViewAsType(source, R.id.checkbox_accept_video, "field 'checkboxAcceptVideo'", TextView.class);
    target.ll_msg_float = Utils.findRequiredViewAsType(source, R.id.ll_msg_float, "field 'll_msg_float'", LinearLayout.class);
    // The two icons are drawables, not views: they are read once, at bind time, through the
    // context of the source view.
    target.uncheck = ContextCompat.getDrawable(source.getContext(), R.mipmap.ic_uncheck);
    target.check = ContextCompat.getDrawable(source.getContext(), R.mipmap.ic_check);

    // Only seven ids are listed, so ll_msg_float is bound as a field but gets no click listener;
    // the order of ids sets the order of clickViews.
    int[] ids = {R.id.checkbox_ring_msg, R.id.checkbox_vibrate_msg, R.id.checkbox_ring_call, R.id.checkbox_vibrate_call,
        R.id.checkbox_msg_float, R.id.checkbox_accept_video, R.id.checkbox_accept_msg};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ring_msg = null;
    target.vibrate_msg = null;
    target.ring_call = null;
    target.vibrate_call = null;
    target.msg_float = null;
    target.checkboxAcceptMsg = null;
    target.checkboxAcceptVideo = null;
    target.ll_msg_float = null;

    // The listeners are removed because each one holds the activity through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
