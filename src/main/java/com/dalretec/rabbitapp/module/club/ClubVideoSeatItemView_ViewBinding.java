/*
 * Binds the seat layout's views into the public fields of a ClubVideoSeatItemView and routes
 * clicks on cl_user and itemView to its onClick. unbind then nulls the fields and removes both
 * listeners. Each required lookup fails with a descriptive exception when its id is missing from
 * the source view.
 */
package com.dalretec.rabbitapp.module.club;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.agroom.view.DiceAnimView;

public class ClubVideoSeatItemView_ViewBinding implements Unbinder {
  public ClubVideoSeatItemView target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  public View clUserView;
  public View itemClickView;

  @UiThread
  public ClubVideoSeatItemView_ViewBinding(ClubVideoSeatItemView target) {
    // Uses the seat view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public ClubVideoSeatItemView_ViewBinding(final ClubVideoSeatItemView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_user, "field 'cl_user' and method 'onClick'");
    target.cl_user = Utils.castView(view, R.id.cl_user, "field 'cl_user'", ConstraintLayout.class);
    clUserView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and onClick adds its own fast-click
    // check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_link_def = Utils.findRequiredViewAsType(source, R.id.tv_link_def, "field 'tv_link_def'", TextView.class);
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    view = Utils.findRequiredView(source, R.id.itemView, "field 'itemView' and method 'onClick'");
    target.itemView = view;
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_seat_num = Utils.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'tv_seat_num'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_mic_state = Utils.findRequiredViewAsType(source, R.id.iv_mic_state, "field 'iv_mic_state'", ImageView.class);
    target.iv_speaking = Utils.findRequiredViewAsType(source, R.id.iv_speaking, "field 'iv_speaking'", ImageView.class);
    target.fl_surface = Utils.findRequiredViewAsType(source, R.id.fl_surface, "field 'fl_surface'", FrameLayout.class);
    target.fl_dice = Utils.findRequiredViewAsType(source, R.id.fl_dice, "field 'fl_dice'", DiceAnimView.class);
  }

  /**
   * A second call throws. Once the fields are nulled, setSize, setDiceAnimCallBack and the hide
   * runnable skip their work through their null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClubVideoSeatItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_user = null;
    target.tv_link_def = null;
    target.v_cover = null;
    target.itemView = null;
    target.tv_nick_name = null;
    target.tv_seat_num = null;
    target.iv_bg = null;
    target.iv_mic_state = null;
    target.iv_speaking = null;
    target.fl_surface = null;
    target.fl_dice = null;

    clUserView.setOnClickListener(null);
    clUserView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
