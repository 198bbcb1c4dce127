/*
 * Ends the JVM process with exit status 0 or status 1.
 */
package com.fenvitec.joycommon.utils;

public class ProcessUtil {

    public static void normalExit() {
        System.exit(0);
    }

    public static void unNormalExit() {
        System.exit(1);
    }
}
