/*
 * Wires the views of a FriendInfoView into its fields by resource id, and later clears them. The
 * constructor looks up all seventeen fields through ButterKnife's Utils, which throws if a
 * required view is missing or has the wrong type. unbind then nulls each field and the target
 * reference so the view tree can be let go. unbind works once per instance: after it has run, the
 * target is null and any further call throws.
 */
package com.valtaren.xianyu.module.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valtaren.xianyu.R;

public class FriendInfoView_ViewBinding<T extends FriendInfoView> implements Unbinder {
    /**
     * The view whose fields were filled. It is null after unbind, which is how a second unbind
     * call is detected.
     */
    protected T target;

    @UiThread
    public FriendInfoView_ViewBinding(T t, View view) {
        this.target = t;
        t.tvId = Utils.findRequiredViewAsType(view, R.id.tv_id, "field 'tvId'", TextView.class);
        t.tvSignature = Utils.findRequiredViewAsType(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        // vipBar, vipBarDivider and guardBar are bound as plain View with no cast, so any view
        // type with that id is accepted.
        t.vipBar = Utils.findRequiredView(view, R.id.vip_bar, "field 'vipBar'");
        t.vipBarDivider = Utils.findRequiredView(view, R.id.vip_bar_divider, "field 'vipBarDivider'");
        t.tvVip = Utils.findRequiredViewAsType(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
        t.guardBar = Utils.findRequiredView(view, R.id.guard_bar, "field 'guardBar'");
        t.ivGuard = Utils.findRequiredViewAsType(view, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
        t.tvGuardTitle = Utils.findRequiredViewAsType(view, R.id.tv_guard_title, "field 'tvGuardTitle'", TextView.class);
        t.tvGuardSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_guard_subtitle, "field 'tvGuardSubtitle'", TextView.class);
        t.tvGuardScore = Utils.findRequiredViewAsType(view, R.id.tv_guard_score, "field 'tvGuardScore'", TextView.class);
        t.ivGuardIcon = Utils.findRequiredViewAsType(view, R.id.iv_guard_icon, "field 'ivGuardIcon'", ImageView.class);
        t.medalTitle = Utils.findRequiredViewAsType(view, R.id.medal_title, "field 'medalTitle'", TextView.class);
        t.medalSubtitle = Utils.findRequiredViewAsType(view, R.id.medal_subtitle, "field 'medalSubtitle'", TextView.class);
        t.rvMedals = Utils.findRequiredViewAsType(view, R.id.rv_medals, "field 'rvMedals'", RecyclerView.class);
        t.ll_medal = Utils.findRequiredViewAsType(view, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
        t.rv_label = Utils.findRequiredViewAsType(view, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        t.tvGiftSum = Utils.findRequiredViewAsType(view, R.id.tv_gift_sum, "field 'tvGiftSum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A repeated unbind finds no target and throws instead of quietly doing nothing.
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.tvId = null;
            t.tvSignature = null;
            t.vipBar = null;
            t.vipBarDivider = null;
            t.tvVip = null;
            t.guardBar = null;
            t.ivGuard = null;
            t.tvGuardTitle = null;
            t.tvGuardSubtitle = null;
            t.tvGuardScore = null;
            t.ivGuardIcon = null;
            t.medalTitle = null;
            t.medalSubtitle = null;
            t.rvMedals = null;
            t.ll_medal = null;
            t.rv_label = null;
            t.tvGiftSum = null;
            // The target is cleared only after all of its fields, so any later unbind call takes
            // the throwing branch.
            this.target = null;
        }
    }
}
