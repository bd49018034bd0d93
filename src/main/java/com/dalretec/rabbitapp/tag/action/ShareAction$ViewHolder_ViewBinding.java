/*
 * Fills the view fields of ShareAction.ViewHolder from a source view and clears them again. The
 * constructor looks up each required view by id with its expected type and stores it in the
 * holder. unbind nulls those same fields and works only once, because it drops the holder
 * reference, so a second call throws.
 */
package com.dalretec.rabbitapp.tag.action;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class ShareAction$ViewHolder_ViewBinding implements Unbinder {
  public ShareAction.ViewHolder holder;

  @UiThread
  public ShareAction$ViewHolder_ViewBinding(ShareAction.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field text goes into that error message.
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    holder.tvWeixinCircle = Utils.findRequiredViewAsType(source, R.id.tv_weixin_circle, "field 'tvWeixinCircle'", TextView.class);
    holder.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    holder.tvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'tvQzone'", TextView.class);
    holder.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAction.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing makes every later unbind fail the null check above.
    this.holder = null;

    holder.image = null;
    holder.tvWeixin = null;
    holder.tvWeixinCircle = null;
    holder.tvQq = null;
    holder.tvQzone = null;
    holder.btnClose = null;
  }
}
