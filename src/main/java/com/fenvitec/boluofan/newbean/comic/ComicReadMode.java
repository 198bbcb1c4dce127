/*
 * Reading-mode flags kept in static fields, so one setting is shared by all code in the process,
 * and each starts as false.
 */
package com.fenvitec.boluofan.newbean.comic;

public class ComicReadMode {
  public static boolean isPortraitMode;
  public static boolean isVerticalScrollMode;
  public static boolean isRightHanderMode;
}
