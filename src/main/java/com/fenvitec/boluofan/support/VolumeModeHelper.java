/*
 * Reads and writes the volume-key page turning flag through SharePrefUtil under the key
 * volume_mode, behind a lazily created singleton.
 */
package com.fenvitec.boluofan.support;

import android.app.Activity;

import com.fenvitec.joycommon.utils.MLog;

public class VolumeModeHelper {
    private static final String TAG = "VolumeModeHelper";
    private static final String VOLUME_MODE = "volume_mode";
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

    public boolean isVolumeModelFlag(Activity activity) {
        // Defaults to true when nothing is saved, so the mode stays on until it is turned off, and
        // the value is logged on every call.
        boolean nightModelFlag = SharePrefUtil.getBoolean(activity, VOLUME_MODE, true);
        MLog.e(TAG, "是否开启音量翻页模式：" + nightModelFlag);
        return nightModelFlag;
    }

    public void setVolumeModeFlag(Activity activity, boolean flag) {
        // A null activity skips the save and leaves the stored flag unchanged.
        if (activity != null) {
            SharePrefUtil.saveBoolean(activity, VOLUME_MODE, flag);
        }
    }

}
