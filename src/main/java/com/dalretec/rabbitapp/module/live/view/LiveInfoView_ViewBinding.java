/*
 * Looks up the child views of a LiveInfoView by id in the given source view and stores them in the
 * target's fields. It also wires the clickable ones so that a click calls the target's single
 * onClick(View). The constructor does all the binding in one pass. unbind undoes it in order: it
 * nulls the target's view fields, detaches every click listener and finally drops the target.
 * Because every listener calls the same target.onClick, that method has to tell the views apart by
 * their id.
 */
package com.dalretec.rabbitapp.module.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.JoinRoomAnimView;
import com.netease.nim.uikit.rabbit.giftanim.widget.BarrageView;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.periscope.PeriscopeLayout;

public class LiveInfoView_ViewBinding<T extends LiveInfoView> implements Unbinder {
  /**
   * A null value marks the bindings as cleared, and any later call to unbind throws.
   */
  protected T target;

  /**
   * Each of the 15 xxxView fields keeps a view that was given a click listener, so unbind can
   * remove that listener even when the target has no field for the view.
   */
  private View ivHeadView;

  private View tvPointView;

  private View tvAudienceCountView;

  private View ivFocusView;

  private View tvEditHintView;

  private View btnSendView;

  private View ivBarrageSwitchView;

  private View ivLivePrizeView;

  private View ivLiveCameraView;

  private View ivLinkView;

  private View ivRedpacketView;

  private View vEmptyClickView;

  private View ivBgRedpacketView;

  private View ivGiftView;

  private View ivShareView;

  /**
   * Any id missing from source, or bound to a view of the wrong class, throws at that lookup and
   * leaves the binding half done. The quoted description string only feeds that error message.
   * target is final so the anonymous listeners can capture it.
   */
  @UiThread
  public LiveInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views with a typed field take two steps, findRequiredView and then castView. The
    // same raw View can then be stored typed on the target and also kept untyped here for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    // ButterKnife's debouncing listener drops a click that comes before the re-enable it posts to
    // the main thread has run. The flag behind this is shared by all such listeners, so a quick
    // tap on a second bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one call
    // and needs no binder field.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onClick'");
    target.tvPoint = Utils.castView(view, R.id.tv_point, "field 'tvPoint'", TextView.class);
    tvPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audience_count, "field 'tvAudienceCount' and method 'onClick'");
    target.tvAudienceCount = Utils.castView(view, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
    tvAudienceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'iv_focus' and method 'onClick'");
    target.iv_focus = Utils.castView(view, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare InterceptTouchRecyclerView at rv_user, or the cast fails and the
    // constructor throws.
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", InterceptTouchRecyclerView.class);
    // The id tv_edit_hint is stored in the field tvInput, and its binder field is named after the
    // id, not the target field.
    view = Utils.findRequiredView(source, R.id.tv_edit_hint, "field 'tvInput' and method 'onClick'");
    target.tvInput = Utils.castView(view, R.id.tv_edit_hint, "field 'tvInput'", TextView.class);
    tvEditHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    // There is no castView here, because sendMessageButtonInInputBar is a plain View, so any view
    // class at btn_send is accepted.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'onClick'");
    target.sendMessageButtonInInputBar = view;
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'onClick'");
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    ivBarrageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_prize, "field 'iv_live_prize' and method 'onClick'");
    target.iv_live_prize = Utils.castView(view, R.id.iv_live_prize, "field 'iv_live_prize'", ImageView.class);
    ivLivePrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_camera, "field 'iv_live_camera' and method 'onClick'");
    target.iv_live_camera = Utils.castView(view, R.id.iv_live_camera, "field 'iv_live_camera'", ImageView.class);
    ivLiveCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_link, "field 'iv_link' and method 'onClick'");
    target.iv_link = Utils.castView(view, R.id.iv_link, "field 'iv_link'", ImageView.class);
    ivLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'iv_redpacket' and method 'onClick'");
    target.iv_redpacket = Utils.castView(view, R.id.iv_redpacket, "field 'iv_redpacket'", ImageView.class);
    ivRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.view_barrage, "field 'barrageView'", BarrageView.class);
    target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.view_join, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", RecyclerView.class);
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.view_prize, "field 'periscopeLayout'", PeriscopeLayout.class);
    // btn_combo is also kept as a plain View, with no type check.
    target.btn_combo = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    // The view at marquee must be a MarqueeView.
    target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
    // v_empty_click is a plain View that still receives clicks, so it gets both a target field and
    // a binder field.
    view = Utils.findRequiredView(source, R.id.v_empty_click, "field 'v_empty_click' and method 'onClick'");
    target.v_empty_click = view;
    vEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_redpacket, "field 'ivBgRedPacket' and method 'onClick'");
    target.ivBgRedPacket = Utils.castView(view, R.id.iv_bg_redpacket, "field 'ivBgRedPacket'", ImageView.class);
    ivBgRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.redPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_num, "field 'redPacketNum'", TextView.class);
    target.rlRedPackets = Utils.findRequiredViewAsType(source, R.id.rl_redpacket, "field 'rlRedPackets'", RelativeLayout.class);
    // iv_gift and iv_share are looked up only for their clicks, so the target holds no reference
    // to them. ivGiftView and ivShareView are the only handles unbind has.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onClick'");
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, made after target was cleared at the end of the first, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This only drops the target's references to its views; the views themselves are not changed.
    target.iv_head = null;
    target.tv_nick = null;
    target.tvPoint = null;
    target.tvAudienceCount = null;
    target.iv_level = null;
    target.iv_focus = null;
    target.rv_user = null;
    target.tvInput = null;
    target.llOption = null;
    target.llInputView = null;
    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.iv_live_prize = null;
    target.iv_live_camera = null;
    target.iv_link = null;
    target.iv_redpacket = null;
    target.barrageView = null;
    target.joinRoomAnimView = null;
    target.msg_list = null;
    target.periscopeLayout = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;
    target.marquee = null;
    target.v_empty_click = null;
    target.ivBgRedPacket = null;
    target.redPacketNum = null;
    target.rlRedPackets = null;

    // Each listener captured target, so detaching them removes the views' references back to the
    // target. Afterwards, clicks no longer reach onClick.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvPointView.setOnClickListener(null);
    tvPointView = null;
    tvAudienceCountView.setOnClickListener(null);
    tvAudienceCountView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
    tvEditHintView.setOnClickListener(null);
    tvEditHintView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBarrageSwitchView.setOnClickListener(null);
    ivBarrageSwitchView = null;
    ivLivePrizeView.setOnClickListener(null);
    ivLivePrizeView = null;
    ivLiveCameraView.setOnClickListener(null);
    ivLiveCameraView = null;
    ivLinkView.setOnClickListener(null);
    ivLinkView = null;
    ivRedpacketView.setOnClickListener(null);
    ivRedpacketView = null;
    vEmptyClickView.setOnClickListener(null);
    vEmptyClickView = null;
    ivBgRedpacketView.setOnClickListener(null);
    ivBgRedpacketView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // This is cleared last, which is what makes the null check above reject any later call.
    this.target = null;
  }
}
