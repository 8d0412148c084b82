/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): WeiboMultiMessage, text plus one media object.
 */
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
	public TextObject textObject;
	public BaseMediaObject mediaObject;

	public WeiboMultiMessage() {
	}
}
