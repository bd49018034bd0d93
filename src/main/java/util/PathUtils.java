package util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files on shared storage.
 */
public class PathUtils {

    /** The app's external files folder, or its internal one when no external storage is mounted. */
    public static String getExternalPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
