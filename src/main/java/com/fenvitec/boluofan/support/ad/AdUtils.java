/*
 * Stores and loads one first-circle feed ad item in shared preferences, and converts hour and
 * second values into milliseconds.
 */
package com.fenvitec.boluofan.support.ad;

import android.content.Context;

import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.joycommon.utils.LocalStorageUtil;

public class AdUtils {

    private static final String FILE_NAME_FIRST_CIRCLE_AD = "FILE_NAME_FIRST_CIRCLE_AD";
    private static final String KEY_FIRST_CIRCLE_AD = "KEY_FIRST_CIRCLE_AD";

    public static void saveFirstCircleAd(Context context, FeedMainVO adItem) {
        if (context != null && adItem != null) {
            // A null context or item is ignored, so a previously saved ad stays in place.
            LocalStorageUtil.savePreferencesObject(context, FILE_NAME_FIRST_CIRCLE_AD, KEY_FIRST_CIRCLE_AD, adItem);
        }
    }

    public static FeedMainVO getFirstCircleAd(Context context) {
        if (context == null) {
            return null;
        }
        return LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_FIRST_CIRCLE_AD, KEY_FIRST_CIRCLE_AD, FeedMainVO.class);
    }

    public static long hour2TimeMillis(float param) {
        if (param <= 0) {
            return 0;
        }
        // Example: 1.5 hours gives 5,400,000 ms; the value is cast to long, so fractions of a
        // millisecond are dropped.
        return (long) (param *60*60*1000);
    }

    public static long sec2TimeMillis(long param) {
        if (param <= 0) {
            return 0;
        }
        // Example: 30 seconds gives 30,000 ms; zero or negative input gives 0.
        return param*1000;
    }

}
