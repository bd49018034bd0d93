// Stands in for the NetEase NIM IM SDK's team service: joining, muting and leaving teams, kept on this device.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    /** Teams this user is in, with how each notifies. */
    private final Map<String, TeamMessageNotifyTypeEnum> joined = new ConcurrentHashMap<>();

    /** Joins at once (the rooms' teams take anyone); 301 when not logged in, 803 for no team id. */
    public InvocationFuture<Team> applyJoinTeam(final String teamId, String postscript) {
        if (LinkClient.account() == null) {
            return callback -> callback.onFailed(301);
        }
        if (teamId == null || teamId.isEmpty()) {
            return callback -> callback.onFailed(803);
        }
        joined.put(teamId, TeamMessageNotifyTypeEnum.All);
        final Team team = team(teamId);
        return callback -> callback.onSuccess(team);
    }

    /** 804 when this user is not in the team. */
    public InvocationFuture<Void> muteTeam(final String teamId, final TeamMessageNotifyTypeEnum type) {
        if (teamId == null || !joined.containsKey(teamId)) {
            return callback -> callback.onFailed(804);
        }
        joined.put(teamId, type);
        return callback -> callback.onSuccess(null);
    }

    /** The team, if this user is in it; 803 otherwise. */
    public InvocationFuture<Team> queryTeam(final String teamId) {
        if (teamId == null || !joined.containsKey(teamId)) {
            return callback -> callback.onFailed(803);
        }
        final Team team = team(teamId);
        return callback -> callback.onSuccess(team);
    }

    public InvocationFuture<Void> quitTeam(final String teamId) {
        if (teamId != null) {
            joined.remove(teamId);
        }
        return callback -> callback.onSuccess(null);
    }

    private Team team(final String teamId) {
        return new Team() {
            @Override
            public String getId() {
                return teamId;
            }

            @Override
            public String getName() {
                return teamId;
            }

            @Override
            public boolean isMyTeam() {
                return joined.containsKey(teamId);
            }
        };
    }
}
