/*
 * Reads a video file's length from its metadata and returns it in seconds at a chosen number of
 * decimals.
 */
package utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Facts about a local video file.
 */
public class VideoUtils {

    /**
     * The video's length in seconds, rounded to scale decimals; 0 when the file can't be read.
     */
    public static double getDuration(String path, int scale) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file can lack a duration entry; the result is then 0, as for an unreadable file.
            if (millis == null) {
                return 0;
            }
            // 12345 ms at scale 1 gives 12.3, and at scale 2 gives 12.35, because 12.345 rounds
            // half up. A value that isn't a number throws NumberFormatException, which the catch
            // below turns into 0.
            return BigDecimal.valueOf(Long.parseLong(millis))
                    .divide(BigDecimal.valueOf(1000), scale, RoundingMode.HALF_UP)
                    .doubleValue();
        } catch (RuntimeException e) {
            Log.e("VideoUtils", "duration of " + path, e);
            return 0;
        } finally {
            // Release failures are caught here, so they can't replace the value already returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
