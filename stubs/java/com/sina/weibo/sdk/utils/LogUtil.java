/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): LogUtil.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
	private LogUtil() {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
