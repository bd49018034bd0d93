/*
 * Assigns RedPacketDetailHeadView's five header views by id from the source view into the header's
 * public fields, and nulls them again on unbind. Each lookup goes through Butter Knife's
 * required-view helper, which fails when the id is absent or the view has a different type. After
 * unbind clears target, any further call to it throws.
 */
package com.dalretec.rabbitapp.module;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class RedPacketDetailHeadView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    public RedPacketDetailHeadView target;

    @UiThread
    public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketDetailHeadView target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_remark = null;
        target.tv_from = null;
        target.tv_coin_num = null;
        target.tv_total = null;
    }
}
