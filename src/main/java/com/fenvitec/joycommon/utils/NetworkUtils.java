/*
 * Classifies the device's active network connection. getActiveNetworkInfo asks ConnectivityManager
 * through the application context. checkNetState and getNetWorkType both treat a missing or
 * unconnected network as none. getNetWorkType maps mobile subtypes to a 2G, 3G or 4G code, and
 * isUseMobileNet and getNetworkTypeStr both build on that code.
 */
package com.fenvitec.joycommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Codes returned by getNetWorkType; isMobileNetActive counts codes 1 to 3 as mobile.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager yields null, which both callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean checkNetState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * One of NETWORK_NONE, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_WIFI. A connection that is
     * neither wifi nor mobile (ethernet, ...) counts as wifi.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Any mobile subtype not listed above, including unknown ones such as UMTS or HSPA, is
            // reported as 3G.
            default:
                return NETWORK_3G;
        }
    }

    public static boolean isMobileNetActive(int netWorkType) {
        return netWorkType == NETWORK_2G || netWorkType == NETWORK_3G || netWorkType == NETWORK_4G;
    }

    /**
     * 当前是否使用移动网络
     */
    public static boolean isUseMobileNet(Context context) {
        return isMobileNetActive(getNetWorkType(context));
    }

    public static String getNetworkTypeStr(Context context) {
        // "none" covers NETWORK_NONE and any code not matched by the cases.
        switch (getNetWorkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            default:
                return "none";
        }
    }
}
