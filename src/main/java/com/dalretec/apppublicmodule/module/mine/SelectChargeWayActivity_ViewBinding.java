/*
 * Binds the three views that SelectChargeWayActivity declares with @BindView. Each view is looked
 * up by id in the source view and cast to its declared type. unbind sets those fields and the
 * stored target back to null.
 */
package com.dalretec.apppublicmodule.module.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class SelectChargeWayActivity_ViewBinding<T extends SelectChargeWayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectChargeWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rcyclvWay = Utils.findRequiredViewAsType(source, R.id.rcyclv_way, "field 'rcyclvWay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds no target and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoin = null;
    target.tvMoney = null;
    target.rcyclvWay = null;

    this.target = null;
  }
}
