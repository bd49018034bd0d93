/*
 * Butter Knife binding for GreetDialog. The constructor finds five views in source and stores them
 * in the dialog's fields. Taps on btn_greet, tv_next and btn_close all go through one listener to
 * GreetDialog.onClick. unbind nulls those fields and works only once per binding.
 */
package com.dalretec.rabbitapp.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.valtaren.xianyu.R;

public class GreetDialog_ViewBinding implements Unbinder {
  public GreetDialog target;

  @UiThread
  public GreetDialog_ViewBinding(final GreetDialog target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, naming the field in its message.
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.rv_greet = Utils.findRequiredViewAsType(source, R.id.rv_greet, "field 'rv_greet'", RecyclerView.class);
    target.sp_content = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'sp_content'", Spinner.class);
    target.btn_greet = Utils.findRequiredViewAsType(source, R.id.btn_greet, "field 'btn_greet'", Button.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    // One debouncing listener serves all three views: after a tap it ignores further taps until
    // its posted re-enable runs on the main thread, so a quick double tap reaches onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    target.btn_greet.setOnClickListener(click);
    target.tv_next.setOnClickListener(click);
    // btn_close gets no field, only the shared click listener.
    Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'").setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetDialog target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_bg = null;
    target.rv_greet = null;
    target.sp_content = null;
    target.btn_greet = null;
    target.tv_next = null;
  }
}
