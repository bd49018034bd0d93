/*
 * Binds the LiveFinishActivity layout. Each view is looked up by id and cast into the activity's
 * fields, and the four buttons get click listeners that forward to the activity's single onClick,
 * which switches on the view id. The clickable views are also kept here, so unbind can remove
 * their listeners after clearing the activity's fields. unbind may run at most once; a second call
 * throws.
 */
package cn.valtaren.xianyu.module.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class LiveFinishActivity_ViewBinding implements Unbinder {
  public LiveFinishActivity target;

  /**
   * Kept so unbind can detach the listener from the same view instance, even after the activity's
   * own field has been nulled.
   */
  public View focusView;
  public View backView;
  public View tvBackView;
  public View tvShareView;

  @UiThread
  public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
    // Searches the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llAnchorInfo = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info, "field 'llAnchorInfo'", LinearLayout.class);
    // Clickable views are first found as a plain View and then cast, so one object both fills the
    // field and receives the listener. The description names the field and the method in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
    target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
    focusView = view;
    // The debouncing listener filters clicks that come in quick succession, then passes the view
    // to onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.rv_def = Utils.findRequiredViewAsType(source, R.id.rv_def, "field 'rv_def'", RecyclerView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.llAudienceInfo = Utils.findRequiredViewAsType(source, R.id.ll_audience_info, "field 'llAudienceInfo'", LinearLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    target.tvAudienceNum = Utils.findRequiredViewAsType(source, R.id.tv_audience_num, "field 'tvAudienceNum'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFinishActivity target = this.target;
    // Clearing target first means a second unbind finds null and throws rather than nulling
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tvUserId = null;
    target.llAnchorInfo = null;
    target.btnFocus = null;
    target.btnBack = null;
    target.rv_def = null;
    target.v_line = null;
    target.llAudienceInfo = null;
    target.tvPoint = null;
    target.tvCharm = null;
    target.tvAudienceNum = null;
    target.tvLiveTime = null;
    target.tvBack = null;
    target.tvShare = null;

    // Each listener captured target, so removing the listeners stops the views from holding the
    // activity through them.
    focusView.setOnClickListener(null);
    focusView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
