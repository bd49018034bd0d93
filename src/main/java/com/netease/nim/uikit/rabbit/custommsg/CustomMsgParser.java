/*
 * Maps the JSON text of a custom message to a typed BaseCustomMsg subclass. A static table filled
 * once at class load links each cmd string to its class. parseMsg reads the "cmd" field, looks up
 * the class, falls back to BaseCustomMsg for unknown or missing cmds, and lets one shared Gson
 * fill the fields. Null input, and any parsing error, gives null instead of an exception.
 */
package com.netease.nim.uikit.rabbit.custommsg;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RoomChangeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLinkApplyDealMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLinkApplyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubRefreshLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the JSON of a custom message or notification into the class its "cmd" names; an unknown
 * cmd gives a plain BaseCustomMsg, and text that is not such JSON gives null.
 */
public class CustomMsgParser {

    /**
     * One shared instance, used for every parse.
     */
    private static final Gson gson = new Gson();
    /**
     * Keyed by the exact cmd string; lookups are case-sensitive and a repeated key keeps only its
     * last class.
     */
    private static final Map<String, Class<? extends BaseCustomMsg>> types = new HashMap<>();

    static {
        types.put(AvCountDownMsg.CMD, AvCountDownMsg.class);
        types.put(EndCallTipsMsg.CMD, EndCallTipsMsg.class);
        types.put(EndcallMsg.CMD, EndcallMsg.class);
        types.put(FaceCheckMsg.CMD, FaceCheckMsg.class);
        types.put(FastVideoInviteMsg.CMD, FastVideoInviteMsg.class);
        // Two cmds share one class here, so the cmd field filled from the JSON tells enter and
        // quit apart.
        types.put(SceneMsg.ENTER, SceneMsg.class);
        types.put(SceneMsg.QUIT, SceneMsg.class);
        types.put(BarrageMsg.CMD, BarrageMsg.class);
        // Host and seat volume reports both become AVolumeMsg; the cmd value tells them apart.
        types.put(AVolumeMsg.CMD_MASTER, AVolumeMsg.class);
        types.put(AVolumeMsg.CMD_USERS, AVolumeMsg.class);
        types.put(RoomChangeMsg.CMD, RoomChangeMsg.class);
        types.put(ClubAutoBrokenMsg.CMD, ClubAutoBrokenMsg.class);
        types.put(ClubCloseMicMsg.CMD, ClubCloseMicMsg.class);
        types.put(ClubLocationLockMsg.CMD, ClubLocationLockMsg.class);
        types.put(ClubRefreshLinkMsg.CMD, ClubRefreshLinkMsg.class);
        types.put(ClubLinkApplyMsg.CMD, ClubLinkApplyMsg.class);
        types.put(ClubLinkApplyDealMsg.CMD, ClubLinkApplyDealMsg.class);
        types.put(ClubNoticeMsg.CMD, ClubNoticeMsg.class);
        types.put(CommonTextMsg.CMD, CommonTextMsg.class);
        types.put(GiftBarrageMsg.CMD, GiftBarrageMsg.class);
        types.put(GiftChatMsg.CMD, GiftChatMsg.class);
        types.put(GiftPrizeMsg.CMD, GiftPrizeMsg.class);
        types.put(LiveDiceMsg.CMD, LiveDiceMsg.class);
        types.put(LiveCloseMsg.CMD, LiveCloseMsg.class);
        types.put(LiveKickOutMsg.CMD, LiveKickOutMsg.class);
        types.put(LiveLeaveMsg.CMD, LiveLeaveMsg.class);
        types.put(LiveLikeMsg.CMD, LiveLikeMsg.class);
        types.put(LiveLinkMsg.CMD, LiveLinkMsg.class);
        types.put(LiveTextMsg.CMD, LiveTextMsg.class);
        types.put(LiveWarnMsg.CMD, LiveWarnMsg.class);
        types.put(TeamJoinMsg.CMD, TeamJoinMsg.class);
        types.put(TeamKickOutMsg.CMD, TeamKickOutMsg.class);
        types.put(TipsTextMsg.CMD, TipsTextMsg.class);
        types.put(ToolTipsMsg.CMD, ToolTipsMsg.class);
        // Registered like the message classes, so a sticker's JSON becomes a StickerAttachment.
        types.put(StickerAttachment.CMD, StickerAttachment.class);
        types.put(PaymentMsg.CMD, PaymentMsg.class);
        types.put(PaymentVIPMsg.CMD, PaymentVIPMsg.class);
        types.put(VideoVerifyMsg.CMD, VideoVerifyMsg.class);
        types.put(RedPacketMsg.CMD, RedPacketMsg.class);
        types.put(GuardMsg.CMD, GuardMsg.class);
        types.put(UpdateExtMsg.CMD, UpdateExtMsg.class);
        types.put(LiveBackMsg.CMD, LiveBackMsg.class);
        types.put(RedPacketMsg.CMD, RedPacketMsg.class);
    }

    /**
     * Example: {"cmd":"sticker","catalog":"a"} gives a StickerAttachment with catalog "a";
     * {"cmd":"zzz"} gives a BaseCustomMsg whose cmd is "zzz".
     */
    public static BaseCustomMsg parseMsg(String content) {
        if (content == null) {
            return null;
        }
        try {
            // Input that parses to something other than an object, such as an array or a bare
            // word, throws here and ends in the catch.
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            // A missing or JSON-null cmd becomes null, which selects the BaseCustomMsg fallback; a
            // cmd that is an object or array throws and ends in the catch.
            String cmd = json.has("cmd") && !json.get("cmd").isJsonNull() ? json.get("cmd").getAsString() : null;
            Class<? extends BaseCustomMsg> type = cmd == null ? null : types.get(cmd);
            // Gson fills only the fields whose names match JSON keys; other keys are ignored.
            return gson.fromJson(json, type != null ? type : BaseCustomMsg.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
