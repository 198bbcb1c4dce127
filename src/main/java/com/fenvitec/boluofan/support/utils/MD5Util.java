package com.fenvitec.boluofan.support.utils;

import com.fenvitec.joycommon.utils.MD5;

public class MD5Util {

    /**
     * MD5 of origin as 32 lower-case hex digits.
     */
    public static String MD5Encode(String origin) {
        return MD5.getMessageDigest(origin);
    }
}
