/*
 * Collects client identity data for HTTP requests and caches some of it in static fields. Version,
 * device and channel details are read from the package manager, system services and build
 * constants. getUA packs them into a Base64-encoded JSON string, and getUAJson defines its keys.
 * The token is kept in shared preferences: getToken, setToken and removeToken all work on the same
 * file and key. The nested Params class names the headers these values are meant for.
 */
package com.fenvitec.joycommon.network.volley;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.Base64Util;
import com.fenvitec.joycommon.utils.LocalStorageUtil;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderUtils {
	private static final String UNKNOWN_APIVERSION = "UNKNOWN_APIVERSION";
	private static final String UNKNOWN_UA = "";
	/**
	 * Cached version name; it stays at the sentinel until getApiVersion first loads it.
	 */
	private static String sApiVersion = UNKNOWN_APIVERSION;
	/**
	 * Cached encoded user-agent string, built lazily by getUA.
	 */
	private static String sUA = UNKNOWN_UA;
	private static final String KEY_TOKEN = "token";

	private static final String FILE_NAME_HTTP_INFO = "fileNameHttpInfo";

	public static String getApiVersion() {
		// The value is reloaded while it is null or still the sentinel, so a failed lookup that
		// returned null is retried on the next call.
		if (sApiVersion == null || sApiVersion.equals(UNKNOWN_APIVERSION)) {
			sApiVersion = getVersionName(AppManager.getInstance().getApplication().getApplicationContext());
		}
		return sApiVersion;
	}

	// 取版本名中第一个 "_" 之前的部分
	public static String getSimpleApiVersion() {
		// For example, "2.3.1_beta_7" yields "2.3.1", and a name without "_" is returned
		// unchanged.
		String apiVersion = getApiVersion();
		String[] array = apiVersion.split("_");
		return array[0];
	}

	public static boolean isPad(Context context) {
		double size = getScreenSize(context);
		// A device counts as a pad only when its screen layout is large or bigger and its diagonal
		// is at least 7 inches.
		boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		boolean isPadSize = size >= 7;
		boolean isPad = isLarge && isPadSize;
		return isPad;
	}

	public static double getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Each side is converted from pixels to inches with its own dpi. For 1080x1920 px at 480
		// dpi the sides are 2.25 and 4 inches, giving a diagonal of sqrt(5.0625 + 16), about 4.59
		// inches.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		return screenInches;
	}

	public static String getUA() {
		// The bean is built only while sUA still holds the sentinel; after the first build the
		// cached string is returned.
		if (sUA.equals(UNKNOWN_UA)) {
			String appId = AppManager.getInstance().getAppId();
			Context context = AppManager.getInstance().getApplication().getApplicationContext();
			UABean uaBean = new UABean();
			uaBean.setAppChannel(getChannel());
			uaBean.setAppId(appId);
			uaBean.setAppVersion(getVersionName(context));
			// Spaces are stripped from the model and OS version strings before they are encoded.
			uaBean.setDeviceModel(Build.MODEL.replaceAll(" ", ""));
			uaBean.setOsVersion(Build.VERSION.RELEASE.replaceAll(" ", ""));
			uaBean.setOs("ANDROID");
			uaBean.setPad(isPad(context));
			String uaJson = getUAJson(uaBean);
			String base64Str = Base64Util.encodeToString(uaJson);
			sUA = base64Str;
		}
		return sUA;
	}

	/**
	 * The JSON keys are the toString forms of the UABean.MemberName constants. A null bean returns
	 * null. If a put throws JSONException, the trace is printed and whatever was added up to that
	 * point is still returned.
	 */
	public static String getUAJson(UABean uaBean) {
		if (uaBean == null)
			return null;
		JSONObject json = new JSONObject();
		try {
			json.put(UABean.MemberName.appChannel.toString(), uaBean.getAppChannel());
			json.put(UABean.MemberName.appId.toString(), uaBean.getAppId());
			json.put(UABean.MemberName.appVersion.toString(), uaBean.getAppVersion());
			json.put(UABean.MemberName.deviceModel.toString(), uaBean.getDeviceModel());
			json.put(UABean.MemberName.os.toString(), uaBean.getOs());
			json.put(UABean.MemberName.osVersion.toString(), uaBean.getOsVersion());
			json.put(UABean.MemberName.isPad.toString(), uaBean.isPad());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String getToken() {
		// Reads the token that setToken stored, using the same preferences file and key.
		String token = LocalStorageUtil.getStringPreferences(AppManager.getInstance().getApplication().getApplicationContext(), FILE_NAME_HTTP_INFO, KEY_TOKEN);
		return token;
	}

	public static void setToken(String token) {
		LocalStorageUtil.saveStringPreferences(AppManager.getInstance().getApplication().getApplicationContext(), FILE_NAME_HTTP_INFO, KEY_TOKEN, token);
	}

	public static void removeToken() {
		LocalStorageUtil.removePreferences(AppManager.getInstance().getApplication().getApplicationContext(), FILE_NAME_HTTP_INFO, KEY_TOKEN);
	}

	/**
	 * Returns "" for a null context; any exception from the Wi-Fi service is caught, printed, and
	 * the default is returned.
	 */
	public static String getMacAddress(Context context) {
		if (context == null) {
			return "";
		}

		String macAddress = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				macAddress = info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static String getChannel() {
		try {
			Context context = AppManager.getInstance().getApplication().getApplicationContext();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The value comes from the application's manifest meta-data entry for the channel; if
			// the package lookup fails, the method falls through to return "".
			return appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersionName(Context context) {
		// Stays null if the package lookup fails, so callers can receive null.
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails.
		int version = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getIMEI() {
		String IMEI = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) AppManager.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// A fixed placeholder replaces the id when permission is missing; a null id from the
			// service becomes "".
			IMEI = "0000000000000000";
			System.out.println("获取IMEI权限异常！！！");
			e.printStackTrace();
		}
		if (IMEI == null) {
			IMEI = "";
		}

		return IMEI;
	}

	/**
	 * 返回当前CPU硬件识别码
	 * 
	 * @return 当前CPU硬件识别码
	 */
	public static String getCPUSerial() {
		String cpuAddress = "0000000000000000";
		Process process = null;
		LineNumberReader lineReader = null;
		try {
			// Reads the kernel's CPU info output line by line, at most 99 lines. The first line
			// containing "Serial" supplies the text after its first ":", trimmed; for example
			// "Serial : 00ab" gives "00ab". If nothing matches, the fixed default is kept.
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader inputReader = new InputStreamReader(process.getInputStream());
			lineReader = new LineNumberReader(inputReader);
			for (int i = 1; i < 100; i++) {
				String line = lineReader.readLine();
				if (line == null) {
					break;
				}
				if (line.contains("Serial")) {
					String strCPU = line.substring(line.indexOf(":") + 1, line.length());
					cpuAddress = strCPU.trim();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The reader is closed and the process destroyed in finally, so both are released even
			// when reading fails.
			if (lineReader != null) {
				try {
					lineReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		return cpuAddress;
	}

	/**
	 * Header names for the user-agent string and the authorization token.
	 */
	public static class Params {
		public static final String PARAM_UA = "User-Agent";
		public static final String PARAM_TOKEN = "Authorization";
	}

}
