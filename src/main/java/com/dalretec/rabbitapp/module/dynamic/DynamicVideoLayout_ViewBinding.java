/*
 * Binds videoView and iv_play into DynamicVideoLayout and sends clicks on both to its onClick.
 * Each click goes through a DebouncingOnClickListener, which ignores a click that arrives too soon
 * after the previous one. The raw views are also kept in this class's own fields, so unbind can
 * remove their listeners after the target's fields are cleared.
 */
package com.dalretec.rabbitapp.module.dynamic;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding implements Unbinder {

    public DynamicVideoLayout target;

    public View videoViewWidget;
    public View playIconView;

    @UiThread
    public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // WxPlayer.
        View videoView = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        target.videoView = Utils.castView(videoView, R.id.videoView, "field 'videoView'", WxPlayer.class);
        this.videoViewWidget = videoView;
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_play = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(iv_play, R.id.iv_play, "field 'iv_play'", TextView.class);
        this.playIconView = iv_play;
        iv_play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DynamicVideoLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind throw instead of running twice.
        this.target = null;

        target.videoView = null;
        target.iv_play = null;

        // Removing the listeners stops the views from calling onClick on a layout whose fields are
        // now null.
        videoViewWidget.setOnClickListener(null);
        this.videoViewWidget = null;
        playIconView.setOnClickListener(null);
        this.playIconView = null;
    }
}
