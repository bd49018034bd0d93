/*
 * Binds the views of a LiveInfoView to its fields through ButterKnife and sends clicks on nineteen
 * views to the single target.onClick handler. The two-argument constructor looks up each view by
 * id in source, casts it to the field's type and stores it on the target. For every clickable view
 * it also keeps the raw view in a field of its own, so unbind can later detach the listener. The
 * one-argument constructor uses the target itself as source. unbind may run only once: it nulls
 * every target field and every stored clickable view, and a second call throws.
 */
package cn.valtaren.xianyu.module.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.periscope.PeriscopeLayout;

import com.netease.nim.uikit.rabbit.JoinRoomAnimView;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveInfoView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here also marks the binding as already
   * unbound.
   */
  public LiveInfoView target;

  /**
   * Clickable views kept apart from the target's fields so unbind can still remove their listeners
   * after the target fields are nulled; the edit-hint, gift and share views further down have no
   * target field at all, so these are their only references.
   */
  public View ivHeadView;
  public View tvPointView;
  public View tvAudienceCountView;
  public View ivFocusView;
  public View btnSendView;
  public View ivBarrageSwitchView;
  public View ivLivePrizeView;
  public View ivLiveCameraView;
  public View ivLinkView;
  public View ivAnchorMicView;
  public View ivAudioLinkView;
  public View ivDiceView;
  public View ivRedpacketView;
  public View tvMoreMsgView;
  public View vEmptyClickView;
  public View ivBgRedpacketView;
  public View ivEditHintView;
  public View ivGiftView;
  public View ivShareView;

  @UiThread
  public LiveInfoView_ViewBinding(LiveInfoView target) {
    // The target is its own root view, so every lookup searches the target's own hierarchy.
    this(target, target);
  }

  @UiThread
  public LiveInfoView_ViewBinding(final LiveInfoView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, then both cast into the target field and
    // kept for unbinding.
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // missing from source, and castView throws when the view is not of the given class, so a
    // layout without one of these ids fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick only once; every clickable view forwards to
    // the same target.onClick, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a click listener need no stored reference here; only the target field is
    // set, and unbind only nulls it.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onClick'");
    target.tvPoint = Utils.castView(view, R.id.tv_point, "field 'tvPoint'", TextView.class);
    tvPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audience_count, "field 'tvAudienceCount' and method 'onClick'");
    target.tvAudienceCount = Utils.castView(view, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
    tvAudienceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'iv_focus' and method 'onClick'");
    target.iv_focus = Utils.castView(view, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rv_user must be an InterceptTouchRecyclerView in the layout; a plain RecyclerView under this
    // id would fail the type check.
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", InterceptTouchRecyclerView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    // The send button is kept as a plain View, so no cast is made and any view type under this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'onClick'");
    target.sendMessageButtonInInputBar = view;
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'onClick'");
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    ivBarrageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_prize, "field 'iv_live_prize' and method 'onClick'");
    target.iv_live_prize = Utils.castView(view, R.id.iv_live_prize, "field 'iv_live_prize'", ImageView.class);
    ivLivePrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_camera, "field 'iv_live_camera' and method 'onClick'");
    target.iv_live_camera = Utils.castView(view, R.id.iv_live_camera, "field 'iv_live_camera'", ImageView.class);
    ivLiveCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_link, "field 'iv_link' and method 'onClick'");
    target.iv_link = Utils.castView(view, R.id.iv_link, "field 'iv_link'", ImageView.class);
    ivLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anchor_mic, "field 'ivAnchorMic' and method 'onClick'");
    target.ivAnchorMic = Utils.castView(view, R.id.iv_anchor_mic, "field 'ivAnchorMic'", ImageView.class);
    ivAnchorMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_link, "field 'ivAudioLink' and method 'onClick'");
    target.ivAudioLink = Utils.castView(view, R.id.iv_audio_link, "field 'ivAudioLink'", ImageView.class);
    ivAudioLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'onClick'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'", ImageView.class);
    ivDiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'iv_redpacket' and method 'onClick'");
    target.iv_redpacket = Utils.castView(view, R.id.iv_redpacket, "field 'iv_redpacket'", ImageView.class);
    ivRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The barrage surface, join animation, message list, periscope and marquee are only bound, not
    // clicked, so they need no stored view.
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", DMSurfaceView.class);
    target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.view_join, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_msg, "field 'tv_more_msg' and method 'onClick'");
    target.tv_more_msg = Utils.castView(view, R.id.tv_more_msg, "field 'tv_more_msg'", TextView.class);
    tvMoreMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.view_prize, "field 'periscopeLayout'", PeriscopeLayout.class);
    target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
    // Like the send button, v_empty_click is stored uncast as a plain View.
    view = Utils.findRequiredView(source, R.id.v_empty_click, "field 'v_empty_click' and method 'onClick'");
    target.v_empty_click = view;
    vEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_redpacket, "field 'ivBgRedPacket' and method 'onClick'");
    target.ivBgRedPacket = Utils.castView(view, R.id.iv_bg_redpacket, "field 'ivBgRedPacket'", ImageView.class);
    ivBgRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_num, "field 'redPacketNum'", TextView.class);
    target.rlRedPackets = Utils.findRequiredViewAsType(source, R.id.rl_redpacket, "field 'rlRedPackets'", RelativeLayout.class);
    target.seatView = Utils.findRequiredViewAsType(source, R.id.v_top_seat, "field 'seatView'", LiveTop4SeatView.class);
    target.rl_dice = Utils.findRequiredViewAsType(source, R.id.rl_dice, "field 'rl_dice'", FrameLayout.class);
    // Only the click is bound for iv_edit_hint, iv_gift and iv_share; the description names the
    // method alone because the target has no field to fill.
    view = Utils.findRequiredView(source, R.id.iv_edit_hint, "method 'onClick'");
    ivEditHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onClick'");
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInfoView target = this.target;
    // A second unbind fails here instead of passing silently and touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first; the local copy keeps it reachable for the rest of this method.
    this.target = null;

    // Dropping these references lets the views be collected with their hierarchy once nothing else
    // holds them.
    target.iv_head = null;
    target.tv_nick = null;
    target.tvPoint = null;
    target.tvAudienceCount = null;
    target.iv_level = null;
    target.iv_focus = null;
    target.rv_user = null;
    target.llOption = null;
    target.llInputView = null;
    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.iv_live_prize = null;
    target.iv_live_camera = null;
    target.iv_link = null;
    target.ivAnchorMic = null;
    target.ivAudioLink = null;
    target.iv_dice = null;
    target.iv_redpacket = null;
    target.barrageView = null;
    target.joinRoomAnimView = null;
    target.msg_list = null;
    target.tv_more_msg = null;
    target.periscopeLayout = null;
    target.marquee = null;
    target.v_empty_click = null;
    target.ivBgRedPacket = null;
    target.redPacketNum = null;
    target.rlRedPackets = null;
    target.seatView = null;
    target.rl_dice = null;

    // Each listener is removed before its reference is dropped: every anonymous listener holds the
    // target, so a view that outlived the binding would otherwise keep the target alive and could
    // still call onClick.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvPointView.setOnClickListener(null);
    tvPointView = null;
    tvAudienceCountView.setOnClickListener(null);
    tvAudienceCountView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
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
    ivAnchorMicView.setOnClickListener(null);
    ivAnchorMicView = null;
    ivAudioLinkView.setOnClickListener(null);
    ivAudioLinkView = null;
    ivDiceView.setOnClickListener(null);
    ivDiceView = null;
    ivRedpacketView.setOnClickListener(null);
    ivRedpacketView = null;
    tvMoreMsgView.setOnClickListener(null);
    tvMoreMsgView = null;
    vEmptyClickView.setOnClickListener(null);
    vEmptyClickView = null;
    ivBgRedpacketView.setOnClickListener(null);
    ivBgRedpacketView = null;
    ivEditHintView.setOnClickListener(null);
    ivEditHintView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
