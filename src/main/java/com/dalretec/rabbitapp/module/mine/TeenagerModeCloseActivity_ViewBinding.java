package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

/**
 * Connects TeenagerModeCloseActivity to its layout. It binds btn_teenagermode as a TextView field,
 * and gives that button, the title back view and the online-service button each a debouncing
 * listener that calls onClick. unbind clears the field and detaches all three listeners, and it
 * may run only once.
 */
public class TeenagerModeCloseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are gone.
   */
  public TeenagerModeCloseActivity target;

  public View teenagerModeButtonView;
  public View titleBackView;
  public View onlineServiceView;

  @UiThread
  public TeenagerModeCloseActivity_ViewBinding(TeenagerModeCloseActivity target, View source) {
    this.target = target;

    View view;
    // Only this view becomes a field; the other two only get listeners.
    view = Utils.findRequiredView(source, R.id.btn_teenagermode, "field 'btn_teenagermode' and method 'onClick'");
    target.btn_teenagermode = Utils.castView(view, R.id.btn_teenagermode, "field 'btn_teenagermode'", TextView.class);
    teenagerModeButtonView = view;
    // Debouncing drops repeat taps, so one quick double tap opens only one password screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_online_service, "method 'onClick'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeCloseActivity target = this.target;
    // A second unbind throws instead of calling methods on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_teenagermode = null;

    // Listeners are removed so the views no longer reach the activity through the listener
    // objects.
    teenagerModeButtonView.setOnClickListener(null);
    teenagerModeButtonView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
  }
}
