package com.dalretec.modellib.data.model.live;

/**
 * A user's role in a live or club room, as the server numbers it.
 */
public enum LiveRoleEnum {
    Audience(0), Anchor(1), Manager(2), Controller(3);

    public final int value;

    LiveRoleEnum(int value) {
        this.value = value;
    }

    /** An unknown value counts as audience. */
    public static LiveRoleEnum fromValue(int value) {
        for (LiveRoleEnum role : values()) {
            if (role.value == value) return role;
        }
        return Audience;
    }
}
