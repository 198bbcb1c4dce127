/*
 * Stores and reads one boolean flag that turns statistics recording on or off, kept under a fixed
 * key in a named preference file through LocalStorageUtil.
 */
package com.fenvitec.boluofan.support.setting;

import android.content.Context;

import com.fenvitec.joycommon.utils.LocalStorageUtil;

public class AppSettingControl {

	private static final String FILE_NAME_APP_SETTING = "appSetting";
	private static final String KEY_STATISTICS_UPDATE_ENABLE =
			"statisticsUpdateEnable";

	public static void setStatisticsUpdateEnable(Context context, boolean enable) {
		if (context != null) {
			LocalStorageUtil.saveBooleanPreferences(context,
					FILE_NAME_APP_SETTING,
					KEY_STATISTICS_UPDATE_ENABLE,
					enable);
		}
	}

	public static boolean isStatisticsUpdate(Context context) {

		// When the context is null or the key was never saved, the flag reads as true, so
		// recording stays on until it is explicitly set to false.
		if (context != null && LocalStorageUtil.isContainsKey(context,
				FILE_NAME_APP_SETTING, KEY_STATISTICS_UPDATE_ENABLE)) {
			return LocalStorageUtil.getBooleanPreferences(context,
					FILE_NAME_APP_SETTING,
					KEY_STATISTICS_UPDATE_ENABLE);
		} else {
			return true;
		}
	}
}
