package utils;

import java.io.File;

/**
 * Sizes of local media files.
 */
public class FileSizeUtil {

    /**
     * The file's size in the unit given: 1 bytes, 2 KB, 3 MB, 4 GB; 0 for a missing file.
     */
    public static double getFileSize(String path, int unit) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return 0;
        }
        double size = file.length();
        for (int i = 1; i < unit && i < 4; i++) {
            size /= 1024;
        }
        return size;
    }
}
