/*
 * Wraps the host's live detail and exposes only the host's uid, through a small read-only HostUid.
 */
package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * Live details of a club room's host; snapshots are uploaded under the host's uid.
 */
public class UserDetailResponse implements Serializable {
    private LiveDetail liveDetail;

    public LiveDetail getLiveDetail() {
        return liveDetail;
    }

    public static class LiveDetail implements Serializable {
        private ClubHostInfo hostInfo;

        /**
         * Builds a new HostUid on each call and returns null when hostInfo is missing, so callers
         * must check for null before getUid().
         */
        public HostUid getHostInfo() {
            return hostInfo == null ? null : new HostUid(hostInfo.uid);
        }
    }

    public static class HostUid {
        private final String uid;

        HostUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }
}
