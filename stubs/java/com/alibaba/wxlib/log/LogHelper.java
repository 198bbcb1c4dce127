/* Plain stand-in for the Alibaba wxlib (part of the OpenIM chat SDK, not served): log passes through
 * to android.util.Log. */
package com.alibaba.wxlib.log;

import android.util.Log;

public class LogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
