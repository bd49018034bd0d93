/*
 * Shows an incoming fast video invite as a floating window with the caller's avatar, nickname,
 * tips and a seconds countdown, and sends the user's choice through FastVideoPresenter.replyInvite
 * with the channel id and a code: "1" accept, "2" refuse, "3" cancel. showInvite rings and shows
 * the window only for valid invites, then bindInvite fills the views and stores inviteMsg. Clicks,
 * permission results and presenter callbacks all read the shared inviteMsg and acceptState.
 * dismiss clears inviteMsg, so later callbacks skip their replies.
 */
package com.dalretec.rabbitapp.module.fastav;

import stack.ActivityStack;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.rabbitapp.mvp.presenter.FastVideoPresenter;

import java.util.List;

import rabbit.ui.callback.NoticeView;

import ImageLoaders.ImageLoader;

import app.navigation.IntentNavigator;

import utils.FastClickGuard;
import utils.PermissionUtil;
import utils.ScreenUtils;
import utils.ToastUtils2;

public class FastVideoFloatWindow extends FloatWindow implements NoticeView {

    @Override
    public int getLayoutId() {
        return R.layout.view_fast_video_float;
    }

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.btn_accept)
    public Button btn_accept;
    @BindView(R.id.btn_refuse)
    public Button btn_refuse;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;

    public FastVideoInviteMsg inviteMsg;

    public FastVideoPresenter presenter;

    public FastVideoFloatWindow(Context context) {
        super(context);
        presenter = new FastVideoPresenter(this);
    }

    /**
     * Integer division truncates to whole seconds, so 5999 ms left displays as 5.
     */
    @Override
    public void onCountDown(long countDown) {
        super.onCountDown(countDown);
        if (!isViewReady()) {
            return;
        }
        tv_count_down.setText(String.format("%ss后将自动拒绝", countDown / 1000));
    }

    /**
     * Sizes the window to 165dp tall and the screen width less 30dp, places it just below the
     * status bar, and starts the countdown at the same time.
     */
    @Override
    public void updateLayoutParams(View view, WindowManager.LayoutParams params) {
        params.height = ScreenUtils.dp2px(context, 165.0F);
        params.width = ScreenUtils.screenWidth - ScreenUtils.dp2px(context, 30.0F);
        params.y = ScreenUtils.getStatusBarHeight(context);
        startCountDown(1000, 6000L);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @OnClick({R.id.btn_accept, R.id.btn_refuse})
    public void click(View v) {
        if (!isViewReady() || FastClickGuard.isFastClick() || presenter == null) {
            return;
        }
        // If the foreground activity is already a FastVideoActivity in a running call, the click
        // only closes the window and sends no reply.
        Activity act = ActivityStack.getInstance().currentActivity();
        if ((act instanceof FastVideoActivity) && AVChatProfile.getInstance().isAVChatting()) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.btn_refuse) {
            // Removing the pending what-0 messages halts the countdown before the reply is sent,
            // whichever button was pressed.
            if (countDownHandler != null) {
                countDownHandler.removeMessages(0);
            }
            acceptState = "2";
            presenter.replyInvite(inviteMsg.channelid, "2");

        } else if (v.getId() == R.id.btn_accept) {
            if (countDownHandler != null) {
                countDownHandler.removeMessages(0);
            }
            if (act == null) {
                return;
            }
            // Both camera and microphone must be granted before "1" is sent; if either is denied,
            // cancelInvite sends "3" instead.
            List<String> permission = PermissionUtil.createPermissionList();
            permission.add(Manifest.permission.CAMERA);
            permission.add(Manifest.permission.RECORD_AUDIO);
            PermissionUtil.requestPermissions(act, new PermissionUtil.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    // inviteMsg is checked again because the window may have been dismissed while
                    // the permission request was open.
                    acceptState = "1";
                    if (presenter != null && inviteMsg != null) {
                        presenter.replyInvite(inviteMsg.channelid, "1");
                    }
                }

                @Override
                public void onRequestFail(String per) {
                    ToastUtils2.show(String.format("请同意%s，用于采集音视频数据进行视频通话", per));
                    cancelInvite();
                }
            }, permission);
        }
    }

    @Override
    public void dismiss() {
        // inviteMsg is cleared before the base dismiss so that a presenter or permission callback
        // arriving later sends no reply.
        inviteMsg = null;
        super.dismiss();
    }

    /**
     * Only the "video_supei_valid" type rings and brings up the window; any other type is bound as
     * expired, with the accept button disabled.
     */
    public void showInvite(FastVideoInviteMsg inviteMsg) {
        boolean isInvite = "video_supei_valid".equals(inviteMsg.type);
        if (isInvite) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
            setActive(true);
            show();
        }
        bindInvite(isInvite, inviteMsg);
    }

    // "1" once accepted, "2" once refused
    public String acceptState;

    @Override
    public void cancelInvite() {
        super.cancelInvite();
        if (presenter != null && inviteMsg != null) {
            presenter.replyInvite(inviteMsg.channelid, "3");
        }
    }

    @Override
    public void showNotice(String msg) {
        ToastUtils2.show(msg);
        dismiss();
    }

    @Override
    public void showNoticeError(String msg) {
        // The call screen opens only when the user accepted ("1"), which means the first clause
        // held and inviteMsg is non-null. A refused or cancelled invite just closes. An accepted
        // invite that is null or expired falls through to the invalid-call toast.
        if ((inviteMsg != null && !FastInviteManager.getInstance().isExpired(inviteMsg.channelid)) || !"1".equals(acceptState)) {
            if (context != null && "1".equals(acceptState)) {
                IntentNavigator.openFastVideoCall(context, true, inviteMsg.room_name, inviteMsg, msg);
            }
            dismiss();
            return;
        }
        ToastUtils2.show("当前通话已失效");
        dismiss();
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    /**
     * If the views are not bound yet, nothing is stored, so inviteMsg keeps its previous value.
     */
    public final void bindInvite(boolean isInvite, FastVideoInviteMsg bean) {
        if (!isViewReady()) {
            return;
        }
        inviteMsg = bean;
        ImageLoader.load(bean.caller.avatar, iv_head);
        tv_nick.setText(bean.caller.nickname);
        tv_tips.setText(bean.msg);
        btn_accept.setText(isInvite ? "接受" : "已失效");
        btn_accept.setClickable(isInvite);
        btn_accept.setTextColor(ContextCompat.getColor(context, isInvite ? R.color.blue_6A66F8 : R.color.white));
        btn_accept.setBackgroundResource(isInvite ? R.drawable.common_bg_white_round30_sp : R.drawable.bg_tran30_white_r30);
    }
}
