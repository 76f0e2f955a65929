/*
 * Turns timestamp strings or Dates into short Chinese relative labels, and parses such strings to
 * epoch milliseconds. A string is tried first with the spaced pattern in mFormat, then with the
 * unspaced mExceptionFormat. format(Date) then branches on the calendar-day difference from now:
 * elapsed time for today, clock time for the previous two days, and month-day text beyond that.
 */
package com.umeng.comm.core.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat mFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat mExceptionFormat = new SimpleDateFormat(
			"yyyy-MM-ddHH:mm:ss");
	public static final int ONE_YEAR_DAYS = 365;
	public static final long ONE_SECOND = 1000;
	public static final long ONE_MINUTE = 60 * ONE_SECOND;
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	public static final String JUST_NOW = "刚刚";
	public static final String MINUTE_AGO = "分钟前";
	public static final String HOUR_AGO = "小时前";
	public static final String YEAR_AGO = "年前";
	public static final String YESTERDAY = "昨天 ";
	public static final String THE_DAY_BEFORE_YESTERDAY = "前天 ";

	/**
	 * 将时间字符串转化为与当前时间的差距 如"5分钟前","2小时前"，当时间格式为
	 * yyyy-mm-ddHH:mm:ss格式时用该格式解析
	 * 
	 * @param date
	 * @return
	 */
	public static String format(String date) {
		// Null, empty or unparseable input comes back unchanged.
		String result = date;

		if (!TextUtils.isEmpty(date)) {
			try {
				Date target = mFormat.parse(date);
				result = format(target);
			} catch (Exception e) {
				Date target = parseDate(date);
				if (target != null) {
					result = format(target);
				}
			}
		}

		return result;
	}

	private static Date parseDate(String time) {
		Date result = null;
		try {
			result = mExceptionFormat.parse(time);
		} catch (ParseException e1) {

		}
		return result;
	}

	public static long getTime(String date) {
		// Returns 0 for empty input or when neither pattern matches.
		long result = 0;

		if (!TextUtils.isEmpty(date)) {
			try {
				Date target = mFormat.parse(date);
				result = target.getTime();
			} catch (ParseException e) {
				Date target = parseDate(date);
				if (target != null) {
					result = target.getTime();
				}
			}
		}

		return result;
	}

	public static String format(Date target) {
		String result;
		int dayDiff = getDayDiff(target);
		long elapsed = getElapsedMillis(target);

		// dayDiff counts calendar days, not 24-hour spans, so 23:59 yesterday seen at 00:01 today
		// gives 1 and shows as yesterday with its clock time.
		if (dayDiff == 0) {
			result = formatElapsed(elapsed);
		} else if (dayDiff == 1) {
			result = YESTERDAY + formatClockTime(target);
		} else if (dayDiff == 2) {
			result = THE_DAY_BEFORE_YESTERDAY + formatClockTime(target);
		} else {
			result = formatMonthDay(target);
		}

		return result;
	}

	private static long getElapsedMillis(Date target) {
		long current = System.currentTimeMillis();
		long targetMillis = target.getTime();

		return current - targetMillis;
	}

	private static String formatElapsed(long elapsed) {
		String result;
		// A target in the future gives a negative elapsed value and also lands here.
		if (elapsed < ONE_MINUTE) {
			result = JUST_NOW;
		} else if (elapsed <= ONE_HOUR) {
			long minutes = (long) Math.floor(elapsed / (double) ONE_MINUTE);
			result = minutes + MINUTE_AGO;
		} else {
			long hours = (long) Math.floor(elapsed / (double) ONE_HOUR);
			result = hours + HOUR_AGO;
		}
		return result;
	}

	private static int getDayDiff(Date target) {
		Calendar cal = Calendar.getInstance();
		// The current day and year are read before setTime moves the same Calendar to the target.
		int curDay = cal.get(Calendar.DAY_OF_YEAR);
		int curYear = cal.get(Calendar.YEAR);
		cal.setTime(target);
		int targetDay = cal.get(Calendar.DAY_OF_YEAR);
		int targetYear = cal.get(Calendar.YEAR);
		int yearDiff = curYear - targetYear;
		// Each year is counted with the target year's length, so Jan 1 against Dec 31 of a leap
		// year gives 1 - 366 + 1 * 366 = 1.
		int dayDiff = curDay - targetDay + yearDiff * cal.getActualMaximum(Calendar.DAY_OF_YEAR);
		return dayDiff;
	}

	private static String formatClockTime(Date target) {
		SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
				.getInstance();
		simpleDateFormat.applyPattern("HH:mm");
		return simpleDateFormat.format(target);
	}

	private static String formatMonthDay(Date target) {
		SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
				.getInstance();
		String result = "";
		int dayDiff = getDayDiff(target);
		// A dayDiff of 400 gives floor(400 / 365) = 1, so the text becomes the years label
		// followed directly by month and day, with no separator.
		if (dayDiff >= ONE_YEAR_DAYS) {
			int years = (int) Math.floor(dayDiff / ((double) ONE_YEAR_DAYS));
			result = years + YEAR_AGO;
			simpleDateFormat.applyPattern("MM-dd");
		} else {
			simpleDateFormat.applyPattern("MM-dd HH:mm");
		}
		result += simpleDateFormat.format(target);
		return result;
	}
}
