/*
 * Stand-in for the Tencent Open SDK for QQ (open_sdk jar): Tencent, the QQ entry point.
 * No QQ app here: login / reAuth answer on the main thread through the app's IUiListener with a
 * fixed test identity (openid "qq-test-openid"); shareToQQ / shareToQzone answer success ({"ret":0}).
 */
package com.tencent.tauth;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	/** 固定的测试身份 */
	public static final String TEST_OPENID = "qq-test-openid";
	public static final String TEST_ACCESS_TOKEN = "qq-test-token";
	public static final String TEST_EXPIRES_IN = "7776000";

	private static final String EXTRA_RESPONSE = "key_response";

	private final QQToken qqToken;

	private Tencent(String appId) {
		qqToken = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		qqToken.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		qqToken.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return qqToken.isSessionValid();
	}

	/** 登录：用户在 QQ 里同意授权，回调测试身份 */
	public int login(Activity activity, String scope, IUiListener listener) {
		// The activity and scope are ignored and no QQ or web screen opens, so the user is never
		// asked; reAuth behaves the same way.
		answerLogin(listener);
		return 0;
	}

	public int reAuth(Activity activity, String scope, IUiListener listener) {
		answerLogin(listener);
		return 0;
	}

	private void answerLogin(final IUiListener listener) {
		final JSONObject jo = new JSONObject();
		try {
			jo.put("ret", 0);
			jo.put("openid", TEST_OPENID);
			jo.put("access_token", TEST_ACCESS_TOKEN);
			jo.put("expires_in", TEST_EXPIRES_IN);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		qqToken.setAccessToken(TEST_ACCESS_TOKEN, TEST_EXPIRES_IN);
		qqToken.setOpenId(TEST_OPENID);
		deliver(listener, jo);
	}

	/** 授权页面经 onActivityResult 带回的结果 */
	public static boolean handleResultData(Intent data, IUiListener listener) {
		if (data == null || listener == null || data.getStringExtra(EXTRA_RESPONSE) == null) {
			return false;
		}
		try {
			listener.onComplete(new JSONObject(data.getStringExtra(EXTRA_RESPONSE)));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "服务器返回数据格式有误!", data.getStringExtra(EXTRA_RESPONSE)));
		}
		return true;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// The params Bundle is never read, so no content is checked or handed to QQ, and success
		// comes back even for an empty Bundle.
		deliver(listener, okResult());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		deliver(listener, okResult());
	}

	private static JSONObject okResult() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("ret", 0);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return jo;
	}

	/** 在主线程回调 */
	static void deliver(final IUiListener listener, final Object response) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
