/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): Utility.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	private Utility() {
	}

	/** 媒体对象的唯一标识 */
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
