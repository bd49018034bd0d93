/*
 * Wires a NertcVoiceView's child views and click handling from a view tree. The constructor looks
 * up each required view by resource id, stores most of them in the target's fields, and routes
 * taps on eight buttons to the target's single onClick(View). The button views are also kept in
 * this object's own fields so unbind() can detach their listeners later. The target must not touch
 * those fields before binding, and unbind() may run only once, after which the target's view
 * fields are null.
 */
package com.netease.nim.nertc.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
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
 * Holds the target and the clickable views between construction and unbind(). A null target marks
 * a binding that has already been cleared.
 */
public class NertcVoiceView_ViewBinding implements Unbinder {
  private NertcVoiceView target;

  /**
   * Kept only so unbind() can remove this button's listener. The other seven button View fields
   * serve the same purpose.
   */
  private View btnSpeakerView;

  private View btnMuteView;

  private View btnComboView;

  private View btnMsgView;

  private View btnGiftView;

  private View btnSendView;

  private View btnEndcallView;

  private View btnDiceView;

  @UiThread
  public NertcVoiceView_ViewBinding(NertcVoiceView target) {
    // Uses the target itself as the root to search, so every id below must exist inside the
    // NertcVoiceView's own hierarchy.
    this(target, target);
  }

  @UiThread
  public NertcVoiceView_ViewBinding(final NertcVoiceView target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the looked-up view long enough to store it, cast it
    // into the target field and attach the listener.
    View view;
    // Each findRequiredViewAsType throws an IllegalStateException, carrying the quoted
    // description, if the id is absent or the view is not of the given class. A layout change that
    // drops or retypes one of these ids therefore breaks construction instead of leaving a null
    // field.
    target.bgHead = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bgHead'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.flagLabelLayout = Utils.findRequiredViewAsType(source, R.id.flag_label_layout, "field 'flagLabelLayout'", LinearLayout.class);
    target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelLabel'", ImageView.class);
    target.tvTuhaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_tuhao_label, "field 'tvTuhaoLabel'", TextView.class);
    target.llLevelLabel = Utils.findRequiredViewAsType(source, R.id.ll_level_label, "field 'llLevelLabel'", LinearLayout.class);
    target.tvGuard = Utils.findRequiredViewAsType(source, R.id.tv_guard, "field 'tvGuard'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llGuard = Utils.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
    target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.charmLayout = Utils.findRequiredViewAsType(source, R.id.charmLayout, "field 'charmLayout'", LinearLayout.class);
    target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    // Clickable views are fetched untyped first so one reference can serve the target field, the
    // copy kept for unbind() and the listener.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
    target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
    btnSpeakerView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before doClick runs. Every button
    // forwards to the same target.onClick, which has to tell them apart by the view it receives.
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
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    // btn_combo is stored as a plain View, so no cast is done and any view type at this id is
    // accepted.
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
    // This button and the ones after it only get a click listener. The target has no field for
    // them, so their sole reference lives in this binding.
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'onClick'");
    btnEndcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    btnDiceView = view;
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
    NertcVoiceView target = this.target;
    // A second call throws here because the first call set target to null. The local copy lets the
    // target's fields still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the target's references to its views, so any target code that reads them
    // afterwards gets null.
    target.bgHead = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.flagLabelLayout = null;
    target.ivLevelLabel = null;
    target.tvTuhaoLabel = null;
    target.llLevelLabel = null;
    target.tvGuard = null;
    target.llLabel = null;
    target.ivGuard = null;
    target.tvDesc = null;
    target.llGuard = null;
    target.ivIntimacy = null;
    target.tvIntimacyDesc = null;
    target.llIntimacy = null;
    target.tvCharm = null;
    target.tvJifen = null;
    target.charmLayout = null;
    target.ivShell = null;
    target.tvShell = null;
    target.llShell = null;
    target.rvMsg = null;
    target.btnSpeaker = null;
    target.btnMute = null;
    target.functionBar = null;
    target.etInput = null;
    target.inputBar = null;
    target.avchatVideoTime = null;
    target.vGlobAnim = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;

    // Removing the listeners stops the views from holding anonymous classes that capture the
    // target. This relies on the constructor having set all eight fields, which it does unless it
    // threw.
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnEndcallView.setOnClickListener(null);
    btnEndcallView = null;
    btnDiceView.setOnClickListener(null);
    btnDiceView = null;
  }
}
