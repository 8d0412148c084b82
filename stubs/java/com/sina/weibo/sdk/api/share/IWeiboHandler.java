/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): IWeiboHandler.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	/** 微博客户端返回分享结果 */
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
