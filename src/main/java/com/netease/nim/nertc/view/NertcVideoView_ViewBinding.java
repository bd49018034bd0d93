/*
 * Finds the child views of a NertcVideoView by resource id, stores them in its fields, and sends
 * clicks from seventeen of them to that view's single onClick(View) method through debouncing
 * listeners. All binding happens at once in the constructor, which runs on the UI thread and needs
 * a hierarchy that already contains every id used below. unbind() undoes the binding exactly once:
 * it nulls the target's view fields, then takes each click listener off again. The private View
 * fields exist so unbind() can reach the clicked views a second time, including two that have no
 * field on the target. Every listener calls the same method, so onClick has to tell the sources
 * apart from the View it receives.
 */
package com.netease.nim.nertc.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.demo.R;
import com.dalretec.rabbitapp.web.BrowserView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class NertcVideoView_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind(). A second unbind() call sees null here and throws.
   */
  private NertcVideoView target;

  /**
   * Each of these seventeen fields holds one view that got a click listener in the constructor.
   * unbind() uses them to remove those listeners and then nulls them.
   */
  private View btnMsgView;

  private View btnSpeakerView;

  private View btnMuteView;

  private View btnCloseCameraView;

  private View btnSwitchCameraView;

  private View btnGiftView;

  private View etInputView;

  private View btnSendView;

  private View btnEndcallView;

  private View llGuardView;

  private View attentionTvView;

  private View btnComboView;

  private View actionDragIvView;

  private View qualityTvView;

  private View ivBuyCoinView;

  /**
   * The dice and hide views are bound for clicks only. The target has no field for them, so these
   * two references are this class's only way to clear their listeners.
   */
  private View btnDiceView;

  private View ivHideView;

  /**
   * Uses the target as its own search root, so every id must lie inside the NertcVideoView's own
   * hierarchy. Passing the target where a View is expected means NertcVideoView has to be a View.
   */
  @UiThread
  public NertcVideoView_ViewBinding(NertcVideoView target) {
    this(target, target);
  }

  /**
   * Searches the subtree under source for each id. A missing id throws IllegalStateException with
   * the quoted field description in its message. A view of the wrong class fails in castView. So
   * the layout must hold every id below with a matching type.
   */
  @UiThread
  public NertcVideoView_ViewBinding(final NertcVideoView target, View source) {
    // Stored before any lookup. If a later lookup throws, the target is left with only the fields
    // assigned up to that point.
    this.target = target;

    target.vSurface = Utils.findRequiredViewAsType(source, R.id.v_surface, "field 'vSurface'", NertcVideoSurfaceView.class);
    View view;
    // The description string is used only in the exception message for a missing id. The view is
    // found once and then reused for the field cast, the held reference and the listener.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
    btnMsgView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click's re-enable,
    // posted to the main thread, is still pending. A quick double tap therefore reaches onClick
    // once. The anonymous class captures target, which stays reachable through this view until
    // unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
    target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btnCloseCamera' and method 'onClick'");
    target.btnCloseCamera = Utils.castView(view, R.id.btn_close_camera, "field 'btnCloseCamera'", ImageView.class);
    btnCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onClick'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    btnSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain layout and list views are bound with findRequiredViewAsType, which does the lookup and
    // the type check in one call and sets no listener.
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    // The text field gets the same click routing as the buttons, so a tap on the input also
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClick'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
    target.extraFunctionLayout = Utils.findRequiredViewAsType(source, R.id.extraFunctionLayout, "field 'extraFunctionLayout'", RelativeLayout.class);
    // The call timer is only stored here. Starting, stopping and setting its base are left to
    // NertcVideoView.
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_endcall, "field 'btnEndcall' and method 'onClick'");
    target.btnEndcall = Utils.castView(view, R.id.btn_endcall, "field 'btnEndcall'", ImageButton.class);
    btnEndcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    target.charmLayout = Utils.findRequiredViewAsType(source, R.id.charmLayout, "field 'charmLayout'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard, "field 'llGuard' and method 'onClick'");
    target.llGuard = Utils.castView(view, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    llGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
    target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
    target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attention_tv' and method 'onClick'");
    target.attention_tv = Utils.castView(view, R.id.attention_tv, "field 'attention_tv'", TextView.class);
    attentionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names with underscores appear in the messages exactly as declared on the target, so an
    // error names attention_tv or btn_combo as written.
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    // Assigned without castView, so btn_combo takes any View and no type check runs for this id.
    target.btn_combo = view;
    btnComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onClick'");
    // Also assigned directly with no cast, like btn_combo. Any View found under action_drag_iv is
    // accepted.
    target.action_drag_iv = view;
    actionDragIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The web view and its container are bound as fields only. Any click or page handling for them
    // is outside this binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.top_gift = Utils.findRequiredViewAsType(source, R.id.top_gift, "field 'top_gift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.quality_tv, "field 'quality_tv' and method 'onClick'");
    target.quality_tv = Utils.castView(view, R.id.quality_tv, "field 'quality_tv'", TextView.class);
    qualityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oneMinute = Utils.findRequiredViewAsType(source, R.id.one_minute, "field 'oneMinute'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_buy_coin, "field 'ivBuyCoin' and method 'onClick'");
    target.ivBuyCoin = Utils.castView(view, R.id.iv_buy_coin, "field 'ivBuyCoin'", ImageView.class);
    ivBuyCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound. The description names a method and no field because the target
    // keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    btnDiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same as the dice view: click routing only. The hide view is reachable again only through
    // ivHideView.
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onClick'");
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires an overriding unbind to call this one. Calling it twice throws
   * IllegalStateException, because target is null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled. The cleanup below still reaches the target,
    // while any later call finds null and throws.
    NertcVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the target's references to its child views. It does not remove
    // those views from the layout, and they keep drawing.
    target.vSurface = null;
    target.btnMsg = null;
    target.btnSpeaker = null;
    target.btnMute = null;
    target.btnCloseCamera = null;
    target.btnSwitchCamera = null;
    target.btnGift = null;
    target.functionBar = null;
    target.rvMsg = null;
    target.etInput = null;
    target.btnSend = null;
    target.inputBar = null;
    target.extraFunctionLayout = null;
    target.avchatVideoTime = null;
    target.btnEndcall = null;
    target.vGlobAnim = null;
    target.tvNick = null;
    target.tvCharm = null;
    target.charmLayout = null;
    target.tvJifen = null;
    target.ivGuard = null;
    target.tvDesc = null;
    target.llGuard = null;
    target.ivIntimacy = null;
    target.tvIntimacyDesc = null;
    target.llIntimacy = null;
    target.ivShell = null;
    target.tvShell = null;
    target.llShell = null;
    target.avchatVideoHead = null;
    target.attention_tv = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;
    target.flagLayout = null;
    target.action_drag_iv = null;
    target.webView = null;
    target.rl_web = null;
    target.top_gift = null;
    target.quality_tv = null;
    target.oneMinute = null;
    target.ivBuyCoin = null;

    // Each listener is removed before its field is nulled, because reversing the order would throw
    // NullPointerException. Removing the listener also drops the anonymous class that captured
    // target.
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnCloseCameraView.setOnClickListener(null);
    btnCloseCameraView = null;
    btnSwitchCameraView.setOnClickListener(null);
    btnSwitchCameraView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    etInputView.setOnClickListener(null);
    etInputView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnEndcallView.setOnClickListener(null);
    btnEndcallView = null;
    llGuardView.setOnClickListener(null);
    llGuardView = null;
    attentionTvView.setOnClickListener(null);
    attentionTvView = null;
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    actionDragIvView.setOnClickListener(null);
    actionDragIvView = null;
    qualityTvView.setOnClickListener(null);
    qualityTvView = null;
    ivBuyCoinView.setOnClickListener(null);
    ivBuyCoinView = null;
    // The dice and hide views are cleaned up only here, since the target never held them and they
    // were skipped in the field clearing above.
    btnDiceView.setOnClickListener(null);
    btnDiceView = null;
    ivHideView.setOnClickListener(null);
    ivHideView = null;
  }
}
