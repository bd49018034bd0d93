/*
 * Connects AvCallVideoPreView's annotated fields and its click handler to the views found in a
 * layout, and undoes that on unbind. The constructor looks up each id in source and assigns the
 * typed view to the target's field; refuse and receive also get debounced click listeners that
 * forward to target.onClick. unbind nulls every field and detaches both listeners, and may run
 * only once.
 */
package com.netease.nim.rabbit.view;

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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.pingan.baselibs.widget.MPVideoView;

public class AvCallVideoPreView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private AvCallVideoPreView target;

  /**
   * Kept so unbind can remove the listener after the target's refuse field has been nulled.
   */
  private View refuseClickView;

  private View receiveClickView;

  @UiThread
  public AvCallVideoPreView_ViewBinding(AvCallVideoPreView target) {
    // Uses the view itself as the search root for all ids.
    this(target, target);
  }

  @UiThread
  public AvCallVideoPreView_ViewBinding(final AvCallVideoPreView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain every bound id.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MPVideoView.class);
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    // The same view is both cast into the field and given the click listener, so the field and the
    // clickable view cannot differ.
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseClickView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it already passed on,
    // which limits rapid repeat taps before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
    target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
    target.callNewPepro = Utils.findRequiredViewAsType(source, R.id.call_new_pepro, "field 'callNewPepro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvCallVideoPreView target = this.target;
    // A second unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.avchatVideoHead = null;
    target.avchatVideoNickname = null;
    target.tvTuhao = null;
    target.avchatNotify = null;
    target.tvIncomeTips = null;
    target.refuse = null;
    target.receive = null;
    target.rlReceive = null;
    target.llBottomOption = null;
    target.callNewPepro = null;

    // Listeners are removed so the layout's views no longer call back into the released target.
    refuseClickView.setOnClickListener(null);
    refuseClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
  }
}
