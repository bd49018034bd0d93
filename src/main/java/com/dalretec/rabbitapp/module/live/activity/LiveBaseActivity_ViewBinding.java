/*
 * Looks up, by id, the views a LiveBaseActivity uses, all in one pass in the constructor from the
 * given root, and writes each into the activity's field; unbind sets those fields back to null.
 * The constructor must run before the activity touches the fields. After unbind the fields are
 * null and the binding no longer holds the activity.
 */
package com.dalretec.rabbitapp.module.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.apppublicmodule.gift.SvgaGiftAnimView;
import com.dalretec.rabbitapp.R;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;

/**
 * Binds the views every live room shares; the anchor's and the audience's bindings extend it.
 * unbind may run only once.
 */
public class LiveBaseActivity_ViewBinding<T extends LiveBaseActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Each lookup throws if source has no view with that id or the view isn't of the given class,
     * and the quoted field name goes into that message. startView, ll_live_info and animParent are
     * taken as plain View, so any view type passes for them.
     */
    @UiThread
    public LiveBaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
        target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
        // videoRender and videoLinkRender are texture-view renderers while videoAnchorRender is a
        // surface-view one, so the layout must hold exactly those types under these ids.
        target.videoRender = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'videoRender'", AVChatTextureViewRenderer.class);
        target.videoAnchorRender = Utils.findRequiredViewAsType(source, R.id.video_anchor_render, "field 'videoAnchorRender'", AVChatSurfaceViewRenderer.class);
        target.videoLinkRender = Utils.findRequiredViewAsType(source, R.id.link_video_render, "field 'videoLinkRender'", AVChatTextureViewRenderer.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoView'", KSYTextureView.class);
        target.startView = Utils.findRequiredView(source, R.id.start_layout, "field 'startView'");
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll_live_info = Utils.findRequiredView(source, R.id.ll_live_info, "field 'll_live_info'");
        target.animParent = Utils.findRequiredView(source, R.id.rl_anim, "field 'animParent'");
        target.svgaGiftAnimView = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'svgaGiftAnimView'", SvgaGiftAnimView.class);
        target.ivLinkCancel = Utils.findRequiredViewAsType(source, R.id.iv_link_cancel, "field 'ivLinkCancel'", ImageView.class);
    }

    /**
     * Subclasses that override this must call it (CallSuper), so the shared fields are cleared
     * along with their own.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above throws on any later call, including one
        // coming from a subclass's unbind.
        this.target = null;

        target.tv_user_id = null;
        target.tv_app_name = null;
        target.videoRender = null;
        target.videoAnchorRender = null;
        target.videoLinkRender = null;
        target.videoView = null;
        target.startView = null;
        target.chronometer = null;
        target.btnClose = null;
        target.viewPager = null;
        target.ll_live_info = null;
        target.animParent = null;
        target.svgaGiftAnimView = null;
        target.ivLinkCancel = null;
    }
}
