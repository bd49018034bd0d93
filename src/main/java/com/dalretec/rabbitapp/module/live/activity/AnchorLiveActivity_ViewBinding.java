/*
 * Binds the anchor live screen's views onto an AnchorLiveActivity, on top of the base live
 * binding, and sends clicks from eight views to its single onClick(View). The constructor finds
 * each view in the source layout by id, stores typed references in the target's fields, and keeps
 * its own reference to each clickable view. The four share icons are looked up twice: once as
 * click targets and again as ImageViews gathered into target.shareViews. unbind runs after the
 * constructor and undoes it: it clears the target's fields, detaches every listener and drops the
 * stored views.
 */
package com.dalretec.rabbitapp.module.live.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

/**
 * 使用butterKnife 非运行时注解，编译时直接生成
 */
public class AnchorLiveActivity_ViewBinding<T extends AnchorLiveActivity> extends LiveBaseActivity_ViewBinding<T> {
    /**
     * Each stored View exists only so unbind can remove its click listener; all are set in the
     * constructor and nulled in unbind.
     */
    private View btnStartView;
    private View btnCloseView;
    private View ivShareWxView;
    private View ivShareWxcView;
    private View ivShareQqView;
    private View ivShareQzoneView;
    private View agreementView;
    private View ivLinkCancelView;


    @UiThread
    public AnchorLiveActivity_ViewBinding(final T target, View source) {
        // The base class binds its views first, so the inherited fields are set before this
        // subclass adds its own.
        super(target, source);

        // btn_start is both a field and a click target, so one lookup serves both; the description
        // names both in the error raised when the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        btnStartView = view;
        // The wrapper forwards to doClick; all eight click views call the same target.onClick,
        // which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one call and not kept by the binding,
        // since unbind has no listener to clear on them.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvCity'", TextView.class);

        // Views bound only for clicks are not assigned to the target; only this binding holds
        // them.
        btnCloseView = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ivShareWxView = Utils.findRequiredView(source, R.id.iv_share_wx, "method 'onClick'");
        ivShareWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ivShareWxcView = Utils.findRequiredView(source, R.id.iv_share_wxc, "method 'onClick'");
        ivShareWxcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ivShareQqView = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onClick'");
        ivShareQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ivShareQzoneView = Utils.findRequiredView(source, R.id.iv_share_qzone, "method 'onClick'");
        ivShareQzoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        agreementView = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ivLinkCancelView = Utils.findRequiredView(source, R.id.iv_link_cancel, "method 'onClick'");
        ivLinkCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The same four share ids bound above for clicks are found again here and collected in the
        // order wx, wxc, qq, qzone; listFilteringNull leaves null entries out of the list.
        target.shareViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_share_wx, "field 'shareViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_share_wxc, "field 'shareViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'shareViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_share_qzone, "field 'shareViews'", ImageView.class));
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind so the fields below can still be cleared after
        // the base unbind has run.
        T target = this.target;
        super.unbind();

        target.btnStart = null;
        target.etTitle = null;
        target.tvCity = null;
        target.shareViews = null;

        // Each stored view is nulled right after its listener is removed, so unbind is meant to
        // run once per binding.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        ivShareWxView.setOnClickListener(null);
        ivShareWxView = null;
        ivShareWxcView.setOnClickListener(null);
        ivShareWxcView = null;
        ivShareQqView.setOnClickListener(null);
        ivShareQqView = null;
        ivShareQzoneView.setOnClickListener(null);
        ivShareQzoneView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        ivLinkCancelView.setOnClickListener(null);
        ivLinkCancelView = null;
    }
}
