/*
 * Process-wide registry of app, device and session attributes, kept in public static fields, most
 * of them with getter and setter pairs. The class is abstract, so it cannot be instantiated, and
 * all access is static. AnalyticsBootstrap.initialize sets the app id, carrier name and time zone.
 * Other values keep their defaults until some caller sets them.
 */
package app.analytics2;

public abstract class SdkSettings {

	public static String uuid;

	public static String serialNumber;

	public static String appId;

	public static String channel;

	/**
	 * Starts as an empty string; apart from imei, the other fields here start null.
	 */
	public static String buildId = "";

	public static String advertisingId;

	public static String osVersion;

	public static String sessionId;

	public static String screenSize;

	/**
	 * Defaults to the fifteen-zero string, which DeviceIdentity.isValidAndroidId treats as
	 * invalid.
	 */
	public static String imei = "000000000000000";

	public static String carrierName;

	public static String timezone;

	public static String language;

	public static String country;

	public static String region;

	public static String locale;

	public static String userId;

	public static String deviceModel;

	public static String networkType;

	public static String appName;

	/**
	 * Null until setAppId runs. initialize passes config.getAppId() straight through, so a null
	 * there stays null.
	 */
	public static String getAppId() {
		return SdkSettings.appId;
	}

	public static void setAppId(final String appId) {
		SdkSettings.appId = appId;
	}

	public static String getChannel() {
		return SdkSettings.channel;
	}

	public static void setChannel(final String channel) {
		SdkSettings.channel = channel;
	}

	public static String getBuildId() {
		return SdkSettings.buildId;
	}

	public static void setBuildId(final String buildId) {
		SdkSettings.buildId = buildId;
	}

	public static String getOsVersion() {
		return SdkSettings.osVersion;
	}

	public static void setOsVersion(final String osVersion) {
		SdkSettings.osVersion = osVersion;
	}

	public static String getSessionId() {
		return SdkSettings.sessionId;
	}

	public static void setSessionId(final String sessionId) {
		SdkSettings.sessionId = sessionId;
	}

	public static String getScreenSize() {
		return SdkSettings.screenSize;
	}

	public static void setScreenSize(final String screenSize) {
		SdkSettings.screenSize = screenSize;
	}

	public static String getImei() {
		return SdkSettings.imei;
	}

	/**
	 * Replaces the default; passing null makes getImei return null rather than the zero string.
	 */
	public static void setImei(final String imei) {
		SdkSettings.imei = imei;
	}

	public static String getCarrierName() {
		return SdkSettings.carrierName;
	}

	public static void setCarrierName(final String carrierName) {
		SdkSettings.carrierName = carrierName;
	}

	/**
	 * Holds the time zone taken from config by initialize, not the system zone that
	 * DeviceInfo.getTimeZoneName reads.
	 */
	public static String getTimezone() {
		return SdkSettings.timezone;
	}

	public static void setTimezone(final String timezone) {
		SdkSettings.timezone = timezone;
	}

	public static String getLanguage() {
		return SdkSettings.language;
	}

	public static void setLanguage(final String language) {
		SdkSettings.language = language;
	}

	public static String getCountry() {
		return SdkSettings.country;
	}

	public static void setCountry(final String country) {
		SdkSettings.country = country;
	}

	public static String getRegion() {
		return SdkSettings.region;
	}

	public static void setRegion(final String region) {
		SdkSettings.region = region;
	}

	public static String getLocale() {
		return SdkSettings.locale;
	}

	public static void setLocale(final String locale) {
		SdkSettings.locale = locale;
	}

	public static String getUserId() {
		return SdkSettings.userId;
	}

	public static void setUserId(final String userId) {
		SdkSettings.userId = userId;
	}

	public static String getSerialNumber() {
		return serialNumber;
	}

	public static void setSerialNumber(final String serialNumber) {
		SdkSettings.serialNumber = serialNumber;
	}

	/**
	 * uuid has a setter but no getter, so it can only be read through the public field.
	 */
	public static void setUuid(String uuid) {
		SdkSettings.uuid = uuid;
	}

	/**
	 * appName likewise has only a setter.
	 */
	public static void setAppName(String appName) {
		SdkSettings.appName = appName;
	}

	public static String getDeviceModel() {
		return deviceModel;
	}

	public static void setDeviceModel(String deviceModel) {
		SdkSettings.deviceModel = deviceModel;
	}

	/**
	 * Null until setAdvertisingId is called; nothing in this class fills it.
	 */
	public static String getAdvertisingId() {
		return advertisingId;
	}

	public static void setAdvertisingId(String adId) {
		SdkSettings.advertisingId = adId;
	}

	public static String getNetworkType() {
		return networkType;
	}

	/**
	 * Stored as given; like every setter here, it checks no format.
	 */
	public static void setNetworkType(String networkType) {
		SdkSettings.networkType = networkType;
	}
}
