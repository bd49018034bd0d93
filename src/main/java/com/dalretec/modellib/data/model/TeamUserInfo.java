package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user last picked to receive a gift in a room; the gift shop keeps these under
 * PropertiesUtil.SpKey.LAST_TEAM_USER.
 */
public class TeamUserInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
}
