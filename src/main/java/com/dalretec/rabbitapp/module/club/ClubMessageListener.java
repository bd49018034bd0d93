package com.dalretec.rabbitapp.module.club;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Team messages and custom commands delivered to an open club room.
 */
public interface ClubMessageListener {

    void onMessagesReceived(List<IMMessage> messages);

    void onTeamJoinMsg(BaseCustomMsg customMsg);

    void onCustomMsg(BaseCustomMsg cusMsg);
}
