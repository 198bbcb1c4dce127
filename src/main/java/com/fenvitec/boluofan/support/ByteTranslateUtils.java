/*
 * Formats a byte count in the largest of B, KB or MB whose value is at least 1, as a truncated
 * whole number.
 */
package com.fenvitec.boluofan.support;

public class ByteTranslateUtils {
  private static final int MB = 1024 * 1024;
  private static final int KB = 1024;

  /**
   * 将字节byte数转化为KB、MB
   *
   * @param fileByte 字节byte数
   * @return String格式的数，包括KB、MB
   */
  public static String showFileSize(double fileByte) {
    String size = "";
    if (fileByte / MB < 1) {
      if (fileByte / KB < 1) {
        size = (int) fileByte + "B";
      } else {
        // The cast binds before the division, so it truncates: 1536 gives "1KB".
        size = (int) fileByte / KB + "KB";
      }

    } else {
      size = (int) fileByte / MB + "MB";
    }
    return size;
  }
}
