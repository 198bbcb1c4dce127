package com.ixletro.statistics.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    /**
     * Null or empty input is returned as is; the encoded output has no line breaks.
     */
    public static String encodeToString(String str) {
        return !TextUtils.isEmpty(str) ? Base64.encodeToString(str.getBytes(),
                Base64.NO_WRAP) : str;
    }

}
