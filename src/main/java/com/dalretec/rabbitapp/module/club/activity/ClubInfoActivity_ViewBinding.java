/*
 * Connects ClubInfoActivity to its layout: the constructor finds each required view by id, stores
 * it in the activity's field, and sends taps from six views to the activity's click method through
 * debouncing listeners. It keeps its own references to those six views so that unbind can remove
 * the listeners later. unbind clears the activity's view fields and works only once; a second call
 * throws.
 */
package com.dalretec.rabbitapp.module.club.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class ClubInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, which uses a null value to detect a second
     * call.
     */
    public ClubInfoActivity target;

    /**
     * These six views carry click listeners; keeping them lets unbind detach the listeners even
     * after the activity's fields have been cleared.
     */
    public View tvDescView;
    public View btnDissolveView;
    public View ivNotifyView;
    public View rlClubHeadView;
    public View rlClubNameView;
    public View rlClearCacheView;

    @UiThread
    public ClubInfoActivity_ViewBinding(final ClubInfoActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the field if the layout lacks the id or the
        // view has another type, so a mismatch shows up at bind time.
        target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
        target.iv_club_level = Utils.findRequiredViewAsType(source, R.id.iv_club_level, "field 'iv_club_level'", ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_level_desc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tv_level_desc'", TextView.class);
        target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
        View view;
        // The notice text view is both a field and a click target, so it is found once, cast for
        // the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'click'");
        target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        tvDescView = view;
        // The debouncing listener ignores repeat taps that arrive before the first one is handled,
        // so a double tap opens one dialog or editor rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'btn_dissolve' and method 'click'");
        target.btn_dissolve = Utils.castView(view, R.id.btn_dissolve, "field 'btn_dissolve'", Button.class);
        btnDissolveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notify, "field 'iv_notify' and method 'click'");
        target.iv_notify = Utils.castView(view, R.id.iv_notify, "field 'iv_notify'", ImageView.class);
        ivNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // The three rows for avatar, name and history clearing only trigger clicks and are not
        // stored in the activity.
        view = Utils.findRequiredView(source, R.id.rl_club_head, "method 'click'");
        rlClubHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_club_name, "method 'click'");
        rlClubNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'click'");
        rlClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubInfoActivity target = this.target;
        // The target is cleared before anything else, so a second unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_member = null;
        target.iv_club_level = null;
        target.iv_icon = null;
        target.tv_level_desc = null;
        target.tv_club_name = null;
        target.tv_desc = null;
        target.btn_dissolve = null;
        target.iv_notify = null;

        // Each listener is removed before its reference is dropped, so no listener keeps calling
        // back into the unbound activity.
        tvDescView.setOnClickListener(null);
        tvDescView = null;
        btnDissolveView.setOnClickListener(null);
        btnDissolveView = null;
        ivNotifyView.setOnClickListener(null);
        ivNotifyView = null;
        rlClubHeadView.setOnClickListener(null);
        rlClubHeadView = null;
        rlClubNameView.setOnClickListener(null);
        rlClubNameView = null;
        rlClearCacheView.setOnClickListener(null);
        rlClearCacheView = null;
    }
}
