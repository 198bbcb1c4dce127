package com.fenvitec.joycommon.utils;

public class StringUtils {

    /**
     * null becomes "", any other value is returned as it is.
     */
    public static String formatNull(String value) {
        return value == null ? "" : value;
    }

    public static CharSequence formatNull(CharSequence value) {
        return value == null ? "" : value;
    }
}
