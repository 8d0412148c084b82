/*
 * Stand-in for the Tencent Open SDK for QQ (open_sdk jar): UserInfo (the get_user_info OpenAPI).
 * Answers on the main thread with the fixed test profile (nickname "QQ测试用户"); the avatar URL points at
 * images/logo1.png of the app's server (system property "evtaria.server.url"), so no outside host is called.
 */
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public static final String TEST_NICKNAME = "QQ测试用户";

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		final boolean valid = token != null && token.isSessionValid();
		final JSONObject jo = new JSONObject();
		if (valid) {
			String server = System.getProperty("evtaria.server.url", "http://127.0.0.1:8080/");
			String avatar = (server.endsWith("/") ? server : server + "/") + "images/logo1.png";
			try {
				jo.put("ret", 0);
				jo.put("msg", "");
				jo.put("nickname", TEST_NICKNAME);
				jo.put("gender", "男");
				jo.put("figureurl_qq_1", avatar);
				jo.put("figureurl_qq_2", avatar);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					listener.onComplete(jo);
				} else {
					listener.onError(new UiError(-1, "未登录", null));
				}
			}
		});
	}
}
