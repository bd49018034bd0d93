/*
 * Builds the screen shown while a call is being placed or received, filled from an AvCallConfig
 * and driven by the fields callback, isIncomingCall and avCallConfig that it reads but does not
 * declare. setData sets the peer's avatar, name, icon tags and fee text, and starts a wave
 * animation. When joinInfo.tips is non-empty, it also posts a NotifyRunnable that rotates the tips
 * in avchatNotify every 2000 ms. A tap on receive requests microphone, and for video also camera,
 * permission before acceptInvite runs. acceptInvite uses avCallConfig.callState as a guard against
 * sending the accept twice. destroyView stops the tip rotation and the wave helper.
 */
package com.netease.nim.nertc.view;

import AppContext.AppContextHolder;

import ImageLoaders.ImageLoader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;

import java.util.ArrayList;
import java.util.List;

import utils.FastClickGuard;
import utils.NetworkUtils;
import utils.PermissionUtil;
import utils.ToastUtils2;

public class NertcVideoPreView extends BaseAvPreView {

    @BindView(R.id.avchat_video_head)
    public HeadImageView avchatVideoHead;
    @BindView(R.id.avchat_video_nickname)
    public TextView avchatVideoNickname;
    @BindView(R.id.tv_tuhao)
    public TextView tvTuhao;
    @BindView(R.id.avchat_notify)
    public TextView avchatNotify;
    @BindView(R.id.waveLine)
    public WaveLineView waveLine;
    @BindView(R.id.tv_income_tips)
    public TextView tvIncomeTips;
    @BindView(R.id.refuse)
    public TextView refuse;
    @BindView(R.id.receive)
    public TextView receive;
    @BindView(R.id.rl_receive)
    public RelativeLayout rlReceive;
    @BindView(R.id.ll_bottom_option)
    public LinearLayout llBottomOption;
    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;
    @BindView(R.id.call_btns_ll)
    public LinearLayout call_btns_ll;
    @BindView(R.id.video_control_tv)
    public TextView video_control_tv;
    @BindView(R.id.mute_control_tv)
    public TextView mute_control_tv;
    @BindView(R.id.call_new_pepro)
    public LinearLayout callNewPepro;

    /**
     * Created and started in setData only once the config passes its null checks, so it may still
     * be null when destroyView runs.
     */
    private WaveLineHelper mWaveHelper;

    /**
     * Stays null unless setData found non-empty tips.
     */
    private NotifyRunnable notifyRunnable;

    public NertcVideoPreView(@NonNull Context context) {
        super(context);
    }

    public NertcVideoPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVideoPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        // The layout must contain every id that NertcVideoPreView_ViewBinding looks up, because
        // those lookups are required and throw when an id is missing.
        return R.layout.view_av_call_pre_call;
    }

    @OnClick({R.id.refuse, R.id.receive})
    public void onClick(View view) {
        int id = view.getId();
        // Without a callback there is nothing to notify, so the tap is dropped. FastClickGuard
        // also drops taps that come too close together.
        if (callback == null || FastClickGuard.isFastClick()) {
            return;
        }
        // Stops the tip rotation on either button, so the runnable cannot overwrite the connecting
        // text that acceptInvite sets.
        if (avchatNotify != null) {
            avchatNotify.removeCallbacks(notifyRunnable);
        }
        // The same button rejects an incoming invite and cancels an outgoing call.
        if (id == R.id.refuse ) {
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }
        } else if (id == R.id.receive) {
            if (avCallConfig == null) {
                return;
            }
            // Microphone permission is always requested; camera permission is added only when
            // callType is the video value.
            List<String> mPermissionList = PermissionUtil.createPermissionList();
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            // The cast requires this view to be hosted with an Activity as its context, otherwise
            // it throws ClassCastException.
            PermissionUtil.requestPermissions((Activity) getContext(),
                    new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onRequestFail(String permission) {
                            ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
                        }

                        @Override
                        public void onRequestSuccess() {
                            // Reached only after every requested permission is granted; a denial
                            // only shows a toast naming that permission.
                            acceptInvite();
                        }
                    }, mPermissionList);
        }
    }

    /**
     * avCallConfig is non-null here because onClick returns before requesting permissions when it
     * is null.
     */
    private void acceptInvite() {
        // With no network the invite is refused outright rather than left waiting.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils2.showToast("当前网络异常，请检查网络");
            if (callback != null)
                callback.refuseInvite();
            return;
        }
        // callState 1 is written below after the first accept, so later accepts only show a toast
        // and never call acceptInvite on the callback again.
        if (avCallConfig.callState == 1) {
            ToastUtils2.showToast("正在为您接通,请耐心等待");
            return;
        }
        avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
        if (callback != null) {
            callback.acceptInvite();
        }

        avCallConfig.callState = 1;

    }


    @Override
    public void setData(AvCallConfig avCallConfig) {
        // The base implementation runs first. Everything after it is skipped, and no view changes,
        // when the config, its joinInfo or its otherUserInfo is null.
        super.setData(avCallConfig);
        if (avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null) {
            return;
        }
        // A final copy lets the anonymous listeners below write isNotVideo and isMute back into
        // this same config object.
        final AvCallConfig config = avCallConfig;
        updateTags(avCallConfig.otherUserInfo.call_tags);
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
        llBottomOption.setVisibility(View.VISIBLE);
        avchatVideoHead.loadAvatar(avCallConfig.otherUserInfo.avatar);
        avchatVideoNickname.setText(avCallConfig.otherUserInfo.nickname);
        // The level line is made visible only when tuhao data is present.
        if (avCallConfig.otherUserInfo.tuhao != null) {
            tvTuhao.setVisibility(View.VISIBLE);
            tvTuhao.setText(AppContextHolder.getInstance().getString(R.string.format_level, avCallConfig.otherUserInfo.tuhao.level));
        }
        // The video and mute toggles appear only when the own user's gender is 1 and
        // getStreamType() returns "VIDEO".
        if (avCallConfig.mUserInfo != null &&
                avCallConfig.mUserInfo.gender == 1 && avCallConfig.getStreamType().equals("VIDEO"))
            call_btns_ll.setVisibility(View.VISIBLE);
        // Each tap flips the selected state, and the new state is written to config.isNotVideo, so
        // selected means video is turned off.
        video_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video_control_tv != null) {
                    video_control_tv.setSelected(!video_control_tv.isSelected());
                    config.isNotVideo = video_control_tv.isSelected();
                }
            }
        });
        // Same toggle pattern as above, with the selected state stored as config.isMute.
        mute_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mute_control_tv.setSelected(!mute_control_tv.isSelected());
                config.isMute = mute_control_tv.isSelected();
            }
        });
        waveLine.setBorder(0, ContextCompat.getColor(getContext(), R.color.pink));
        waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);
        waveLine.setWaveColor(ContextCompat.getColor(getContext(), R.color.pink),
                ContextCompat.getColor(getContext(), R.color.pink));
        mWaveHelper = new WaveLineHelper(waveLine, 0.2f);
        mWaveHelper.start();
        // isfee equal to 1 hides the fee-rate text. The text is shown, parsed as HTML, only when
        // isfee is not 1 and fee_rate_text is non-empty.
        boolean isInCome = avCallConfig.joinInfo != null && avCallConfig.joinInfo.isfee == 1;
        if (!isInCome && !TextUtils.isEmpty(avCallConfig.joinInfo.fee_rate_text)) {
            tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            tvIncomeTips.setVisibility(VISIBLE);
        } else {
            tvIncomeTips.setVisibility(GONE);
        }
        // Sets only the top drawable, choosing the video or audio icon from callType.
        receive.setCompoundDrawablesWithIntrinsicBounds(0,
                avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);
        List<String> notifyTips = avCallConfig.joinInfo.tips;
        if (notifyTips == null || notifyTips.isEmpty()) {
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        } else {
            // The waiting text is inserted at index 0 of joinInfo.tips itself, so the config and
            // the runnable share one list and the waiting text is shown first.
            notifyTips = avCallConfig.joinInfo.tips;
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                notifyTips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                notifyTips.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(notifyTips.get(0));
            // Example: tips ["A","B"] become [wait,"A","B"]. wait is shown now, then "A" after
            // 2000 ms, then "B", then wait again.
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(avCallConfig.joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2000);
        }

        // The panel is shown only for a video call whose joinInfo.isfee is 1 while the own user's
        // gender is 2; in every other case it is hidden.
        if (callNewPepro != null && isInCome && avCallConfig.callType == AVChatType.VIDEO.getValue() && avCallConfig.mUserInfo != null &&
                avCallConfig.mUserInfo.gender == 2) {
            callNewPepro.setVisibility(VISIBLE);
        } else if (callNewPepro != null)
            callNewPepro.setVisibility(GONE);
    }

    @Override
    public void destroyView() {
        // Before super.destroyView(), whose unbind sets avchatNotify to null.
        if (avchatNotify != null) avchatNotify.removeCallbacks(notifyRunnable);
        super.destroyView();
        // Stops the wave animation started in setData; skipped if setData returned early.
        if (mWaveHelper != null) mWaveHelper.cancel();
    }

    private void updateTags(List<IconInfo> icons) {
        // Clears old icons first, so calling this again replaces the tags instead of adding to
        // them.
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty())
            return;

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo icon = icons.get(i);
            // Skipping a zero width or height avoids dividing by zero in the width calculation
            // below.
            if (icon == null || icon.w == 0 || icon.h == 0) {
                continue;
            }

            ImageView iv = new ImageView(getContext());
            // 保证w/h 比例不变
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16 * icon.w / icon.h, dm);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            ImageLoader.loadImage(icon.url, iv, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h);
            // The 5 dp right margin spaces the icons apart in the horizontal row.
            l.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);

            flagLayout.addView(iv, l);
        }
    }

    /**
     * Being static, the runnable holds only the TextView and the tips list, not the whole
     * pre-view.
     */
    public static class NotifyRunnable implements Runnable {
        private TextView tvNotify;
        /**
         * Index of the tip on screen. It starts at 0 to match the text setData shows before the
         * first post.
         */
        public int i = 0;
        public List<String> tips = new ArrayList<>();

        @Override
        public void run() {
            if (tvNotify == null) {
                return;
            }
            // Wraps around the list. The list must be non-empty or the modulo divides by zero;
            // setData posts this only after inserting the waiting text.
            i = (++i) % tips.size();
            tvNotify.setText(tips.get(i));
            // Reposts itself, so the rotation goes on until removeCallbacks is called on the
            // TextView.
            tvNotify.postDelayed(this, 2000);
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setTvNotify(TextView tvNotify) {
            this.tvNotify = tvNotify;
        }
    }

}
