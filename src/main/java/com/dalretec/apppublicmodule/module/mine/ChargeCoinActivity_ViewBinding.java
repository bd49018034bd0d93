/*
 * Binds the two views that ChargeCoinActivity declares with @BindView. The constructor looks each
 * view up by id in the source view and assigns it to the activity's field, and unbind clears those
 * fields and the stored target.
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

public class ChargeCoinActivity_ViewBinding<T extends ChargeCoinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeCoinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRestMoney = Utils.findRequiredViewAsType(source, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
    target.rcyclvProduct = Utils.findRequiredViewAsType(source, R.id.rcyclv_product, "field 'rcyclvProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRestMoney = null;
    target.rcyclvProduct = null;

    this.target = null;
  }
}
