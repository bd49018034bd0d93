/*
 * Keeps teams in a concurrent map keyed by team id. getTeamById reads only that map. fetchTeamById
 * asks the SDK's TeamService, stores the reply and then reports it, so a lookup finds a team only
 * after a successful fetch.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Teams by id: answered from the cache, or asked of the team service and then cached.
 */
public class TeamProvider {

    private final Map<String, Team> cache = new ConcurrentHashMap<>();

    public Team getTeamById(String teamId) {
        // A null id returns null here, because ConcurrentHashMap does not accept null keys.
        return teamId == null ? null : cache.get(teamId);
    }

    public void fetchTeamById(final String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                cache.put(teamId, team);
                // Success is reported with code 200. Failures pass on the SDK's code, and
                // exceptions report -1.
                if (callback != null) callback.onResult(true, team, 200);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onResult(false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onResult(false, null, -1);
            }
        });
    }
}
