/*
 * Binds the viewer screen's views and click handlers into AudienceActivity. The constructor runs
 * the base binding, writes four required views straight into the activity's public fields, and
 * attaches debounced listeners that forward taps to the activity's onClick. unbind may run once:
 * it nulls those activity fields, detaches and drops the clickable views, then calls the base
 * unbind.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Views this layer only listens to are kept in its own fields; views the activity uses directly
 * are stored on the activity instead.
 */
public class AudienceActivity_ViewBinding extends LiveBaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind reads it into a local and clears it before nulling the
     * activity's fields.
     */
    public AudienceActivity target3;

    public View lineRank;
    public View iconTp;
    public View btnClose;
    public View linePk;

    @UiThread
    public AudienceActivity_ViewBinding(AudienceActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        AudienceActivity target = this.target3;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        // These activity fields are nulled because the binding assigned them, so the activity must
        // not touch them after unbind.
        target.ivPreview = null;
        target.rlPreview = null;
        target.errorTips = null;
        target.videoLoading = null;

        btnClose.setOnClickListener(null);
        btnClose = null;
        lineRank.setOnClickListener(null);
        lineRank = null;
        iconTp.setOnClickListener(null);
        iconTp = null;
        linePk.setOnClickListener(null);
        linePk = null;
        super.unbind();
    }

    @UiThread
    public AudienceActivity_ViewBinding(final AudienceActivity activity, View source) {
        super(activity, source);
        this.target3 = activity;
        View view;

        // findRequiredViewAsType casts to the given class and throws if the id is missing, so
        // these four fields are non-null after construction.
        activity.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        activity.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
        activity.errorTips=Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'errorTips'", TextView.class);
        activity.videoLoading=Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'videoLoading'", ProgressBar.class);

        view = Utils.findRequiredView(source,R.id.btn_close,"method 'onClick'");
        btnClose = view;
        // Every clickable view forwards to the activity's onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });


        view = Utils.findRequiredView(source,R.id.line_rank,"method 'onClick'");
        lineRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.icon_tp,"method 'onClick'");
        iconTp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });


        view = Utils.findRequiredView(source,R.id.line_pk,"method 'onClick'");
        linePk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

    }
}
