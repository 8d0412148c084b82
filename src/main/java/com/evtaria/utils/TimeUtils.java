/*
 * Formats millisecond timestamps as text. Most methods go through one helper that builds a
 * SimpleDateFormat with Locale.CHINA in the default time zone; Time3 computes its countdown by
 * hand instead.
 */
package com.evtaria.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）转成显示用的文字
 */
public class TimeUtils {

	private static String format(String pattern, long time) {
		// A new formatter on each call means no formatter state is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(new Date(time));
	}

	/**
	 * 揭晓时间等完整时间，如 "2016-01-12 12:23:45"
	 */
	public static String Time(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	/**
	 * 参与时间，带毫秒，如 "2016-01-12 12:23:45.123"
	 */
	public static String Time1(long time) {
		return format("yyyy-MM-dd HH:mm:ss.SSS", time);
	}

	/**
	 * 日期，如 "2016-01-12"
	 */
	public static String Time2(long time) {
		return format("yyyy-MM-dd", time);
	}

	/**
	 * 倒计时：剩余毫秒转成 "分:秒:百分秒"，如 59500 得 "00:59:50"
	 */
	public static String Time3(long time) {
		// Example: 125034 ms gives 2 minutes, 5 seconds and 3 hundredths, so "02:05:03". Minutes
		// are not capped, so 6000000 ms prints "100:00:00".
		long min = time / 1000 / 60;
		long ss = time / 1000 % 60;
		long ms = time % 1000 / 10;
		String mins = min < 10 ? "0" + min : min + "";
		String sss = ss < 10 ? "0" + ss : ss + "";
		String mss = ms < 10 ? "0" + ms : ms + "";
		return mins + ":" + sss + ":" + mss;
	}

	/**
	 * 月-日，月补零日不补零，与 Information_Adapter 的今天比较，如 "03-5"、"11-12"
	 */
	public static String Time5(long time) {
		return format("MM-d", time);
	}

	/**
	 * 一天中的时间，如 "08:05"
	 */
	public static String Time6(long time) {
		return format("HH:mm", time);
	}

	/**
	 * 最新揭晓列表的揭晓时间，如 "2016-01-12 12:23"
	 */
	public static String Time7(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

}
