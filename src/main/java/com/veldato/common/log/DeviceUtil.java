/*
 * Static device facts for the app: the screen size captured once at class load, the device or
 * Android ID, Build fields, a network address, the Wi-Fi MAC read through a shell command, and a
 * channel value from the manifest meta-data. Global.context must be set before the class is first
 * used, because the static initializer reads it. Most getters return Build constants directly.
 * Errors are logged or swallowed and turned into empty, null or default values.
 */
package com.veldato.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.veldato.common.app.Global;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
	public static int screenWidth;
	public static int screenHeight;
	
	static{
		// Runs once at class load; if Global.context is still null, class initialization fails.
		WindowManager wm = (WindowManager) Global.context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// Falls back to DisplayMetrics when the display reports a width of 0.
		if(screenWidth == 0){
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
		}
	}
	
	/**
	 * Prefers the telephony device ID and falls back to the ANDROID_ID setting when that is empty;
	 * returns an empty string when there is no TelephonyManager.
	 */
	public static final String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) Global.context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = "";
		if (tm != null) {
			IMEI = tm.getDeviceId();
			if (TextUtils.isEmpty(IMEI)) {
				IMEI = Settings.Secure.getString(Global.context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
		return IMEI;
	}

	/**
	 * Returns the first line of the command's output, trimmed; null if the command printed
	 * nothing, and the fixed fallback string on IOException. The finally block closes the reader
	 * and destroys the process.
	 */
	private static final String execCommand(String command) {
		String providerName = "";
		Process pp = null;
		LineNumberReader input = null;
		try {
			pp = Runtime.getRuntime().exec(command);
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			while (providerName != null) {
				providerName = input.readLine();
				if (providerName != null) {
					providerName = providerName.trim();
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			providerName = "00000000";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (pp != null) {
				pp.destroy();
			}
		}
		return providerName;
	}

	/**
	 * Returns the first non-loopback address of the requested family across all interfaces,
	 * treating any address without ':' as IPv4. IPv6 results lose any %scope suffix and are
	 * upper-cased, so fe80::1%wlan0 becomes FE80::1. Any exception, or no match, gives an empty
	 * string.
	 */
	public static String getIpAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%');
								return delim < 0 ? sAddr.toUpperCase() : sAddr
										.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	public static final String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static final String getMacAddress() {
		// If the wlan0 address file is missing, nothing reaches stdout and the result is null.
		String MacAddress = execCommand("cat /sys/class/net/wlan0/address ");
		return MacAddress;
	}

	public static final String getBuildId() {
		return Build.ID;
	}

	public static final int getScreenWidth() {
		return screenWidth;
	}

	public static final int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Parses the string SDK field; returns 0 when it is empty or not numeric.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		String sdkVersionStr = Build.VERSION.SDK;
		if (!TextUtils.isEmpty(sdkVersionStr)) {
			try {
				sdkVersion = Integer.valueOf(sdkVersionStr);
			} catch (Exception e) {
				LogUtils.logError("DeviceUtil", e);
			}
		}
		return sdkVersion;
	}

	public static final String getModel() {
		return Build.MODEL;
	}
	
	public static final String getBrand() {
		return Build.BRAND;
	}
	
	public static final String getManufacturer() {
		return Build.MANUFACTURER;
	}
	
	public static final String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns null if the channel key is absent, and an empty string if the app has no meta-data
	 * or its package cannot be found.
	 */
	public static final String getChannel(){
		String channel = "";
		Context context = Global.getContext();
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  channel;
	}

}
