/*
 * Connects ClubVideoSeatView to its layout the way ButterKnife bindings do. The constructor looks
 * up the four seat views by id, each of which must exist and be a ClubVideoSeatItemView, and
 * stores them in order as seatItemViews. unbind drops both the list and the target; a second
 * unbind throws because target is already null.
 */
package com.dalretec.rabbitapp.module.club;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class ClubVideoSeatView_ViewBinding implements Unbinder {
  public ClubVideoSeatView target;

  @UiThread
  public ClubVideoSeatView_ViewBinding(ClubVideoSeatView target) {
    // Searches the target view itself for the seat ids.
    this(target, target);
  }

  @UiThread
  public ClubVideoSeatView_ViewBinding(ClubVideoSeatView target, View source) {
    this.target = target;

    target.seatItemViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.v_seat1, "field 'seatItemViews'", ClubVideoSeatItemView.class), Utils.findRequiredViewAsType(source, R.id.v_seat2, "field 'seatItemViews'", ClubVideoSeatItemView.class), Utils.findRequiredViewAsType(source, R.id.v_seat3, "field 'seatItemViews'", ClubVideoSeatItemView.class), Utils.findRequiredViewAsType(source, R.id.v_seat4, "field 'seatItemViews'", ClubVideoSeatItemView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubVideoSeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatItemViews = null;
  }
}
