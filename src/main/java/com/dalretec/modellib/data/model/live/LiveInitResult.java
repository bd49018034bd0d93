package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * What an anchor gets before going live: the push address and the start screen's info.
 */
public class LiveInitResult {
    public String liveUrl;
    public LiveInitInfo info;

    /**
     * Handed to the anchor's start screen as its "data" extra.
     */
    public static class LiveInitInfo implements Serializable {
        /**
         * The city shown on the start screen.
         */
        public String address;
        public LiveShareInfo shareInfo;
    }
}
