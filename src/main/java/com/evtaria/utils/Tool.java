/*
 * Throttles taps with one shared timestamp.
 */
package com.evtaria.utils;

import android.os.SystemClock;

public class Tool {
	private static long lastClickTime;

	/**
	 * 防止重复点击：距上一次有效点击不到 500 毫秒时返回 true，调用者丢弃这次点击。
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		// 第一次点击（lastClickTime 为 0）总是有效
		if (lastClickTime > 0 && 0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
