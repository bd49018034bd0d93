/*
 * Null-tolerant helpers that close a database cursor or any Closeable, skipping a null or
 * already-closed argument.
 */
package app.util;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {

    public static void closeCursor(Cursor cursor){
        if (cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }


    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is swallowed, so callers cannot tell whether closing
                // succeeded.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


}
