/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Whether the app is in the foreground is read from the phone: the importance
 * of this process among those ActivityManager.getRunningAppProcesses() reports. */
package com.alibaba.mobileim.kit.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public class IMUtility {

    /** No profile is ever fetched, so none is known. */
    public static IYWContact getContactProfileInfo(String userId, String appKey) {
        return null;
    }

    /** True while the app's process is in the foreground (IMPORTANCE_FOREGROUND). */
    public static boolean atApplication(Application application) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).pid == Process.myPid()) {
                return processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
