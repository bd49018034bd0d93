/*
 * Resolves the views of a LiveBaseActivity layout by resource id and stores them in the activity's
 * fields, then clears those fields on unbind. The constructor searches under a root view, or under
 * the whole window when none is given, and stops at once if any id is missing or has the wrong
 * class. The binding holds the activity in target until unbind runs. unbind may run only once, and
 * after it every view field is null, so code that runs afterwards must not touch them.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;

public class LiveBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released and makes a second unbind throw.
   */
  public LiveBaseActivity target;

  @UiThread
  public LiveBaseActivity_ViewBinding(LiveBaseActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content, which means the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBaseActivity_ViewBinding(LiveBaseActivity target, View source) {
    // Stored before any lookup so unbind can later reach the same activity.
    this.target = target;

    // Each required lookup throws when the id is absent or the view cannot be cast to the given
    // class. The quoted text names the field in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    // These are plain lookups without a class argument, used where the field is declared as a
    // generic View.
    target.startView = Utils.findRequiredView(source, R.id.start_layout, "field 'startView'");
    target.ll_live_info = Utils.findRequiredView(source, R.id.ll_live_info, "field 'll_live_info'");
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.icon_tp = Utils.findRequiredViewAsType(source, R.id.icon_tp, "field 'icon_tp'", ImageView.class);
    target.line_pk = Utils.findRequiredViewAsType(source, R.id.line_pk, "field 'line_pk'", LinearLayout.class);
    target.line_rank = Utils.findRequiredViewAsType(source, R.id.line_rank, "field 'line_rank'", LinearLayout.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    target.my_num = Utils.findRequiredViewAsType(source, R.id.my_num, "field 'my_num'", TextView.class);
    target.round_probar = Utils.findRequiredViewAsType(source, R.id.round_probar, "field 'round_probar'", RoundCornerProgressBar.class);
    target.my_result = Utils.findRequiredViewAsType(source, R.id.my_result, "field 'my_result'", TextView.class);
    target.you_sum = Utils.findRequiredViewAsType(source, R.id.you_sum, "field 'you_sum'", TextView.class);
    target.you_name = Utils.findRequiredViewAsType(source, R.id.you_name, "field 'you_name'", TextView.class);
    target.ckwf_pk = Utils.findRequiredViewAsType(source, R.id.ckwf_pk, "field 'ckwf_pk'", TextView.class);
    target.ndxgb_name = Utils.findRequiredViewAsType(source, R.id.ndxgb_name, "field 'ndxgb_name'", TextView.class);
    target.rank_name = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'rank_name'", TextView.class);
    target.rank_top = Utils.findRequiredViewAsType(source, R.id.rank_top, "field 'rank_top'", TextView.class);
    target.data_name = Utils.findRequiredViewAsType(source, R.id.data_name, "field 'data_name'", TextView.class);
    target.data_num = Utils.findRequiredViewAsType(source, R.id.data_num, "field 'data_num'", TextView.class);
    target.ckbd_rank = Utils.findRequiredViewAsType(source, R.id.ckbd_rank, "field 'ckbd_rank'", TextView.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    // The video views are typed with player and renderer classes from external SDKs, so the views
    // at these ids must be instances of those classes or the cast check fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoView'", KSYTextureView.class);
    target.videoAnchorRender = Utils.findRequiredViewAsType(source, R.id.video_anchor_render, "field 'videoAnchorRender'", AVChatSurfaceViewRenderer.class);
    target.videoRender = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'videoRender'", AVChatTextureViewRenderer.class);
    target.videoLinkRender = Utils.findRequiredViewAsType(source, R.id.link_video_render, "field 'videoLinkRender'", AVChatTextureViewRenderer.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", TextView.class);
    target.ivLinkCancel = Utils.findRequiredViewAsType(source, R.id.iv_link_cancel, "field 'ivLinkCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBaseActivity target = this.target;
    // The activity is copied into a local so the field can be cleared before the views. A repeated
    // unbind is rejected with an exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the layout. No listeners were
    // set by this binding, so there is nothing else to detach.
    target.viewPager = null;
    target.btnClose = null;
    target.startView = null;
    target.ll_live_info = null;
    target.tv_app_name = null;
    target.tv_user_id = null;
    target.icon_tp = null;
    target.line_pk = null;
    target.line_rank = null;
    target.my_name = null;
    target.my_num = null;
    target.round_probar = null;
    target.my_result = null;
    target.you_sum = null;
    target.you_name = null;
    target.ckwf_pk = null;
    target.ndxgb_name = null;
    target.rank_name = null;
    target.rank_top = null;
    target.data_name = null;
    target.data_num = null;
    target.ckbd_rank = null;
    target.globalAnimView = null;
    target.videoView = null;
    target.videoAnchorRender = null;
    target.videoRender = null;
    target.videoLinkRender = null;
    target.chronometer = null;
    target.ivLinkCancel = null;
  }
}
