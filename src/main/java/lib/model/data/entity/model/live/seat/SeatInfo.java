package lib.model.data.entity.model.live.seat;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;

/**
 * One mic seat of a voice room: its number (1 to 8), its status (0 free, 1 taken, 3 locked), the
 * user on it with the account of their call, and the volume last reported for them.
 */
public class SeatInfo implements Serializable {
    public int position;
    public int status;
    public String userId;
    public String accountId;
    public MsgUserInfo user;
    public int volume;
}
