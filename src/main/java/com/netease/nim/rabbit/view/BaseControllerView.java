package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.List;

/**
 * The screen of an answered call. Once the peer has joined it ticks the call screen's countTime
 * every second, paused while the screen is stopped. The controls both kinds of call have are
 * here: hang up, mute, speaker, dice, gifts and the chat with the peer (rv_msg: each side's
 * lines, sent as IM text messages); subclasses add theirs.
 */
public abstract class BaseControllerView extends BaseFrameView {

    public RecyclerView rvMsg;
    public EditText etInput;
    public LinearLayout inputBar;
    protected AvCallConfig callConfig;
    protected AvCallControlCallback controlCallback;
    protected boolean openVideo = true;
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (controlCallback != null) {
                controlCallback.countTime();
                onTimeTick(callConfig == null ? 0 : callConfig.callTime);
            }
            tickHandler.postDelayed(this, 1000);
        }
    };

    public BaseControllerView(@NonNull Context context) {
        super(context);
    }

    public BaseControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private BaseQuickAdapter<String, BaseViewHolder> msgAdapter;

    private final Observer<List<IMMessage>> incomingMsgs = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == SessionTypeEnum.P2P && message.getSessionId().equals(peerId())) {
                    addMsg(callConfig.otherUserInfo.nickname, message.getContent());
                }
            }
        }
    };

    public void setCallConfig(AvCallConfig callConfig) {
        this.callConfig = callConfig;
        if (msgAdapter == null && rvMsg != null) {
            msgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_call_msg) {
                @Override
                protected void convert(BaseViewHolder helper, String line) {
                    helper.setText(R.id.tv_msg, line);
                }
            };
            rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMsg.setAdapter(msgAdapter);
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMsgs, true);
        }
    }

    /** The other side of the call. */
    protected String peerId() {
        return callConfig == null || callConfig.otherUserInfo == null ? null : callConfig.otherUserInfo.userid;
    }

    private void addMsg(String nick, String text) {
        msgAdapter.addData(getContext().getString(R.string.call_msg_line, nick, text));
        rvMsg.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    /** A line of the call's chat to the peer, shown on both sides. */
    protected void sendMsg(String text) {
        if (TextUtils.isEmpty(text) || peerId() == null || msgAdapter == null) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(peerId(), SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addMsg(getContext().getString(R.string.call_msg_me), text);
    }

    /**
     * The controls both kinds of call have; subclasses handle their own ids and hand the rest on.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (controlCallback == null) {
            return;
        }
        if (id == R.id.btn_endcall) {
            controlCallback.closeActivity();
        } else if (id == R.id.btn_mute) {
            mute(v, !v.isSelected());
        } else if (id == R.id.btn_speaker) {
            toggleSpeaker(v);
        } else if (id == R.id.btn_dice) {
            controlCallback.getDice();
        } else if (id == R.id.btn_msg) {
            inputBar.setVisibility(inputBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.btn_send) {
            sendMsg(etInput.getText().toString().trim());
            etInput.setText("");
        } else if (id == R.id.btn_gift && peerId() != null) {
            new GiftShopDialog().setUserId(peerId()).setUserInfo(MsgUserInfo.from(callConfig.otherUserInfo)).setFromType("call")
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
        }
    }

    public void setControlCallback(AvCallControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    /**
     * The peer is in: the call's clock starts (once).
     */
    public void onUserJoin(String uid) {
        if (!ticking) {
            ticking = true;
            tickHandler.postDelayed(tick, 1000);
        }
    }

    public void onCallEstablished() {
    }

    /**
     * Shows the call's running time; seconds since the peer joined.
     */
    protected void onTimeTick(int seconds) {
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public void focusSuccess() {
    }

    /** The point the server rolled for this side goes to the chat. */
    public void sendDice(String point) {
        sendMsg(getContext().getString(R.string.call_dice, point));
    }

    public void peerVideoOn() {
    }

    public void peerVideoOff() {
    }

    /** A gift from the peer shows in the chat. */
    public void onNewNotification(BaseCustomMsg msg) {
        if (msg instanceof GiftChatMsg && ((GiftChatMsg) msg).info != null && msgAdapter != null) {
            GiftChatMsg gift = (GiftChatMsg) msg;
            addMsg(callConfig.otherUserInfo.nickname, getContext().getString(R.string.call_gift, gift.info.gift.name));
        }
    }

    public void onActivityStop() {
        tickHandler.removeCallbacks(tick);
    }

    public void onActivityResume() {
        if (ticking) {
            tickHandler.removeCallbacks(tick);
            tickHandler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void destroyView() {
        tickHandler.removeCallbacks(tick);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMsgs, false);
        ticking = false;
        super.destroyView();
    }

    @Override
    protected void onDetachedFromWindow() {
        tickHandler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /** Mutes or unmutes the microphone; the button shows the muted state. */
    protected void mute(View v, boolean mute) {
        AVChatManager.getInstance().muteLocalAudio(mute);
        v.setSelected(mute);
    }

    /** Switches between speaker and earpiece; the button shows the earpiece state. */
    protected void toggleSpeaker(View v) {
        AvController.getInstance().toggleSpeaker();
        v.setSelected(!AVChatManager.getInstance().speakerEnabled());
    }
}
