/*
 * Decides whether a server app version is newer than the installed one and whether an update is
 * forced. The string overload drops any "_" suffix, splits on dots into integer lists, pads the
 * shorter list with zeros and compares segment by segment. The int overload compares plain codes,
 * and isForceUpdateVersion checks the state string for the forced-upgrade marker.
 */
package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class VersionUpdateUtil {

    /**
     * 比较版本号的大小，服务器版本较新时返回true
     *
     * @param currentVersion 当前版本
     * @param serverVersion  服务器版本
     * @return isNeedUpdateVersion
     */
    public static boolean isNeedUpdateVersion(String currentVersion, String serverVersion) {
        boolean isNeedUpdateVersion = false;
        // A null or empty server version always gives false; a null or empty current version with
        // a valid server version gives true.
        if (serverVersion != null && !TextUtils.isEmpty(serverVersion)) {
            if (currentVersion != null && !TextUtils.isEmpty(currentVersion)) {
                try {
                    // Only the part before the first underscore counts; for example, "2.1.0_beta"
                    // is compared as "2.1.0".
                    if (currentVersion.contains("_")) {
                        currentVersion = currentVersion.split("_")[0];
                    }
                    if (serverVersion.contains("_")) {
                        serverVersion = serverVersion.split("_")[0];
                    }

                    // Any non-numeric segment makes Integer.valueOf throw; the catch below prints
                    // it and the method returns false.
                    ArrayList<Integer> currentVersionIntArray = spitVersionString(currentVersion);
                    ArrayList<Integer> serverVersionIntArray = spitVersionString(serverVersion);

                    // Zero padding makes "1.2" equal to "1.2.0", and turns "1.2" against "1.2.1"
                    // into [1,2,0] against [1,2,1], so the server is newer at the third segment.
                    int interval = currentVersionIntArray.size() - serverVersionIntArray.size();
                    if (interval > 0) {
                        for (int i = 0; i < interval; i++) {
                            serverVersionIntArray.add(0);
                        }
                    } else if (interval < 0) {
                        for (int i = 0; i < -interval; i++) {
                            currentVersionIntArray.add(0);
                        }
                    }

                    int length = currentVersionIntArray.size();
                    // The first differing segment decides, and equal versions leave the result
                    // false. Segments compare as numbers, not text: current "1.10" against server
                    // "1.9" compares 9 < 10 at index 1 and returns false.
                    for (int i = 0; i < length; i++) {
                        if (serverVersionIntArray.get(i) > currentVersionIntArray.get(i)) {
                            isNeedUpdateVersion = true;
                            break;
                        } else if (serverVersionIntArray.get(i) < currentVersionIntArray.get(i)) {
                            isNeedUpdateVersion = false;
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isNeedUpdateVersion = true;
            }
        }
        return isNeedUpdateVersion;
    }

    private static ArrayList<Integer> spitVersionString(String version) {
        // Splits on a literal dot, since the regex is escaped; an empty middle segment, as in
        // "1..2", fails to parse.
        String[] currentLevelArray = version.split("\\.");
        int currentLevelSize = currentLevelArray.length;
        ArrayList<Integer> currentLevelIntArray = new ArrayList<>();
        for (int i = 0; i < currentLevelSize; i++) {
            currentLevelIntArray.add(Integer.valueOf(currentLevelArray[i]));
        }
        return currentLevelIntArray;
    }

    /**
     * @param currentVersion 当前版本
     * @param serverVersion  服务器版本
     * @return 服务器版本较新时返回true
     */
    public static boolean isNeedUpdateVersion(int currentVersion, int serverVersion) {
        boolean isNeedUpdateVersion = false;
        // A server code of 0 or less never updates; a current code of 0 or less with a positive
        // server code always updates. For example, (0,5) gives true, (7,5) false and (5,5) false.
        if (serverVersion <= 0) {
            isNeedUpdateVersion = false;
        } else if (currentVersion > 0 && serverVersion <= currentVersion) {
            isNeedUpdateVersion = false;
        } else {
            isNeedUpdateVersion = true;
        }

        return isNeedUpdateVersion;
    }

    /**
     * @param state 版本状态
     * @return 是否强制更新
     */
    public static boolean isForceUpdateVersion(String state) {
        if (state != null && !TextUtils.isEmpty(state)) {
            // The match is exact and case-sensitive; a null or empty state returns false.
            return "FORCEUPGRADE".equals(state);
        }
        return false;
    }
}
