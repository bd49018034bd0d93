// Stands in for the NetEase NIM IM SDK: one member of a team.
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
    String getTid();

    String getAccount();
}
