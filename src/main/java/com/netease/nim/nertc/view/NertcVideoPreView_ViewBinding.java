/*
 * Fills the NertcVideoPreView fields marked with BindView from views found under a source view,
 * and sends taps on the refuse and receive buttons to target.onClick. The clickable views are kept
 * in refuseView and receiveView so that unbind can detach their listeners. unbind nulls every
 * bound field and may run only once per binding.
 */
package com.netease.nim.nertc.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class NertcVideoPreView_ViewBinding implements Unbinder {
  private NertcVideoPreView target;

  private View refuseView;

  private View receiveView;

  @UiThread
  public NertcVideoPreView_ViewBinding(NertcVideoPreView target) {
    // The view itself is the source, so the layout for getViewId must already be inflated as its
    // children before this runs.
    this(target, target);
  }

  @UiThread
  public NertcVideoPreView_ViewBinding(final NertcVideoPreView target, View source) {
    this.target = target;

    // One local is reused for both clickable views, since each needs its raw View for a listener
    // as well as a typed field.
    View view;
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.waveLine = Utils.findRequiredViewAsType(source, R.id.waveLine, "field 'waveLine'", WaveLineView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType so the plain
    // View can also be stored and given a click listener.
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    // The debouncing listener drops rapid repeat taps before target.onClick runs, and onClick
    // applies its own FastClickGuard check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
    target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.call_btns_ll = Utils.findRequiredViewAsType(source, R.id.call_btns_ll, "field 'call_btns_ll'", LinearLayout.class);
    target.video_control_tv = Utils.findRequiredViewAsType(source, R.id.video_control_tv, "field 'video_control_tv'", TextView.class);
    target.mute_control_tv = Utils.findRequiredViewAsType(source, R.id.mute_control_tv, "field 'mute_control_tv'", TextView.class);
    target.callNewPepro = Utils.findRequiredViewAsType(source, R.id.call_new_pepro, "field 'callNewPepro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NertcVideoPreView target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avchatVideoHead = null;
    target.avchatVideoNickname = null;
    target.tvTuhao = null;
    target.avchatNotify = null;
    target.waveLine = null;
    target.tvIncomeTips = null;
    target.refuse = null;
    target.receive = null;
    target.rlReceive = null;
    target.llBottomOption = null;
    target.flagLayout = null;
    target.call_btns_ll = null;
    target.video_control_tv = null;
    target.mute_control_tv = null;
    target.callNewPepro = null;

    // Removing the listeners stops taps from calling into a target whose fields are now null.
    refuseView.setOnClickListener(null);
    refuseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
