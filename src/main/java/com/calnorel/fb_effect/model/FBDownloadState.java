/*
 * Integer codes for download progress: 0 none, 1 in progress, 2 complete.
 */
package com.calnorel.fb_effect.model;

public class FBDownloadState {
    public static final int NOT_DOWNLOAD = 0x00000000;
    public static final int COMPLETE_DOWNLOAD = 0x00000002;
    public static final int IS_DOWNLOADING = 0x00000001;
}
