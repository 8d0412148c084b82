/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): BaseRequest.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	/** 请求的唯一标识 */
	public String transaction;
}
