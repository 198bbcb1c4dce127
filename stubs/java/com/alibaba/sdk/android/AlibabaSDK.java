/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): lets the app run; initialisation
 * always fails, so no trade service is ever available. */
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;

public class AlibabaSDK {

    private static final int INIT_FAILED = -1;

    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onFailure(INIT_FAILED, "Alibaba trade SDK not available");
    }

    public static boolean isInitSucceed() {
        return false;
    }

    /** Nothing was initialised, so no service exists. */
    public static <T> T getService(Class<T> serviceClass) {
        return null;
    }
}
