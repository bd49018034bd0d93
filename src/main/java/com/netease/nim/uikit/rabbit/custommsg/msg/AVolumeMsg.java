package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;

import lib.model.data.entity.model.live.seat.SpeakerVolume;

/**
 * A voice room's speaking report: the host's (living_SpeakingMasterReport) or a seat's
 * (living_SpeakingUsersReport) volume, sent to the room's team.
 */
public class AVolumeMsg extends BaseCustomMsg {

    public static final String CMD_MASTER = "living_SpeakingMasterReport";
    public static final String CMD_USERS = "living_SpeakingUsersReport";

    public String from;
    public String to;
    public List<SpeakerVolume> usersReport;

    public AVolumeMsg(String cmd) {
        super(cmd);
    }
}
