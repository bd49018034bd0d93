/*
 * ButterKnife binding for RedPacketActivity. The constructor finds nine views in the given root
 * and writes them to the target's fields. It also wires the open and close buttons to the target's
 * onViewClicked, which tells them apart by id. The two button views are kept in fields so that
 * unbind can detach their listeners before dropping every reference.
 */
package com.valtaren.xianyu.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class RedPacketActivity_ViewBinding<T extends RedPacketActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove the listener; the target's btnOpen field is cleared
     * separately.
     */
    private View openButtonView;
    private View closeButtonView;


    @UiThread
    public RedPacketActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'tvError'", TextView.class);
        // findRequiredView throws when the id is absent, and castView then checks for the Button
        // type. The message names both the field and the method, so a failure points at either
        // one.
        View view1 = Utils.findRequiredView(view, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = Utils.castView(view1, R.id.btn_open, "field 'btnOpen'", Button.class);
        openButtonView = view1;
        // DebouncingOnClickListener drops rapid repeat taps, which helps keep a double tap on open
        // from calling onViewClicked twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvOpened = Utils.findRequiredViewAsType(view, R.id.tv_opened, "field 'tvOpened'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view2, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivRedPacketUp = Utils.findRequiredViewAsType(view, R.id.iv_red_packet_up, "field 'ivRedPacketUp'", ImageView.class);
        // The opened panel is only shown and hidden, so it is bound as a plain View with no type
        // check.
        target.layoutOpened = Utils.findRequiredView(view, R.id.layout_opened, "field 'layoutOpened'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one sets target to null at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivHeader = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvError = null;
        target.btnOpen = null;
        target.tvOpened = null;
        target.btnClose = null;
        target.ivRedPacketUp = null;
        target.layoutOpened = null;

        // Listeners are removed through the kept views, because the target's button fields were
        // already cleared above.
        openButtonView.setOnClickListener(null);
        openButtonView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;

        this.target = null;
    }
}
