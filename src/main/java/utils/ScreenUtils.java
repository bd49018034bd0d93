/*
 * Converts dp to whole pixels and reads the screen width, height and status bar height, either
 * from the system-wide display metrics or from a given context's resources.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp-to-pixel conversion.
 */
public class ScreenUtils {
    /**
     * Read once, when the class loads, from the system metrics, so a later change such as a
     * rotation leaves these values as they were.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dp2px(float dp) {
        return toPixels(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return toPixels(context.getResources().getDisplayMetrics(), dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The system's status bar height; 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static int toPixels(DisplayMetrics metrics, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.625 gives 26.25 + 0.5, cast to 26, and 3 dp gives 7.875 + 0.5, cast to 8.
        return (int) (dp * metrics.density + 0.5f);
    }
}
