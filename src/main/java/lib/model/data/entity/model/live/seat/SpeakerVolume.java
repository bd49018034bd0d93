package lib.model.data.entity.model.live.seat;

import java.io.Serializable;

/**
 * A speaker's volume as a voice room reports it to its members.
 */
public class SpeakerVolume implements Serializable {
    public String account;
    public int volume;
}
