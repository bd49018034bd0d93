/*
 * Keeps the API key and the enabled and debug flags as process-wide static state, written by
 * AnalyticsBootstrap.initialize and readable from anywhere. Both flags start false and the key
 * starts null.
 */
package app.analytics2;

public class AnalyticsService {

	public static final String TAG = "Oy8Nq05EUI";

	public static String apiKey;

	public static boolean enabled = false;

	public static boolean debugMode = false;

	public static String getApiKey() {
		return AnalyticsService.apiKey;
	}

	public static void setApiKey(final String apiKey) {
		AnalyticsService.apiKey = apiKey;
	}

	public static boolean isEnabled() {
		return AnalyticsService.enabled;
	}

	public static void setEnabled(final boolean enabled) {
		AnalyticsService.enabled = enabled;
		// The warning is logged on every call that passes false, even when the service is already
		// disabled.
		if (!enabled) {
			DebugLog.logWarning(TAG, "!!!!!!WBAnalyticsService has been disabled!!!!!!");
		}
	}

	public static boolean isDebugMode() {
		return AnalyticsService.debugMode;
	}

	public static void setDebugMode(final boolean debugMode) {
		AnalyticsService.debugMode = debugMode;
	}
}
