/*
 * Converts between timestamps, date strings and display text. Several methods share one ladder
 * that turns the seconds elapsed since a past time into relative Chinese text: a week or more
 * shows the yyyy-MM-dd date, then whole days, hours or minutes, else "刚刚". They differ only in how
 * the past time is supplied: a digit string, a formatted string or milliseconds. Each call builds
 * its own SimpleDateFormat in the default time zone, so no formatter is shared between threads.
 */
package com.fenvitec.boluofan.support.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {
	/**
	 * Durations in seconds: 7 × 86400 = 604800, 24 × 3600 = 86400, 60 × 60 = 3600.
	 */
	public static final int WEEK = 604800;
	public static final int DAY = 86400;
	public static final int HOUR = 3600;
	public static final int MINUTE = 60;

	private DateTimeUtils() {
	}

	/**
	 * 
	 * 获取指定时间与当前时间的距离.
	 */
	public static String getOffPostTime(String time) {
		String result = "";
		if (TextUtils.isEmpty(time))
			return result;
		try {
			long time0 = Long.parseLong(time);
			// A numeric string shorter than 13 digits is scaled up to milliseconds by powers of
			// ten, e.g. 1700000000 gets l = 3 and becomes 1700000000000. It is then reformatted so
			// the shared parse below handles it. A non-numeric string skips this and is parsed
			// directly as a formatted date.
			int l = 13 - time.length();
			if (l > 0) {
				time0 = (long) (time0 * Math.pow(10, l));
			}
			SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf4.format(new Date(time0));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		long currentTime = Calendar.getInstance().getTimeInMillis();

		long postTime;
		try {
			// An unparseable string ends here with an empty result.
			postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception exp) {
			exp.printStackTrace();
			return result;
		}
		// Whole elapsed seconds; a time in the future gives a negative value and falls through to
		// "刚刚".
		long timecha = (currentTime - postTime) / 1000;

		if (timecha >= WEEK) {
			try {
				// Parsing with the date-only pattern reads just the leading yyyy-MM-dd of the
				// string and drops the clock part.
				result = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			if (timecha >= DAY) {
				// Example: 200000 seconds gives 200000 / 86400 = 2, so "2天前".
				result = (int) (timecha / DAY) + "天前";

			} else {
				if (timecha >= HOUR) {
					result = (int) (timecha / HOUR) + "小时前";
				} else {
					if (timecha >= MINUTE) {
						result = (int) (timecha / MINUTE) + "分钟前";
					} else {
						result = "刚刚";
					}
				}
			}
		}

		return result;
	}

	/**
	 *
	 * 获取指定时间与当前时间的距离.
	 */
	public static String getUpdateTime(String time) {
		// Same ladder as getOffPostTime but accepts only "yyyy-MM-dd HH:mm:ss" strings, and
		// returns "" without logging on parse failure.
		String result = "";
		if (TextUtils.isEmpty(time))
			return result;

		long currentTime = Calendar.getInstance().getTimeInMillis();

		long postTime;
		try {
			postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception exp) {
			return result;
		}
		long timecha = (currentTime - postTime) / 1000;

		if (timecha >= WEEK) {
			try {
				result = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (timecha >= DAY) {
				result = (int) (timecha / DAY) + "天前";

			} else {
				if (timecha >= HOUR) {
					result = (int) (timecha / HOUR) + "小时前";
				} else {
					if (timecha >= MINUTE) {
						result = (int) (timecha / MINUTE) + "分钟前";
					} else {
						result = "刚刚";
					}
				}
			}
		}

		return result;
	}

	/**
	 * 
	 * 将秒数格式化为mm:ss.
	 */
	public static String formatTime(String rawtime) {
		String result = "";
		if (!TextUtils.isEmpty(rawtime)) {
			// The cast binds before the multiplication, so fractional seconds are dropped: "75.9"
			// becomes 75 and then 75000 ms. Non-numeric input throws NumberFormatException to the
			// caller.
			int time_int = (int) Float.parseFloat(rawtime) * 1000;
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			result = formatter.format(new Date(time_int));

		}

		return result;
	}

	/**
	 * 
	 * 收藏记录.
	 */
	public static String getSaveHistory(long postTime) {

		String result = "";

		try {// 收藏时间有值的
			// Zero means no time was recorded and yields "", as does any exception caught below.
			if (0 != postTime) {
				long timecha = (System.currentTimeMillis() - postTime) / 1000;
				if (timecha >= WEEK) {
					// format(Object) accepts the Long as a millisecond value.
					result = new SimpleDateFormat("yyyy-MM-dd").format(postTime);
				} else {
					if (timecha >= DAY) {
						result = (int) (timecha / DAY) + "天前";
					} else {
						if (timecha >= HOUR) {
							result = (int) (timecha / HOUR) + "小时前";
						} else {
							if (timecha >= MINUTE) {
								result = (int) (timecha / MINUTE) + "分钟前";
							} else {
								result = "刚刚";
							}
						}
					}
				}
			}
		} catch (Exception e1) {
			// 收藏时间异常的
		}

		return result;
	}

	/**
	 *
	 * 收藏记录 兼容 2种格式时间
	 */
	public static String getSaveHistoryByError(long postTime) {
		// Only exactly 10 decimal digits count as seconds, e.g. 1700000000 becomes 1700000000000;
		// 13-digit and other lengths pass through unchanged.
		if (String.valueOf(postTime).length() == 10) {
			// 10位为秒级时间戳,转为毫秒
			postTime = postTime * 1000;
		}

		String result = "";

		try {// 收藏时间有值的
			if (0 != postTime) {
				long timecha = (System.currentTimeMillis() - postTime) / 1000;
				if (timecha >= WEEK) {
					result = new SimpleDateFormat("yyyy-MM-dd").format(postTime);
				} else {
					if (timecha >= DAY) {
						result = (int) (timecha / DAY) + "天前";
					} else {
						if (timecha >= HOUR) {
							result = (int) (timecha / HOUR) + "小时前";
						} else {
							if (timecha >= MINUTE) {
								result = (int) (timecha / MINUTE) + "分钟前";
							} else {
								result = "刚刚";
							}
						}
					}
				}
			}
		} catch (Exception e1) {
			// 收藏时间异常的
		}

		return result;
	}

	/**
	 * 
	 * 获取格式化的当前系统时间.
	 */
	public static String getUpdateTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 
	 * 获取格式化的当前系统时间.
	 */
	public static String getUpdateTime2() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * 
	 * 格式化时间.
	 */
	public static String getUpdateTime(long time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(time));
	}

    public static String getFullDateTime(long time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(time));
    }

	public static String getFullDateTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(System.currentTimeMillis()));
	}

	public static String getFullDateTimeZone(long milles) {
		// Z appends the default zone's numeric offset, such as +0800, after the milliseconds.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		return df.format(new Date(milles));
	}

	/**
	 * 
	 * 将秒数转化为00:00:00格式.
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Non-positive input gives "00:00", and under an hour gives mm:ss; e.g. 125 gives minute
		// 2, second 5, so "02:05".
		if (time <= 0) {
			return "00:00";
		} else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				// Example: 3725 gives minute 62, hour 1, minute 2, second 3725 - 3600 - 120 = 5,
				// so "01:02:05". Inputs of 360000 seconds or more give hour 100 or more and clamp
				// to "99:59:59".
				if (hour > 99) {
					return "99:59:59";
				}
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * 
	 * 将数字格式化为00格式.
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		// Only 0 to 9 are padded: 7 gives "07", 12 gives "12", -3 gives "-3".
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
	
	public static long stringToLong(String strTime, String formatType) {  
        // An empty format falls back to yyyy-MM-dd HH:mm:ss, and unparseable text returns 0
        // instead of throwing.
        Date date = stringToDate(strTime, TextUtils.isEmpty(formatType) ? "yyyy-MM-dd HH:mm:ss" : formatType);  
        if (date == null) {  
           return 0;  
        } else {  
            long currentTime = dateToLong(date);  
            return currentTime;  
        }  
    }  
	public static Date stringToDate(String strTime, String formatType) {  
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);  
        Date date = null;  
        try {  
            // ParseException is logged and swallowed, leaving date null for the caller to check.
            date = formatter.parse(strTime);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return date;         
    }  
	public static long dateToLong(Date date) {  
        return date.getTime();  
    }  
	/**
	 * Time of a message for the conversation list, measured against now (both in ms): "HH:mm" on
	 * the same day, "昨天" the day before, "MM-dd" earlier in the same year, else "yyyy-MM-dd".
	 */
	public static CharSequence getFormatTime(long time, long now) {
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		// Cloned so moving back one day leaves today untouched; checking against this calendar
		// first makes Dec 31 still read "昨天" when now is Jan 1.
		Calendar yesterday = (Calendar) today.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (target.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& target.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
			return "昨天";
		}
		if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			int days = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return new SimpleDateFormat("HH:mm").format(target.getTime());
			} else if (days == 1) {
				return "昨天";
			}
			return new SimpleDateFormat("MM-dd").format(target.getTime());
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(target.getTime());
	}
}
