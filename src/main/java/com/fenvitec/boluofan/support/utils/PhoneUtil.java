/*
 * Returns the line-1 phone number reported by the telephony service, or null when the context is
 * null.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    /**
     * 获取当前手机号码
     * 
     * @param context
     * @return
     */
    public static String getNativePhoneNumber(Context context) {
        if (null == context)
            return null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The platform may return null or an empty string here, and that value is passed back
        // unchanged.
        String nativePhoneNumber = telephonyManager.getLine1Number();
        return nativePhoneNumber;
    }
}
