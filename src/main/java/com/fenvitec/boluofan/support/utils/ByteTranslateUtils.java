/*
 * Formats a byte count as a truncated whole number of B, KB or MB. For example, 1536 gives "1KB"
 * and 3500000 gives "3MB".
 */
package com.fenvitec.boluofan.support.utils;

public class ByteTranslateUtils {
	private static final int MB = 1024 * 1024; // byte
	private static final int KB = 1024; // byte

	public static String showFileSize(double fileByte) {

		if (fileByte / MB < 1) {
			if (fileByte / KB < 1) {
				return (int) fileByte + "B";

			} else {
				return (int) fileByte / KB + "KB";
			}
		} else {
			return (int) fileByte / MB + "MB";
		}

	}
}
