/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): WebpageObject.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;

	public WebpageObject() {
	}
}
