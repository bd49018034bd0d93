/*
 * Connects the two views of DynamicVideoLayout: it finds the player and the play button in the
 * source view, stores them in the target's fields, and routes their clicks to the target's onClick
 * through debouncing listeners. unbind undoes this by clearing the fields and listeners. Calling
 * unbind a second time throws, because target is already null.
 */
package com.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding<T extends DynamicVideoLayout> implements Unbinder {
    protected T    target;
    /**
     * The click views are kept here so unbind can still detach their listeners after it has nulled
     * the target's fields.
     */
    private   View videoViewClickSource;
    private   View playButtonClickSource;

    @UiThread
    public DynamicVideoLayout_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
        videoViewClickSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playButtonClickSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.videoView = null;
        target.iv_play = null;

        videoViewClickSource.setOnClickListener(null);
        videoViewClickSource = null;
        playButtonClickSource.setOnClickListener(null);
        playButtonClickSource = null;
        this.target = null;
    }
}
