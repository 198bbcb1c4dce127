/*
 * Holds the app's custom permission name as a compile-time constant.
 */
package com.fenvitec.boluofan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenvitec.boluofan.permission.JPUSH_MESSAGE";
    }
}
