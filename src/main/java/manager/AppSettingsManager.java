package manager;

import com.pingan.baselibs.utils.PropertiesUtil;

/**
 * The app's own on/off settings kept in the properties file.
 */
public class AppSettingsManager {
    private static final String QUICK_MATCH_CLOSED = "quick_match_closed";
    private static final AppSettingsManager INSTANCE = new AppSettingsManager();

    public static AppSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Quick match (the home list's free video pick) is on unless it was closed. */
    public boolean isQuickMatchClosed() {
        return PropertiesUtil.getInstance().getBoolean(QUICK_MATCH_CLOSED, false);
    }
}
