package com.fenvitec.boluofan.support.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags about ads (e.g. which home ad was shown), kept in their own SharedPreferences file
 * "ad_config", apart from the settings that SharePrefUtil.clear wipes.
 */
public class ADSharePrefUtil {
    private static final String SP_NAME = "ad_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
