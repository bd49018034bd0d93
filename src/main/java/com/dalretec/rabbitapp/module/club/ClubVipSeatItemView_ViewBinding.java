/*
 * Binds a ClubVipSeatItemView to the views of its layout. Seven views are only stored in fields.
 * The seat-option text and the seat frame are also kept here and get debounced listeners that call
 * the item's onClick. unbind() nulls all nine fields and detaches both listeners, and it throws if
 * called a second time.
 */
package com.dalretec.rabbitapp.module.club;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.agroom.view.DiceAnimView;
import com.dalretec.rabbitapp.module.audio.WaveView;

public class ClubVipSeatItemView_ViewBinding implements Unbinder {
  public ClubVipSeatItemView target;

  public View seatOptionView;
  public View rlSeatView;

  /**
   * Used when the item holds its own layout: the item itself is the root searched for every id.
   */
  @UiThread
  public ClubVipSeatItemView_ViewBinding(ClubVipSeatItemView target) {
    this(target, target);
  }

  @UiThread
  public ClubVipSeatItemView_ViewBinding(final ClubVipSeatItemView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or its view is not of the requested class, such as
    // WaveView or DiceAnimView below.
    target.ivLinkState = Utils.findRequiredViewAsType(source, R.id.iv_link_state, "field 'ivLinkState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_seat_option, "field 'tvSeatOption' and method 'onClick'");
    target.tvSeatOption = Utils.castView(view, R.id.tv_seat_option, "field 'tvSeatOption'", TextView.class);
    seatOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
    // The id iv_seat_cover lands in seatBg, and a missing view is reported under the field name.
    target.seatBg = Utils.findRequiredViewAsType(source, R.id.iv_seat_cover, "field 'seatBg'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    target.diceView = Utils.findRequiredViewAsType(source, R.id.iv_seat_dice, "field 'diceView'", DiceAnimView.class);
    // The seat frame and the option text share onClick, so the item tells them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.rl_seat, "field 'rlSeat' and method 'onClick'");
    target.rlSeat = Utils.castView(view, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
    rlSeatView = view;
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
    ClubVipSeatItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLinkState = null;
    target.tvSeatOption = null;
    target.tvSeat = null;
    target.tvNick = null;
    target.ivSeat = null;
    target.seatBg = null;
    target.waveView = null;
    target.diceView = null;
    target.rlSeat = null;

    // Listeners are removed through the references kept here because the item's fields were nulled
    // just above.
    seatOptionView.setOnClickListener(null);
    seatOptionView = null;
    rlSeatView.setOnClickListener(null);
    rlSeatView = null;
  }
}
