/*
 * Binds a ClubInputPanel to its layout. The message box and the option and input rows are only
 * stored in fields. Ten controls get debounced listeners that all forward to the panel's single
 * click(View) method: red packet, send, edit hint, barrage switch, link apply, mic, dice, gift,
 * camera and audio-link toggles. Nine of those ten are also stored in panel fields; the edit hint
 * has no field and is reachable only through the reference kept here. unbind() nulls the panel's
 * fields, then detaches all ten listeners, and throws if called a second time.
 */
package com.dalretec.rabbitapp.module.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.valtaren.xianyu.R;

public class ClubInputPanel_ViewBinding implements Unbinder {
  public ClubInputPanel target;

  /**
   * There is one reference per clicked view, held only so unbind() can remove its listener after
   * the panel's fields are cleared.
   */
  public View viewIvRedpacket;

  public View viewBtnSend;

  public View viewIvEditHint;

  public View viewIvBarrageSwitch;

  public View viewTvLinkApply;

  public View viewIvMicToggle;

  public View viewIvDice;

  public View viewIvGift;

  public View viewIvCameraToggle;

  public View viewIvAudioLinkToggle;

  @UiThread
  public ClubInputPanel_ViewBinding(ClubInputPanel target, View source) {
    this.target = target;

    View view;
    // The id (et_message) and the field name (messageEditText) differ, so the error text for a
    // missing view names the field, not the id.
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'iv_redpacket' and method 'click'");
    target.iv_redpacket = Utils.castView(view, R.id.iv_redpacket, "field 'iv_redpacket'", ImageView.class);
    viewIvRedpacket = view;
    // All ten listeners call the same click, so the panel must branch on the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The send button is cast only to View, so any widget type in the layout satisfies this
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'click'");
    target.sendMessageButtonInInputBar = Utils.castView(view, R.id.btn_send, "field 'sendMessageButtonInInputBar'", View.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Only a click handler is bound for the edit hint: its description names just the method, and
    // no panel field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_edit_hint, "method 'click'");
    viewIvEditHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The barrage switch's id and field name differ; both description strings use the field name.
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'click'");
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    viewIvBarrageSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_apply, "field 'tv_link_apply' and method 'click'");
    target.tv_link_apply = Utils.castView(view, R.id.tv_link_apply, "field 'tv_link_apply'", TextView.class);
    viewTvLinkApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic_toggle, "field 'iv_mic_toggle' and method 'click'");
    target.iv_mic_toggle = Utils.castView(view, R.id.iv_mic_toggle, "field 'iv_mic_toggle'", ImageView.class);
    viewIvMicToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'click'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'", ImageView.class);
    viewIvDice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'click'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    viewIvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_toggle, "field 'iv_camera_toggle' and method 'click'");
    target.iv_camera_toggle = Utils.castView(view, R.id.iv_camera_toggle, "field 'iv_camera_toggle'", ImageView.class);
    viewIvCameraToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_link_toggle, "field 'iv_audio_link_toggle' and method 'click'");
    target.iv_audio_link_toggle = Utils.castView(view, R.id.iv_audio_link_toggle, "field 'iv_audio_link_toggle'", ImageView.class);
    viewIvAudioLinkToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubInputPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEditText = null;
    target.llOption = null;
    target.llInputView = null;
    target.iv_redpacket = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.tv_link_apply = null;
    target.iv_mic_toggle = null;
    target.iv_dice = null;
    target.iv_gift = null;
    target.iv_camera_toggle = null;
    target.iv_audio_link_toggle = null;

    // Every listener is cleared through the reference kept here, including the edit hint's, which
    // the panel never held. Without this, a later tap could call click on a panel whose fields are
    // already null.
    viewIvRedpacket.setOnClickListener(null);
    viewIvRedpacket = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewIvEditHint.setOnClickListener(null);
    viewIvEditHint = null;
    viewIvBarrageSwitch.setOnClickListener(null);
    viewIvBarrageSwitch = null;
    viewTvLinkApply.setOnClickListener(null);
    viewTvLinkApply = null;
    viewIvMicToggle.setOnClickListener(null);
    viewIvMicToggle = null;
    viewIvDice.setOnClickListener(null);
    viewIvDice = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewIvCameraToggle.setOnClickListener(null);
    viewIvCameraToggle = null;
    viewIvAudioLinkToggle.setOnClickListener(null);
    viewIvAudioLinkToggle = null;
  }
}
