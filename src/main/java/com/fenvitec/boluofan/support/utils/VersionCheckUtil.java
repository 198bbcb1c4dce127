/*
 * Compares the device's API level, Build.VERSION.SDK_INT, with a given level; there is one method
 * for each relation: equal, greater, at most, less and at least.
 */
package com.fenvitec.boluofan.support.utils;

import android.os.Build;

public class VersionCheckUtil {
    public static boolean isEqualVersion(int versionCode) {
        if (Build.VERSION.SDK_INT == versionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This test is strict: with SDK_INT 23, isAboveVersion(23) is false while
     * isNotBelowVersion(23) is true.
     */
    public static boolean isAboveVersion(int versionCode) {
        if (Build.VERSION.SDK_INT > versionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For the same argument this always returns the opposite of isAboveVersion.
     */
    public static boolean isNotAboveVersion(int versionCode) {
        if (Build.VERSION.SDK_INT <= versionCode) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBelowVersion(int versionCode) {
        if (Build.VERSION.SDK_INT < versionCode) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotBelowVersion(int versionCode) {
        if (Build.VERSION.SDK_INT >= versionCode) {
            return true;
        } else {
            return false;
        }
    }
}
