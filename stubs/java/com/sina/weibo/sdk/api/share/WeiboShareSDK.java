/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): WeiboShareSDK.
 * No Weibo client here: sendRequest takes the web-share path, where the user signs in and shares on the
 * page; it answers success on the main thread through the app's WeiboAuthListener.onComplete with the
 * fixed test token (uid "1000001"). handleWeiboResponse answers only intents carrying a stand-in response.
 * Test hook: getSentRequestForTest() is the last request sendRequest was given.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {

	private static volatile BaseRequest sentRequest;

	private WeiboShareSDK() {
	}

	/** 测试用：最后发出的请求 */
	public static BaseRequest getSentRequestForTest() {
		return sentRequest;
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareAPI();
	}

	private static class ShareAPI implements IWeiboShareAPI {
		private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
		private static final String EXTRA_ERRMSG = "_weibo_resp_errstr";
		private static final String EXTRA_TRANSACTION = "_weibo_transaction";

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
				final WeiboAuthListener listener) {
			if (request == null) {
				return false;
			}
			sentRequest = request;
			if (listener != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(SsoHandler.testTokenBundle());
					}
				});
			}
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			SendMessageToWeiboResponse resp = new SendMessageToWeiboResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
			resp.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(resp);
			return true;
		}
	}
}
