/*
 * Stand-in for the Sina Weibo Android SDK 3.x (weibosdkcore.jar, com.sina.weibo.sdk): SsoHandler (sign-in through the Weibo client).
 * No Weibo client here: authorize() answers on the main thread through the app's WeiboAuthListener.onComplete
 * with a Bundle carrying the fixed test identity (uid "1000001", access_token "weibo-test-token").
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/** 固定的测试身份 */
	public static final String TEST_UID = "1000001";
	public static final String TEST_ACCESS_TOKEN = "weibo-test-token";
	public static final String TEST_EXPIRES_IN = "157679999";

	private WeiboAuthListener authListener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/** 授权：用户在微博里同意，回调测试身份 */
	public void authorize(final WeiboAuthListener listener) {
		authListener = listener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(testTokenBundle());
			}
		});
	}

	/** 授权页面经 onActivityResult 带回的结果（带 access_token 时才回调） */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (authListener == null || data == null || data.getStringExtra("access_token") == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			authListener.onComplete(data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			authListener.onCancel();
		}
	}

	/** 授权结果：uid / access_token / expires_in（秒） */
	public static Bundle testTokenBundle() {
		Bundle values = new Bundle();
		values.putString("uid", TEST_UID);
		values.putString("access_token", TEST_ACCESS_TOKEN);
		values.putString("refresh_token", "weibo-test-refresh");
		values.putString("expires_in", TEST_EXPIRES_IN);
		values.putString("userName", "微博测试用户");
		return values;
	}
}
