/*
 * Stores whether volume-key page turning is on as a boolean preference under "volume_mode", read
 * with a default of on when nothing has been saved.
 */
package com.fenvitec.boluofan.support.helper;

import android.app.Activity;

import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.joycommon.utils.MLog;

public class VolumeModeHelper {

    private static volatile VolumeModeHelper instance;

    public static VolumeModeHelper getInstance() {
        if (instance == null) {
            synchronized (VolumeModeHelper.class) {
                if (instance == null) {
                    instance = new VolumeModeHelper();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "VolumeModeHelper";
    private static final String VOLUME_MODE = "volume_mode";

    public boolean isVolumeModelFlag(Activity activity) {
        boolean nightModelFlag = SharePrefUtil.getBoolean(activity, VOLUME_MODE, true);
        MLog.e(TAG, "是否开启音量翻页模式："+nightModelFlag);
        return nightModelFlag;

    }

    public void setVolumeModeFlag(Activity activity, boolean  flag) {
        // A null activity leaves the stored value unchanged.
        if (activity != null) {
            SharePrefUtil.saveBoolean(activity, VOLUME_MODE, flag);
        }
    }
}
