/*
 * Derives a device key and caches the identifiers behind it in static fields. loadDeviceKey first
 * reads a key kept in private SharedPreferences. Only when none is stored does it gather the
 * telephony device id, a MAC address and the Android id, hash them with md5 and store the result,
 * so later calls return the same key even if those inputs change. Each lookup swallows its
 * exceptions and falls back to an empty or previously cached value.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdentity {

	public static String deviceId = "";

	public static String macAddress = "";

	public static String deviceKey = "";

	public static String androidId = "";

    // 获取AndroidId
	public static String getAndroidId(final Context context) {
		// On failure the previously cached value is returned, which is "" before the first
		// successful read.
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (final Exception e) {
			// ignore it.
		}

		return androidId;
	}

    // 获取DeviceKey
	public static String loadDeviceKey(final Context context) {
		// Reset first so that a failure below yields "" rather than a key left over from an
		// earlier call.
		DeviceIdentity.deviceKey = "";
		try {
			final SharedPreferences prefs = context
					.getSharedPreferences("345764sgwery_abw_90219891",
							Context.MODE_PRIVATE);
			deviceKey = prefs.getString("ddd1.0.0", "");

			if ("".equals(DeviceIdentity.deviceKey)) {

                // 获取DeviceId、MacAddress、AndroidId
				deviceId = loadDeviceId(context);
				macAddress = loadMacAddress(context);
				androidId = getAndroidId(context);

				final boolean deviceIdIsEffective = isValidAndroidId(deviceId);
				if (!deviceIdIsEffective) {
					deviceId = "";
				}

				final boolean macAddressIsEffective = isValidMac(macAddress);
				if (!macAddressIsEffective) {
                    macAddress = "";
				}
				// Hash of device id and MAC, or of the Android id when neither is valid
				DeviceIdentity.deviceKey = md5((deviceIdIsEffective || macAddressIsEffective) ? deviceId
						+ macAddress
						: androidId);
				
				final SharedPreferences pref = context.getSharedPreferences(
						"345764sgwery_abw_90219891", Context.MODE_PRIVATE);
				final SharedPreferences.Editor edit = pref.edit();
				edit.putString("ddd1.0.0", deviceKey);
				// commit writes synchronously, so the key is on disk before this method returns.
				edit.commit();
			}
		} catch (final Exception ex) {
			// ignore it.
		}

		return deviceKey;
	}
	
	// 获取WifiMac
	public static String loadMacAddress(final Context context) {

		DeviceIdentity.macAddress = "";
		try {
			final WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			final WifiInfo info = wifiMgr.getConnectionInfo();

			macAddress = info.getMacAddress();
		} catch (final Exception e) {
			// ignore it.
		}

		// Falls back in order: Wi-Fi connection info, then the first line of the wlan0 address
		// from a shell command, then the eth0 address file. It stops at the first value that
		// passes isValidMac; the eth0 value is used without that check.
		if (!isValidMac(DeviceIdentity.macAddress)) {
			DeviceIdentity.macAddress = "";
			Process exec = null;
			LineNumberReader r = null;
			try {
				exec = Runtime.getRuntime().exec(
						"cat /sys/class/net/wlan0/address");
				final InputStream inputStream = exec.getInputStream();
				final InputStreamReader inputstreamreader = new InputStreamReader(
						inputStream);
				r = new LineNumberReader(
						inputstreamreader);

				final String line = r.readLine();
				if (line != null) {
					DeviceIdentity.macAddress = line.trim();
				}
			} catch (final Exception e) {
				// ignore it.
			} finally {
				if (r != null) {
					try {
						r.close();
					} catch (final IOException e) {
						// ignore it.
					}
				}
				if (exec != null) {
					exec.destroy();
				}
			}
			if (!isValidMac(DeviceIdentity.macAddress)) {
                macAddress = "";
				try {
					final FileReader macAddrFile = new FileReader(
							"/sys/class/net/eth0/address");
					final String macStr = readAll(macAddrFile);
					macAddrFile.close();
                    // The value is upper-cased and cut to 17 characters, the length of
                    // "AA:BB:CC:DD:EE:FF". A shorter file makes substring throw, which leaves
                    // macAddress as "".
                    macAddress = macStr.toUpperCase().substring(0, 17);
				} catch (final Exception ex) {
					// ignore it.
				}
			}
		}
		return macAddress;
	}

	/**
	 * Reads in 4096-char chunks until read returns -1; the caller keeps ownership and must close
	 * the reader.
	 */
	public static String readAll(final Reader rd) throws IOException {
		final StringBuilder sb = new StringBuilder();
		int cp;
		final char[] buf = new char[4096];
		while ((cp = rd.read(buf)) >= 0) {
			sb.append(buf, 0, cp);
		}
		return sb.toString();
	}

	// 获取DeviceId
	public static String loadDeviceId(final Context context) {

		try {
			// getDeviceId2 returns null on any failure, and loadDeviceKey treats null as an
			// invalid id.
			deviceId = DeviceInfo.getDeviceId2(context);
		} catch (final Exception e) {
			// ignore it.
		}

		return deviceId;
	}

	public static String md5(final String ssp) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] bytes = digest.digest(ssp.getBytes("UTF-8"));

			final StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Pads single-digit bytes so each byte gives two hex digits, for example 0x0A
				// becomes "0a", so the result is 32 lowercase characters.
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					sb.append("0").append(
							Integer.toHexString(0xFF & bytes[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
			return sb.toString();
		} catch (final NoSuchAlgorithmException e) {
			return "";
		} catch (final UnsupportedEncodingException e) {
			return "";
		}
	}

	public static boolean isValidMac(final String mac) {
		// The all-ones and "NULL" checks ignore case; the two zero-style addresses must match
		// exactly.
		return mac != null && !"".equals(mac)
				&& !"FF:FF:FF:FF:FF:FF".equals(mac.toUpperCase())
				&& !"02:00:00:00:00:00".equals(mac)
				&& !"00:00:00:00:00:00".equals(mac)
				&& !"NULL".equals(mac.toUpperCase());
	}

	public static boolean isValidAndroidId(final String androidId) {
		return androidId != null && !"".equals(androidId)
				&& !"000000000000000".equals(androidId)
				&& !"NULL".equals(androidId.toUpperCase());
	}
}
