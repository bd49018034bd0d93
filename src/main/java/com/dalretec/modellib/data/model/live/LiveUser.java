package com.dalretec.modellib.data.model.live;

import java.io.Serializable;
import java.util.List;

/**
 * A user in a live room: a viewer at the top of the room, or one of the anchor's controllers.
 */
public class LiveUser implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;

    /** The anchor's controllers, as the server lists them. */
    public static class ListResult {
        public List<LiveUser> list;
    }
}
