/*
 * Binds AudienceActivity's preview, error tip and loading views and sends close-button clicks to
 * its onClick, on top of the base live binding. The constructor fills the target's fields after
 * the base views are bound; unbind clears them and detaches the close listener.
 */
package com.dalretec.rabbitapp.module.live.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class AudienceActivity_ViewBinding<T extends AudienceActivity> extends LiveBaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove its listener.
     */
    private View btnCloseView;

    @UiThread
    public AudienceActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
        target.errorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'errorTips'", TextView.class);
        target.videoLoading = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'videoLoading'", ProgressBar.class);

        // The close button is not stored on the target; only this binding holds it.
        btnCloseView = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind so the fields below can still be cleared.
        T target = this.target;
        super.unbind();

        target.ivPreview = null;
        target.rlPreview = null;
        target.errorTips = null;
        target.videoLoading = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;

    }
}
