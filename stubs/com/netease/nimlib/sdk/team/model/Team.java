// Stands in for the NetEase NIM IM SDK: a team (group) session.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    boolean isMyTeam();
}
