/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): TextObject.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;

	public TextObject() {
	}
}
