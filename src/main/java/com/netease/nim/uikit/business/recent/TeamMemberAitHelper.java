package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashSet;
import java.util.Set;

/**
 * The "someone @-ed me" mark of a team in the recent list: set when its last message names the
 * current account's "@name", kept until cleared once the team's messages are read.
 */
public class TeamMemberAitHelper {

    private static final Set<String> cleared = new HashSet<>();

    public static boolean hasAitExtension(RecentContact recent) {
        if (recent == null || TextUtils.isEmpty(recent.getContent())) return false;
        String key = recent.getContactId() + "/" + recent.getRecentMessageId();
        if (cleared.contains(key)) return false;
        String me = TeamHelper.getTeamMemberDisplayName(recent.getContactId(), NimUIKit.getAccount());
        return !TextUtils.isEmpty(me) && recent.getContent().contains("@" + me);
    }

    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }

    public static void clearRecentContactAited(RecentContact recent) {
        cleared.add(recent.getContactId() + "/" + recent.getRecentMessageId());
    }
}
