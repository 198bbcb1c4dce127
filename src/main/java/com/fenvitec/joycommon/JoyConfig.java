/*
 * Holds one global, mutable debug switch that starts out true.
 */
package com.fenvitec.joycommon;

public class JoyConfig {
    public static boolean DEBUG = true;
}
