package media.rtc.engine.manager;

import java.io.File;

import AppContext.AppContextHolder;

/**
 * Paths for RTC snapshots.
 */
public class RtcUtil {

    /** Snapshot folder in the app cache, ending with a separator; created on first use. */
    public static String getSnapshotDir() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "snapshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
