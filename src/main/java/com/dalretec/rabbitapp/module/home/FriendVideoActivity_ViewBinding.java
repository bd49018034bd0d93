/*
 * Binds each annotated view field of the activity to the view with the matching id in the inflated
 * layout, and sets them all back to null on unbind. The constructor has to run before the activity
 * reads those fields, and unbind can be called only once.
 */
package com.dalretec.rabbitapp.module.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalretec.rabbitapp.module.home.manager.HorizontalRecyclerView;

public class FriendVideoActivity_ViewBinding implements Unbinder {
    public FriendVideoActivity target;

    @UiThread
    public FriendVideoActivity_ViewBinding(FriendVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, when the id is missing
        // from the layout or the view has another type, so binding fails at once instead of
        // leaving a null field.
        target.ivHander = Utils.findRequiredViewAsType(source, R.id.iv_hander, "field 'ivHander'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.friendVieorlview = Utils.findRequiredViewAsType(source, R.id.friend_vieorlview, "field 'friendVieorlview'", RecyclerView.class);
        target.ivVido = Utils.findRequiredViewAsType(source, R.id.iv_vido, "field 'ivVido'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HorizontalRecyclerView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        target.rlHander = Utils.findRequiredViewAsType(source, R.id.rl_hander, "field 'rlHander'", RelativeLayout.class);
        target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendVideoActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view reference means the activity no longer holds the views once it is
        // unbound.
        target.ivHander = null;
        target.tvName = null;
        target.tvAge = null;
        target.friendVieorlview = null;
        target.ivVido = null;
        target.ivClose = null;
        target.recyclerView = null;
        target.flagLayout = null;
        target.rlHander = null;
        target.iv_mute = null;
    }
}
