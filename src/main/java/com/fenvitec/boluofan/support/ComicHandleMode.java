/*
 * Three process-wide mutable boolean flags, each false until some code assigns it.
 */
package com.fenvitec.boluofan.support;

public class ComicHandleMode {

    public static boolean isVerticalScrollMode;

    public static boolean isPortraitMode;

    public static boolean isRightHanderMode;
}
