/*
 * Base64-encodes a string's default-charset bytes without line breaks, passing null or empty input
 * back unchanged.
 */
package com.fenvitec.joycommon.utils;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    public static String encodeToString(String value) {
        String result = value;
        if (!TextUtils.isEmpty(value)) {
            result = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
        }
        return result;
    }
}
