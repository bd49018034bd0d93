package util;

import android.content.Context;

import AppContext.AppContextHolder;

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

    /** The app's files folder, ending in "/". */
    public static String getRootDir() {
        return getExternalPath(AppContextHolder.getContext()) + "/";
    }

    /** The path of fileName in dir (relative to the root, ending in "/"), the folder made if missing. */
    public static String getFilePath(String dir, String fileName) {
        File folder = new File(getRootDir() + dir);
        if (!folder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
