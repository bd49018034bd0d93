/*
 * Fills LiveListRoomUserView's heads list from the five avatar image views. unbind clears the list
 * and can run only once.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class LiveListRoomUserView_ViewBinding implements Unbinder {
  private LiveListRoomUserView target;

  @UiThread
  public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target) {
    this(target, target);
  }

  @UiThread
  public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing, so the list holds all five views in the order
    // iv_head1 to iv_head5.
    target.heads = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'heads'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'heads'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'heads'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'heads'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'heads'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListRoomUserView target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heads = null;
  }
}
