package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * true for null and "".
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean notEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Two nulls are equal; null and "" are not.
     */
    public static boolean notEqual(String first, String second) {
        return !TextUtils.equals(first, second);
    }
}
