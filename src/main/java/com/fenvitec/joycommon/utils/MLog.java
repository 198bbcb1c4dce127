/*
 * Logging helpers for the verbose, debug and error levels, each passing its tag and message
 * straight on to android.util.Log.
 */
package com.fenvitec.joycommon.utils;

import android.util.Log;

import com.fenvitec.joycommon.JoyConfig;

/**
 * Log wrapper: writes to logcat only while JoyConfig.DEBUG is on.
 */
public class MLog {

    public static void v(String tag, String msg) {
        if (JoyConfig.DEBUG) {
            // String.valueOf passes a null message on as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (JoyConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (JoyConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
