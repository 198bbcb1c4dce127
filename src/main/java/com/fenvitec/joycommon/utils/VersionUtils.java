/*
 * Android API level checks: KitKat is tested once at class load, Jelly Bean on every call.
 */
package com.fenvitec.joycommon.utils;

import android.os.Build;

public class VersionUtils {

    public static final boolean HAS_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
