/*
 * Binds the anchor screen's clickable views and routes all their clicks to the activity's single
 * onClick. The constructor runs the base binding first and then finds each required view by id in
 * the given root. It stores each view in a field and attaches a debounced listener that forwards
 * the tapped view. unbind must run at most once: it detaches every listener and drops the views,
 * then hands off to the base binding's unbind.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.support.annotation.UiThread;
import android.view.View;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Base-layer views are bound by super(...) before anything here and released by super.unbind()
 * after this layer's views are cleared.
 */
public class AnchorLiveActivity_ViewBinding extends LiveBaseActivity_ViewBinding {
    /**
     * Non-null exactly while bound; unbind uses it as the flag that tells a first call from a
     * repeat.
     */
    public AnchorLiveActivity target2;

    /**
     * Each view is kept in a field only so unbind can remove its listener later; the listener
     * captures the activity, so clearing it lets the activity be collected.
     */
    public View btnClose;
    public View btnStart;
    public View ivShareWx;
    public View ivShareWxc;
    public View ivShareQq;
    public View ivShareQzone;
    public View agreement;

    public View ivLinkCancel;
    public View lineRank;
    public View iconTp;
    public View linePk;

    @UiThread
    public AnchorLiveActivity_ViewBinding(AnchorLiveActivity activity) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // window rather than one content subtree.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // A second unbind fails fast here instead of calling setOnClickListener on views that were
        // already nulled.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        // Listeners are cleared before super.unbind() so no click can reach the activity while the
        // base layer is being torn down.
        btnClose.setOnClickListener(null);
        btnClose = null;
        btnStart.setOnClickListener(null);
        btnStart=null;
        ivShareWx.setOnClickListener(null);
        ivShareWx=null;
        ivShareWxc.setOnClickListener(null);
        ivShareWxc=null;
        ivShareQq.setOnClickListener(null);
        ivShareQq=null;
        ivShareQzone.setOnClickListener(null);
        ivShareQzone=null;
        agreement.setOnClickListener(null);
        agreement=null;
        ivLinkCancel.setOnClickListener(null);
        ivLinkCancel=null;
        lineRank.setOnClickListener(null);
        lineRank=null;
        iconTp.setOnClickListener(null);
        iconTp=null;
        linePk.setOnClickListener(null);
        linePk=null;
        super.unbind();
    }

    @UiThread
    public AnchorLiveActivity_ViewBinding(final AnchorLiveActivity activity, View source) {
        // The base binding must run first so its views exist before this layer adds its own.
        super(activity, source);
        this.target2 = activity;

        View view;

        // findRequiredView throws an IllegalStateException naming the id and the "method
        // 'onClick'" description when the view is absent, so the layout must contain all eleven
        // ids bound here.
        view = Utils.findRequiredView(source,R.id.btn_close,"method 'onClick'");
        btnClose = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // posted back, so a fast double tap calls onClick once; every view forwards to the same
        // onClick, which must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.btn_start,"method 'onClick'");
        btnStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.iv_share_wx,"method 'onClick'");
        ivShareWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.iv_share_wxc,"method 'onClick'");
        ivShareWxc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.iv_share_qq,"method 'onClick'");
        ivShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.iv_share_qzone,"method 'onClick'");
        ivShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.agreement,"method 'onClick'");
        agreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });


        view = Utils.findRequiredView(source,R.id.iv_link_cancel,"method 'onClick'");
        ivLinkCancel = view;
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
