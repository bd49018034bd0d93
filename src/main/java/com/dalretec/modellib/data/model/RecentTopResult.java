package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The chat rooms listed above the recent sessions (nearby/chatroom/rooms.php); no caller reads its fields yet.
 */
public class RecentTopResult implements Serializable {
}
