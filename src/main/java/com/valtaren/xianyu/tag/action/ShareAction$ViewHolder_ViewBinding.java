/*
 * Binds the six views of the share dialog layout into a ShareAction.ViewHolder and later clears
 * them. The constructor finds each view by id under source, requires it to exist with the given
 * type, and stores it on target. unbind() nulls those fields and the target reference, so a second
 * call throws IllegalStateException.
 */
package com.valtaren.xianyu.tag.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class ShareAction$ViewHolder_ViewBinding<T extends ShareAction.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ShareAction$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // class given. The quoted field name is used in that failure message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.tvWeixinCircle = Utils.findRequiredViewAsType(source, R.id.tv_weixin_circle, "field 'tvWeixinCircle'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'tvQzone'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    }

    /**
     * Must run at most once per binding, since the first call clears target.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.image = null;
        target.tvWeixin = null;
        target.tvWeixinCircle = null;
        target.tvQq = null;
        target.tvQzone = null;
        target.btnClose = null;
        // Clearing target is what makes a repeated unbind() hit the check above.
        this.target = null;
    }
}
