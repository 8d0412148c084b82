/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): MusicObject.
 */
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
	public String dataUrl;
	public String dataHdUrl;
	public int duration;
	public String defaultText;

	public MusicObject() {
	}
}
