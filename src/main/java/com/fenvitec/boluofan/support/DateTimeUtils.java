/*
 * Turns times into short Chinese display strings: a past time becomes just now, N minutes, hours
 * or days ago, or from one week on a yyyy-MM-dd date, and a seconds string becomes mm:ss. The
 * three relative-label methods test the same second-based thresholds from largest to smallest and
 * floor counts by integer division. getOffPostTime parses a yyyy-MM-dd HH:mm:ss string, the other
 * two take epoch milliseconds, and getSaveHistoryByError also accepts 10-digit epoch seconds.
 */
package com.fenvitec.boluofan.support;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

	/**
	 * 分钟
	 */
	public static final int MINUTE = 60;

	/**
	 * 小时
	 */
	public static final int HOUR = 60 * 60;

	/**
	 * 天
	 */
	public static final int DAY = 60 * 60 * 24;

	/**
	 * 周
	 */
	public static final int WEEK = 60 * 60 * 24 * 7;// 一周

	private DateTimeUtils() {

	}

	// 将yyyy-MM-dd HH:mm:ss格式的时间转化成相对时间描述
	public static String getOffPostTime(String mHeartTime) {

		if (TextUtils.isEmpty(mHeartTime)) {
			return "";
		}

		Calendar currentCalendar = Calendar.getInstance();
		long currentTime = currentCalendar.getTimeInMillis();
		long diffTime = 0;
		long postTime;
		String ret = "";
		try {
			postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mHeartTime).getTime();
		} catch (Exception e) {
			return ret;
		}

		// A post time in the future gives a negative difference, which falls through every
		// threshold to the just-now label.
		diffTime = (currentTime - postTime) / 1000l;

		if (diffTime >= WEEK) {
			try {
				// Re-parsing with the date-only pattern reads just the leading date and ignores
				// the rest, so the output is the post's calendar day.
				ret = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(mHeartTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (diffTime >= DAY) {
			int detailDay = (int) (diffTime / DAY);
			ret = "" + detailDay + "天前";
		} else if (diffTime >= HOUR) {
			// Example: posted 5400 s ago gives 5400 / 3600 = 1, so 1小时前.
			int detailHour = (int) (diffTime / HOUR);
			ret = "" + detailHour + "小时前";
		} else if (diffTime >= MINUTE) {
			int detailMin = (int) (diffTime / MINUTE);
			ret = "" + detailMin + "分钟前";
		} else {
			ret = "刚刚";
		}
		return ret;
	}

	/**
	 * 将秒数字符串转为mm:ss时间格式
	 */
	public static String formatTime(String str) {
		String newStr = "";

		if (!TextUtils.isEmpty(str)) {
			// The cast binds before the multiplication, so fractions are dropped first: "75.6"
			// gives 75, then 75000 ms, then 01:15; past an hour the minutes wrap, e.g. 3700 gives
			// 01:40.
			int duration = (int) Float.parseFloat(str) * 1000;
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			newStr = format.format(new Date(duration));
		}
		return newStr;
	}

	/**
	 * 返回历史记录时间
	 */
	public static String getSaveHistory(long gatherTime) {
		String ret = "";
		long diffTime = 0;
		try {
			if (0L == gatherTime) {
				return "";
			}
			diffTime = (System.currentTimeMillis() - gatherTime) / 1000;
			
			if (diffTime >= WEEK) {
				ret = new SimpleDateFormat("yyyy-MM-dd").format(gatherTime);
			} else if (diffTime >= DAY) {
				int detailDay = (int) (diffTime / DAY);
				ret = "" + detailDay + "天前";
			} else if (diffTime >= HOUR) {
				int detailHour = (int) (diffTime / HOUR);
				ret = "" + detailHour + "小时前";
			} else if (diffTime >= MINUTE) {
				int detailMin = (int) (diffTime / MINUTE);
				ret = "" + detailMin + "分钟前";
			} else {
				ret = "刚刚";
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * 返回历史记录时间
	 */
	public static String getSaveHistoryByError(long gatherTime) {
		// A 10-digit value is taken as epoch seconds and scaled, e.g. 1600000000 becomes
		// 1600000000000; any other length is used as is.
		if(String.valueOf(gatherTime).length() == 10) {
			gatherTime = gatherTime*1000L;
		}
		String ret = "";
		long diffTime = 0;
		try {
			if (0L == gatherTime) {
				return "";
			}
			diffTime = (System.currentTimeMillis() - gatherTime) / 1000;
			
			if (diffTime >= WEEK) {
				ret = new SimpleDateFormat("yyyy-MM-dd").format(gatherTime);
			} else if (diffTime >= DAY) {
				int detailDay = (int) (diffTime / DAY);
				ret = "" + detailDay + "天前";
			} else if (diffTime >= HOUR) {
				int detailHour = (int) (diffTime / HOUR);
				ret = "" + detailHour + "小时前";
			} else if (diffTime >= MINUTE) {
				int detailMin = (int) (diffTime / MINUTE);
				ret = "" + detailMin + "分钟前";
			} else {
				ret = "刚刚";
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static String getUpdateTime() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(System.currentTimeMillis()));
	}
}
