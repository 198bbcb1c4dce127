/*
 * Keeps one-time UI flags in shared preferences: a launch flag keyed to the app's version code and
 * per-key boolean toast flags.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;

public final class GuideUtils {

	public static final String FIRST_LAUNCH = "key_first_launch";

	private GuideUtils() {
	}

	/** check is first launch **/
	public static boolean firstLaunch(Context context) {
		// The stored code defaults to -1, so a fresh install reads as a first launch. After an
		// upgrade the stored code no longer matches, so each new version counts as a first launch
		// once more until `setFirstLaunch` runs.
		return SharePrefUtil.getInt(context, FIRST_LAUNCH, -1) != getVersionCode(context);
	}

	/** set first launch **/
	public static void setFirstLaunch(Context context) {
		SharePrefUtil.saveInt(context, FIRST_LAUNCH, getVersionCode(context));
	}

	/**
	 * Returns 0 when the context is null or the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		if (context != null) {
			PackageInfo pinfo = null;
			try {
				pinfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (pinfo != null)
				versionCode = pinfo.versionCode;
		}
		return versionCode;
	}

	/**
	 * Each key reads as true until `setFirstToast` stores false for it.
	 */
	public static boolean firstToast(Context context, String key) {

		boolean isFirst = SharePrefUtil.getBoolean(context, key, true);

		return isFirst;
	}

	public static void setFirstToast(Context context, String key, boolean isFirst) {

		SharePrefUtil.saveBoolean(context, key, isFirst);
	}

}
