package com.netease.nim.uikit.rabbit.custommsg;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.net.ApiError;
import com.valtaren.modellib.api.GiftApi;

import app.bridge.ExpressionParser;
import app.net.response.ResultCallback;
import pay.RechargeHelper;

/**
 * Sends the app's custom messages as NIM custom notifications, and gifts through the server.
 */
public class NimCustomMsgManager {

    /** The server's system account, which the scene reports go to. */
    public static final String SYSTEM_ACCOUNT = "1000";

    public static void sendCustomNotification(String sessionId, String content, SessionTypeEnum sessionType) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(sessionType);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /** A custom message to one user. */
    public static void sendCustomNotification(String account, BaseCustomMsg msg) {
        sendCustomNotification(account, msg.toJson(true), SessionTypeEnum.P2P);
    }

    /** Tells the server the user entered or left a scene such as a call. */
    public static void sendSceneMessage(SceneMsg msg) {
        sendCustomNotification(SYSTEM_ACCOUNT, msg.toJson(true), SessionTypeEnum.P2P);
    }

    /** The cmd of the message that closes a gift combo; its body is the combo's last gift message. */
    public static final String CMD_COMBO_END = "gift_combo_end";

    /**
     * Tells the receivers of a combo gift that the sender's combo ended, so their combo banner
     * stops counting. Does nothing without a message or receivers.
     */
    public static void sendComboEndMsg(GiftChatMsg comboMsg) {
        if (comboMsg == null || comboMsg.info == null || comboMsg.info.to == null) {
            return;
        }
        String json = new Gson().toJson(comboMsg);
        GiftChatMsg endMsg = new Gson().fromJson(json, GiftChatMsg.class);
        endMsg.cmd = CMD_COMBO_END;
        for (String account : comboMsg.info.to) {
            sendCustomNotification(account, endMsg);
        }
    }

    /** Ends the combo of the last gift stored under LAST_COMBO_GIFT. */
    public static void sendComboEndMsg() {
        String last = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, "");
        if (!TextUtils.isEmpty(last)) {
            sendComboEndMsg(new Gson().fromJson(last, GiftChatMsg.class));
        }
    }

    /**
     * Sends gift (its multi_amount is the combo count) to the user of toUserJson through the server,
     * which charges the sender and delivers the gift message to sessionId (a room's team, or the
     * user). The callback gets the sent message as JSON, or "" when it was not sent; too little
     * gold opens the recharge prompt.
     */
    public static void sendGiftMessage(Context context, String sessionId, String toUserJson, Gift gift, int number, int scene,
                                       final ExpressionParser.GiftSendCallback callback) {
        MsgUserInfo to = new Gson().fromJson(toUserJson, MsgUserInfo.class);
        GiftApi.sendGift(sessionId, to == null ? null : to.userid, gift.id, number, gift.multi_amount, scene)
                .subscribe(new ResultCallback<GiftChatMsg>() {
                    @Override
                    public void onSuccess(GiftChatMsg msg) {
                        callback.onCallBack(new Gson().toJson(msg));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ApiError && ((ApiError) throwable).getCode() == 501) {
                            RechargeHelper.getInstance().showGoldNotEnoughDialog(throwable.getMessage(), "sendgift", "live");
                        } else {
                            super.onError(throwable);
                        }
                        callback.onCallBack("");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    /** The cmd with which a viewer tells a live room's team that it left the room. */
    public static final String CMD_TEAM_QUIT = "team_quit";

    /** Tells the team of a live room that this user left the live liveId. */
    public static void sendQuitMsg(String teamId, String liveId) {
        Map<String, String> msg = new HashMap<>();
        msg.put("cmd", CMD_TEAM_QUIT);
        msg.put("liveid", liveId);
        sendCustomNotification(teamId, new Gson().toJson(msg), SessionTypeEnum.Team);
    }

    /** Tells the peer that this side's stream of a call started. */
    public static void sendStreamStartNotification(String account, String from, String channelId, String streamType) {
        Map<String, String> msg = new HashMap<>();
        msg.put("cmd", "stream_start");
        msg.put("from", from);
        msg.put("channelid", channelId);
        msg.put("streamtype", streamType);
        sendCustomNotification(account, new Gson().toJson(msg), SessionTypeEnum.P2P);
    }
}
