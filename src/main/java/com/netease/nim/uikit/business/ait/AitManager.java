package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The @ members of a team message being typed. Typing "@" asks the screen to pick a member
 * (AitJumpListener.goAitActivity); the pick comes back through onActivityResult ("userid",
 * "nick") and is written into the input as "@nick ". A name deleted from the text drops its member.
 */
public class AitManager implements TextWatcher {

    public interface AitJumpListener {
        void goAitActivity();
    }

    private final Context context;
    private final String tid;
    private final boolean robot;
    private final AitJumpListener jumpListener;
    private final Map<String, AitUserInfo> members = new LinkedHashMap<>();
    private AitTextChangeListener textChangeListener;
    private String text = "";
    private boolean ignoreChange;

    public AitManager(Context context, String tid, boolean robot, AitJumpListener jumpListener) {
        this.context = context;
        this.tid = tid;
        this.robot = robot;
        this.jumpListener = jumpListener;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public List<AitUserInfo> getAllAitUserInfo() {
        List<AitUserInfo> list = new ArrayList<>();
        for (AitUserInfo info : members.values()) {
            if (text.contains("@" + info.nick)) {
                list.add(info);
            }
        }
        return list;
    }

    public void reset() {
        members.clear();
        text = "";
    }

    /** Notes on the message the members it @s (local extension "ait": their ids); returns the message. */
    public IMMessage dealAitMsgClick(IMMessage message, List<AitUserInfo> aits) {
        List<String> ids = new ArrayList<>();
        for (AitUserInfo info : aits) {
            ids.add(info.userid);
        }
        Map<String, Object> extension = new HashMap<>();
        if (message.getLocalExtension() != null) {
            extension.putAll(message.getLocalExtension());
        }
        extension.put("ait", ids);
        message.setLocalExtension(extension);
        return message;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        String userid = data.getStringExtra("userid");
        String nick = data.getStringExtra("nick");
        if (userid == null || nick == null) return;
        members.put(userid, new AitUserInfo(userid, nick));
        if (textChangeListener != null) {
            // The "@" that started the pick is already typed when it came from the keyboard.
            String content = text.endsWith("@") ? nick + " " : "@" + nick + " ";
            ignoreChange = true;
            textChangeListener.onTextAdd(content, text.length(), content.length());
            ignoreChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String old = text;
        text = s.toString();
        if (ignoreChange || count != 1 || before != 0) return;
        // One "@" typed by hand opens the member picker.
        if (text.charAt(start) == '@' && text.length() > old.length() && jumpListener != null) {
            jumpListener.goAitActivity();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
