/*
 * Shows the preview screen for a guard audio or video call, for both incoming and outgoing calls.
 * setData fills the avatar, nickname, tag icons, tuhao level, guard score and fee tip from an
 * AvCallConfig, and starts a NotifyRunnable that rotates tip texts in avchatNotify. The refuse,
 * receive and hang-up buttons forward to the callback inherited from the base view. Accepting
 * first requests permissions, then checks the network, then sets callState to 1 so repeated taps
 * only show a wait message. Any handled click and destroyView remove the pending tip runnable.
 */
package com.netease.nim.rabbit.view;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

import utils.IconLoader;
import utils.NetworkUtils;
import utils.PermissionUtil;
import utils.ToastUtils2;

public class AvCallGuardPreView extends BaseAvPreView {
    @BindView(R.id.iv_top)
    public ImageView ivTop;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.refuse)
    public TextView refuse;
    @BindView(R.id.receive)
    public TextView receive;
    @BindView(R.id.avchat_notify)
    public TextView avchatNotify;
    @BindView(R.id.ll_income_option)
    public LinearLayout llIncomeOption;
    @BindView(R.id.btn_hangup)
    public ImageButton btnHangup;
    @BindView(R.id.iv_head)
    public HeadImageView ivHead;
    @BindView(R.id.iv_level)
    public ImageView ivLevel;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;
    @BindView(R.id.ll_label)
    public LinearLayout llLabel;
    @BindView(R.id.ll_level)
    public LinearLayout llLevel;
    @BindView(R.id.tv_tuhao)
    public TextView tvTuhao;
    @BindView(R.id.tv_income_tips_guard)
    public TextView tvIncomeTips;
    @BindView(R.id.tv_intimacy)
    public TextView tvIntimacy;
    @BindView(R.id.rl_intimacy)
    public RelativeLayout rlIntimacy;
    @BindView(R.id.tv_guard_label)
    public ImageView tvGuardLabel;
    /**
     * Created only in setData, and only when joinInfo has tips. It is posted on avchatNotify, so
     * it must be removed from that same view to stop it.
     */
    private NotifyRunnable notifyRunnable;

    public AvCallGuardPreView(@NonNull Context context) {
        super(context);
    }

    public AvCallGuardPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallGuardPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        // The layout resource inflated for this preview. It must contain every id bound by the
        // fields above.
        return R.layout.view_av_pre_guard;
    }

    @Override
    public void destroyView() {
        // Removes the pending tip rotation before the base teardown, so the runnable does not
        // touch avchatNotify after the view is destroyed.
        if (avchatNotify != null) {
            avchatNotify.removeCallbacks(notifyRunnable);
        }
        super.destroyView();
    }

    @OnClick({R.id.refuse, R.id.receive, R.id.btn_hangup})
    public void onClick(View view) {
        int id = view.getId();
        // With no callback, clicks do nothing at all, and the tip rotation keeps running.
        if (callback == null) {
            return;
        }
        // Any handled button stops the rotating tips, so a later status text such as the
        // connecting message is not overwritten.
        if (avchatNotify != null) {
            avchatNotify.removeCallbacks(notifyRunnable);
        }
        if (id == R.id.refuse) {
            callback.refuseInvite();
        } else if (id == R.id.btn_hangup) {
            callback.cancelCall();
        } else if (id == R.id.receive) {
            // Receive is ignored until setData has provided a config, because the call type and
            // call state are read from it.
            if (avCallConfig == null) return;
            List<String> list = PermissionUtil.createPermissionList();
            list.add(Manifest.permission.RECORD_AUDIO);
            // Video calls also need CAMERA. Audio calls add only RECORD_AUDIO to the base
            // permission list.
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                list.add(Manifest.permission.CAMERA);
            }
            // Requires the view's context to be an Activity. On denial the toast names the
            // permission reported as denied. On success acceptInvite continues the flow.
            PermissionUtil.requestPermissions((Activity) getContext(), new PermissionUtil.PermissionCallback() {
                @Override
                public void onRequestFail(String deniedPermission) {
                    ToastUtils2.show(String.format("请同意%s，用于采集音视频数据进行视频通话", deniedPermission));
                }

                @Override
                public void onRequestSuccess() {
                    acceptInvite();
                }
            }, list);
        }
    }

    private void acceptInvite() {
        // When offline, the code shows a toast and refuses the invite rather than leaving it
        // pending. It returns before callState is set, so a later attempt can still accept.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils2.show("当前网络异常，请检查网络");
            if (callback != null) {
                callback.refuseInvite();
            }
            return;
        } else {
            // A callState of 1 means accept was already sent. A second tap only shows the wait
            // toast and does not call acceptInvite again.
            if (avCallConfig.callState == 1) {
                ToastUtils2.show("正在为您接通,请耐心等待");
                return;
            }
            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
            if (callback != null) {
                callback.acceptInvite();
            }
        }
        // Reached only on the connected path that called acceptInvite, so later taps hit the
        // callState check above.
        avCallConfig.callState = 1;
    }

    @Override
    public void setData(AvCallConfig call) {
        super.setData(call);
        // super.setData has already run, so a null config, or one missing joinInfo or
        // otherUserInfo, leaves this view's own widgets as laid out.
        if (call == null) return;

        if (call.joinInfo == null || call.otherUserInfo == null) return;

        UserInfo userInfo = call.otherUserInfo;
        JoinInfo guardInfo = call.joinInfo;
        ImageLoader.load(userInfo.avatar, ivHead);
        tvNick.setText(userInfo.nickname);

        updateTags(call.otherUserInfo.call_tags);
        // The level badge is shown only when a tuhao icon URL exists. Otherwise llLevel keeps the
        // visibility it was given in the layout.
        if (!TextUtils.isEmpty(userInfo.tuhao.icon)) {
            IconLoader.load(userInfo.tuhao.icon, ivLevel);
            tvTuhao.setText(String.valueOf(userInfo.tuhao.level));
            llLevel.setVisibility(VISIBLE);
        }

        // Incoming calls show refuse and receive; outgoing calls show hang up. The hang-up label
        // copies the button's visibility, so the two always match.
        llIncomeOption.setVisibility(call.isIncomingCall ? VISIBLE : GONE);
        btnHangup.setVisibility(!call.isIncomingCall ? VISIBLE : GONE);
        findViewById(R.id.tv_hangup_label).setVisibility(btnHangup.getVisibility());

        rlIntimacy.setBackgroundResource(call.isIncomingCall ? R.drawable.bg_incoming_intimacy : R.drawable.bg_out_intimacy);
        tvIntimacy.setText(String.valueOf(guardInfo.guardian.guardscore));

        // fee_rate_text is rendered as HTML. When it is empty the tip uses INVISIBLE rather than
        // GONE, so its space in the layout is kept.
        if (!TextUtils.isEmpty(guardInfo.fee_rate_text)) {
            tvIncomeTips.setText(Html.fromHtml(guardInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            tvIncomeTips.setVisibility(VISIBLE);
        }
        else tvIncomeTips.setVisibility(INVISIBLE);

        List<String> tips = call.joinInfo.tips;
        if (tips != null && !tips.isEmpty()) {
            // allTips is the same list object as tips, so inserting the waiting text at index 0
            // changes joinInfo.tips, and the runnable sees that text first. For example, ["a","b"]
            // becomes [wait,"a","b"]: wait is shown at once, and the runnable first runs 2000 ms
            // later.
            List<String> allTips = call.joinInfo.tips;
            if (call.callType == AVChatType.VIDEO.getValue()) {
                allTips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                allTips.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(allTips.get(0));
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(call.joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2000);
        } else {
            // With no tips, only the static waiting text for the call type is shown, and no
            // runnable is posted.
            if (call.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        }
    }

    private void updateTags(List<IconInfo> tags) {
        // Clears the previous icons first, so repeated setData calls replace the tags instead of
        // stacking them.
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) return;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            IconInfo info = tags.get(i);
            // Skips null tags and tags with a zero width or height. A zero height would divide by
            // zero in the width calculation below.
            if (info == null || info.w == 0 || info.h == 0) continue;
            ImageView iv = new ImageView(getContext());
            float dp16 = 16;
            // Tags are 16dp tall; the width follows the icon's aspect ratio
            int width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, info.w * 16 / info.h, dm);
            // For example, an icon 48 wide and 24 high gets 48 * 16 / 24 = 32 dp of width, shown
            // at 16 dp of height and converted to pixels with the screen's display metrics.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp16, dm);
            ImageLoader.loadWithScaleType(info.url, iv, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Adds 5 dp of space after each tag, including the last one.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(iv, layoutParams);
        }
    }
}
