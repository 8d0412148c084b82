/*
 * Throttles taps with a one-second window and its own timestamp, separate from Tool's.
 */
package com.evtaria.utils;

import android.os.SystemClock;

public class Utils {
	// 两次点击之间至少 1 秒
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	/**
	 * 防止重复点击（支付、充值按钮）：距上一次有效点击不到 1 秒时返回 true。
	 */
	public static boolean isFastClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		// 第一次点击（lastClickTime 为 0）总是有效
		if (lastClickTime > 0 && 0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
