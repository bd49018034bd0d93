/*
 * Collects the five head ImageViews into the heads list in id order, from iv_head1 to iv_head5.
 * Because of this order, index i in setHeads lands in the matching slot. Each lookup throws if its
 * view is missing or is not an ImageView.
 */
package com.dalretec.rabbitapp.module.dynamic;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class LiveListRoomUserView_ViewBinding implements Unbinder {

    public LiveListRoomUserView target;

    @UiThread
    public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
        this.target = target;

        target.heads = Utils.listFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'heads'", ImageView.class)});
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveListRoomUserView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the list reference is cleared; the views themselves stay in the layout.
        target.heads = null;
    }
}
