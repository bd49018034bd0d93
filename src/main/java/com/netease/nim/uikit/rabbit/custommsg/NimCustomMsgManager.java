package com.netease.nim.uikit.rabbit.custommsg;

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

/**
 * Sends the app's custom messages as NIM custom notifications.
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
