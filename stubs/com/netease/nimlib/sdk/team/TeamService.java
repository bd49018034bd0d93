// Stands in for the NetEase NIM IM SDK's team service: joining, querying and leaving teams through the IM server, muting kept on this device.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    /** Teams this user is in, as the server last said, with how each notifies. */
    private final Map<String, TeamMessageNotifyTypeEnum> joined = new ConcurrentHashMap<>();

    /** Joins at once (the rooms' teams take anyone); 301 when not logged in, 803 for no team id. */
    public InvocationFuture<Team> applyJoinTeam(final String teamId, String postscript) {
        return teamOf(teamId, "join");
    }

    /** 804 when this user is not in the team. */
    public InvocationFuture<Void> muteTeam(final String teamId, final TeamMessageNotifyTypeEnum type) {
        if (teamId == null || !joined.containsKey(teamId)) {
            return callback -> callback.onFailed(804);
        }
        joined.put(teamId, type);
        return callback -> callback.onSuccess(null);
    }

    /** The team, whose isMyTeam tells whether this user is in it; 803 when there is no such team. */
    public InvocationFuture<Team> queryTeam(final String teamId) {
        return teamOf(teamId, "query");
    }

    public InvocationFuture<Void> quitTeam(final String teamId) {
        if (teamId != null) {
            joined.remove(teamId);
            LinkClient.team("quit", teamId);
        }
        return callback -> callback.onSuccess(null);
    }

    private InvocationFuture<Team> teamOf(final String teamId, final String op) {
        if (teamId == null || teamId.isEmpty()) {
            return callback -> callback.onFailed(803);
        }
        return callback -> LinkClient.team(op, teamId).setCallback(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean member) {
                if (member) {
                    joined.putIfAbsent(teamId, TeamMessageNotifyTypeEnum.All);
                } else {
                    joined.remove(teamId);
                }
                callback.onSuccess(team(teamId));
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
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
