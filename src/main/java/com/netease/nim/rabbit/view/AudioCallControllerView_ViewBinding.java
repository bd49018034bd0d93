/*
 * Binds the fields of an AudioCallControllerView to child views found by id under a source view,
 * and routes clicks from eight buttons to the target's onClick. The constructor must run after the
 * layout holding all these ids exists under source, because every lookup is required and fails if
 * an id is missing or has the wrong type. It keeps the target and the clickable views so that
 * unbind can later null the target's fields and detach each listener. Bindings can be cleared
 * once; a second unbind throws.
 */
package com.netease.nim.rabbit.view;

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

public class AudioCallControllerView_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the bound fields; it is set to null on unbind, and that null is how a
   * repeated unbind is detected.
   */
  private AudioCallControllerView target;

  /**
   * This field and the seven view fields below keep the views that got click listeners, because
   * unbind must detach those listeners and the target keeps no field for several of them (msg,
   * gift, send, endcall, dice).
   */
  private View speakerView;

  private View muteView;

  private View comboView;

  private View msgView;

  private View giftView;

  private View sendView;

  private View endcallView;

  private View diceView;

  @UiThread
  public AudioCallControllerView_ViewBinding(AudioCallControllerView target) {
    // Uses the controller view itself as the source, so every id is searched within its own child
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public AudioCallControllerView_ViewBinding(final AudioCallControllerView target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each listener and saved view field must be set
    // before the next lookup replaces it.
    View view;
    // findRequiredViewAsType looks the id up under source and casts it to the given class. The
    // quoted text names the field in the exception raised when the view is absent or of another
    // type.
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
    // Split into a lookup and a cast because this view is used twice: it is stored as a field and
    // it gets a click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
    target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
    speakerView = view;
    // The anonymous listener captures target and passes the clicked view on, so the target's
    // single onClick tells the buttons apart by view id. The debouncing base class drops a repeat
    // click that arrives before it resets.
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
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    // Stored as a plain View with no cast, so the target may only treat it as a generic View.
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
    // Bound only for its click; the target gets no field for this button, so msgView is the only
    // reference unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'onClick'");
    endcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    diceView = view;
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
    AudioCallControllerView target = this.target;
    // Stops a second unbind, because the view fields below would already be null and the listener
    // calls on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bindings count as gone even if a later step
    // throws.
    this.target = null;

    // Nulls every view field the constructor assigned, so the target no longer holds references to
    // views from this layout.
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

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // pointing back at the controller. Each saved view is nulled after its listener is detached.
    speakerView.setOnClickListener(null);
    speakerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    comboView.setOnClickListener(null);
    comboView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    endcallView.setOnClickListener(null);
    endcallView = null;
    diceView.setOnClickListener(null);
    diceView = null;
  }
}
