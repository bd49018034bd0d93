/*
 * Binds a VideoCallControlView to the views of its layout. The two-argument constructor looks up
 * each view by resource id under a source view and stores it in a field of the target. For the
 * clickable views, it also attaches a debouncing click listener that forwards to the single method
 * target.onClick. It keeps its own reference to every clickable view so that unbind can later
 * detach those listeners. unbind is meant to run once: it clears the target's view fields, removes
 * every listener and drops the target, and a second call throws.
 */
package com.netease.nim.rabbit.view;

import com.dalretec.rabbitapp.web.BrowserView;
import com.netease.nim.nertc.view.NertcVideoSurfaceView;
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps one object that can release every view
 * reference and click listener set up here.
 */
public class VideoCallControlView_ViewBinding implements Unbinder {
  /**
   * Holds the bound VideoCallControlView until unbind sets it to null. A null value is how unbind
   * tells that bindings were already cleared.
   */
  private VideoCallControlView target;

  /**
   * This field and the other private View fields below exist only so unbind can reach each
   * clickable view and remove its listener.
   */
  private View msgView;

  private View speakerView;

  private View muteView;

  private View closeCameraView;

  private View switchCameraView;

  private View giftView;

  private View inputView;

  private View sendView;

  private View endcallView;

  private View guardView;

  private View attentionView;

  private View comboView;

  private View dragIconView;

  /**
   * The dice and hide views have no field on the target, so these two fields are the only
   * references this binding holds to them.
   */
  private View diceView;

  private View hideView;

  /**
   * Passes the target as its own source root, so VideoCallControlView must be a View whose layout
   * already contains all the ids looked up below.
   */
  @UiThread
  public VideoCallControlView_ViewBinding(VideoCallControlView target) {
    this(target, target);
  }

  /**
   * Every lookup is required: if an id is missing under source, or a view has the wrong class, the
   * library throws with the quoted description string, so layout and field types must match. Run
   * it on the UI thread, since it touches views and sets listeners.
   */
  @UiThread
  public VideoCallControlView_ViewBinding(final VideoCallControlView target, View source) {
    this.target = target;

    target.vSurface = Utils.findRequiredViewAsType(source, R.id.v_surface, "field 'vSurface'", NertcVideoSurfaceView.class);
    // Reused for each clickable view: it is found once, cast into the target's field, saved in
    // this object's field and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
    msgView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on a control
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this one handler, so target.onClick must tell the
        // controls apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
    target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btnCloseCamera' and method 'onClick'");
    target.btnCloseCamera = Utils.castView(view, R.id.btn_close_camera, "field 'btnCloseCamera'", ImageView.class);
    closeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onClick'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    // The input EditText also gets a click listener, so taps on the text field reach the same
    // onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClick'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The send control is cast to Button, not ImageView, so changing its layout tag to another
    // type would make castView throw.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
    target.extraFunctionLayout = Utils.findRequiredViewAsType(source, R.id.extraFunctionLayout, "field 'extraFunctionLayout'", RelativeLayout.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    // The end-call control is cast to ImageButton, and its debounced listener keeps one quick
    // double tap from reaching onClick twice.
    view = Utils.findRequiredView(source, R.id.btn_endcall, "field 'btnEndcall' and method 'onClick'");
    target.btnEndcall = Utils.castView(view, R.id.btn_endcall, "field 'btnEndcall'", ImageButton.class);
    endcallView = view;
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
    guardView = view;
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
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The target field for btn_combo is a plain View with no cast, so any widget type can sit at
    // this id in the layout.
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    target.btn_combo = view;
    comboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    // The drag icon, like btn_combo, is stored uncast as a View.
    view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onClick'");
    target.action_drag_iv = view;
    dragIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.top_gift = Utils.findRequiredViewAsType(source, R.id.top_gift, "field 'top_gift'", RecyclerView.class);
    target.oneMinute = Utils.findRequiredViewAsType(source, R.id.one_minute, "field 'oneMinute'", LinearLayout.class);
    // Only the method is named in the description because the target has no field for this view;
    // it is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    diceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the dice control, iv_hide is bound for clicks only; hideView is the sole reference used
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onClick'");
    hideView = view;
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
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the target's fields after this.target becomes null.
    VideoCallControlView target = this.target;
    // A repeated unbind finds target null and throws here, before it reaches the listener fields
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as spent, even if a later step throws.
    this.target = null;

    // Nulling the target's view fields means the target no longer keeps these views reachable
    // after unbind.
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
    target.oneMinute = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the control view. Each view field is then nulled so this binding also stops
    // holding the views.
    msgView.setOnClickListener(null);
    msgView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    closeCameraView.setOnClickListener(null);
    closeCameraView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    endcallView.setOnClickListener(null);
    endcallView = null;
    guardView.setOnClickListener(null);
    guardView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    comboView.setOnClickListener(null);
    comboView = null;
    dragIconView.setOnClickListener(null);
    dragIconView = null;
    // The dice and hide listeners are detached the same way, even though the target never had
    // fields for these views.
    diceView.setOnClickListener(null);
    diceView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
