// Stands in for NetEase NIM's team: a club's chat group and whether the current account belongs to it.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    boolean isMyTeam();
}
