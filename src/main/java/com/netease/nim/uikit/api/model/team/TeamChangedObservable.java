/*
 * Keeps the registered observers for team data and for team-member data in two separate lists,
 * added and removed through a boolean flag.
 */
package com.netease.nim.uikit.api.model.team;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens that want to hear of team and team-member changes.
 */
public class TeamChangedObservable {

    /**
     * CopyOnWriteArrayList lets these lists be walked while observers register or unregister,
     * without a ConcurrentModificationException.
     */
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (register) {
            // Registering the same observer twice has no effect, so it is never told twice.
            if (!teamObservers.contains(observer)) teamObservers.add(observer);
        } else {
            // Removing an observer that was never registered does nothing.
            teamObservers.remove(observer);
        }
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (register) {
            if (!memberObservers.contains(observer)) memberObservers.add(observer);
        } else {
            memberObservers.remove(observer);
        }
    }
}
