/*
 * Static helpers that read and change screen brightness, either system-wide through
 * Settings.System or for one Activity's window. Readers return false or 0 when a setting is
 * missing. Writers to system settings swallow every exception, so a failed write, such as one made
 * without permission to change settings, leaves no trace.
 */
package com.fenvitec.boluofan.support.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class SystemBrightManager {
	/**
	 * 判断是否开启了自动亮度调节
	 * 
	 * @return 自动模式：true
	 */
	public static boolean isAutoBrightness(Activity aty) {
		boolean automicBrightness = false;
		ContentResolver aContentResolver = aty.getContentResolver();
		try {
			// The mode is compared with the automatic constant, so any other stored value counts
			// as manual.
			automicBrightness = Settings.System.getInt(aContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	/**
	 * 获取系统当前屏幕亮度
	 * 
	 * @return 系统亮度
	 */
	public static int getSystemBrightness(Activity aty) {
		int systemBrightness = 0;
		ContentResolver aContentResolver = aty.getContentResolver();
		try {
			systemBrightness = Settings.System.getInt(aContentResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return systemBrightness;
	}


    /**
     * 设置当前Activity的屏幕亮度
     * @param brightness 0-255，小于等于0时跟随系统
     */
    public static void setScreenBrightness(Activity aty,int brightness){
        WindowManager.LayoutParams layoutParams = aty.getWindow().getAttributes();
        // Example: 128 gives 128/255, about 0.5; 0 or any negative value gives -1, which lets the
        // window follow the system brightness.
        layoutParams.screenBrightness = brightness <= 0 ? -1f : brightness / 255f;
        aty.getWindow().setAttributes(layoutParams);
    }

	/**
	 * 开启亮度自动调节
	 */
	public static void startAutoBrightness(Activity aty) {
		try {
			Settings.System.putInt(aty.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			// Notifying the brightness URI prompts observers of that setting to re-read it after
			// the mode change.
			aty.getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 停止亮度自动调节
	 */
	public static void stopAutoBrightness(Activity aty) {
		try {
			Settings.System.putInt(aty.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			aty.getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 在亮度自动调节中调节亮度
	 */
	public static void setBrightnessWhenAutoBrightness(Activity aty) {
		try {
			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			// Only sends the change notification; no setting is written here.
			aty.getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置亮度调节是否自动
	 */
	public static void setBrightnessMode(Activity aty, int autoSetting) {
		try {
			// autoSetting is written as is, so callers should pass
			// SCREEN_BRIGHTNESS_MODE_AUTOMATIC or SCREEN_BRIGHTNESS_MODE_MANUAL.
			Settings.System.putInt(aty.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, autoSetting);
		} catch (Exception e) {
		}
	}

}
