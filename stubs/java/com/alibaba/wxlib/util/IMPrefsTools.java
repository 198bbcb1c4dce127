/* Plain stand-in for the Alibaba wxlib (part of the OpenIM chat SDK, not served): the SDK's own
 * preferences; the stand-in writes none, so every read gives the default. */
package com.alibaba.wxlib.util;

import android.content.Context;

public class IMPrefsTools {

    public static String getStringPrefs(Context context, String key, String defValue) {
        return defValue;
    }
}
