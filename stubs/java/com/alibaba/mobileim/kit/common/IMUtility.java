/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory. */
package com.alibaba.mobileim.kit.common;

import android.app.Application;

import com.alibaba.mobileim.contact.IYWContact;

public class IMUtility {

    /** No profile is ever fetched, so none is known. */
    public static IYWContact getContactProfileInfo(String userId, String appKey) {
        return null;
    }

    /** The app asks from its own screens, so it is in the foreground. */
    public static boolean atApplication(Application application) {
        return true;
    }
}
