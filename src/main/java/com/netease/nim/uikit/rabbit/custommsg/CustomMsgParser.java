package com.netease.nim.uikit.rabbit.custommsg;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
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

    private static final Gson gson = new Gson();
    private static final Map<String, Class<? extends BaseCustomMsg>> types = new HashMap<>();

    static {
        types.put(AvCountDownMsg.CMD, AvCountDownMsg.class);
        types.put(EndCallTipsMsg.CMD, EndCallTipsMsg.class);
        types.put(EndcallMsg.CMD, EndcallMsg.class);
        types.put(FaceCheckMsg.CMD, FaceCheckMsg.class);
        types.put(FastVideoInviteMsg.CMD, FastVideoInviteMsg.class);
        types.put(SceneMsg.ENTER, SceneMsg.class);
        types.put(SceneMsg.QUIT, SceneMsg.class);
    }

    public static BaseCustomMsg parseMsg(String content) {
        if (content == null) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            String cmd = json.has("cmd") && !json.get("cmd").isJsonNull() ? json.get("cmd").getAsString() : null;
            Class<? extends BaseCustomMsg> type = cmd == null ? null : types.get(cmd);
            return gson.fromJson(json, type != null ? type : BaseCustomMsg.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
