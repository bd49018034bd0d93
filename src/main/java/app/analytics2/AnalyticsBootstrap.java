/*
 * Copies an AnalyticsConfig into the shared static holders SdkSettings and AnalyticsService and
 * sets the log level. Only then does it start AnalyticsCore and return that call's result.
 * trackEvent forwards each event straight to AnalyticsCore.send.
 */
package app.analytics2;

import android.content.Context;

import java.util.Properties;

public class AnalyticsBootstrap {

	public static boolean initialize(final Context context, final AnalyticsConfig config) {
		SdkSettings.setAppId(config.getAppId());
		SdkSettings.setCarrierName(config.getCarrierName());
		SdkSettings.setTimezone(config.getTimezone());
		
		AnalyticsService.setApiKey(config.getApiKey());
		AnalyticsService.setEnabled(config.isEnabled());
		AnalyticsService.setDebugMode(config.isDebugMode());
		

		// In debug mode, messages from DEBUG upward are logged; otherwise only ASSERT-level
		// messages pass.
		DebugLog.setLogLevel(
				config.isDebugMode() 
				? android.util.Log.DEBUG 
				: android.util.Log.ASSERT);

		// 开启服务
		return AnalyticsCore.start(
				context,
				config.getSdkKey(),
				config.getTrackingId());
	}
	
	public static void trackEvent(final Context context, final String category, final String action, final Properties params) {
		AnalyticsCore.send(context, category, action, params, false);
	}
}
