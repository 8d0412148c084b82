/*
 * Receives WeChat SDK callbacks through CarApplication.api. For a successful auth response while
 * the stored WeChat mode is "2", it logs into the app's server on a worker thread. login first
 * asks users_loginState about the code; a first-time user is registered by a multipart POST to
 * users_login, and otherwise the returned list is read into WeiXin_Entity objects. Each user found
 * is saved, broadcast and greeted with a toast, and the activity finishes once the response is
 * handled.
 */
package com.evtaria.meiriyiyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evtaria.entity.WeiXin_Entity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;
import com.evtaria.weixin.CarApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微信回调：登录（PutWeiXin "2"）时用授权结果登录本站服务器，分享（"1"）时直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handing the launch intent to the SDK leads to onReq or onResp being called on this
		// object.
		CarApplication.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery when an existing instance is
		// reused.
		setIntent(intent);
		CarApplication.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// All three conditions must hold; a share callback, a cancelled or denied auth, or any
		// mode other than "2" falls through to finish.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH
				&& MySharePreferences.GetWeiXin(this).equals("2")
				&& resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// 微信的 access_token / userinfo 接口（LoginActivity.GetCodeRequest、GetUserInfo）连不上，
			// 用授权返回的 code 作为 wechat_id
			final String wechat_id = ((SendAuth.Resp) resp).code;
			// Network calls cannot run on the main thread, so login runs on a new thread and
			// finishing waits until it completes.
			new Thread(new Runnable() {
				@Override
				public void run() {
					login(wechat_id, "微信用户");
				}
			}).start();
		} else {
			finish();
		}
	}

	/**
	 * 与 QQ/微博登录相同：先查是否第一次登录，第一次则注册，然后保存用户，广播"微信登录成功"
	 */
	private void login(String wechat_id, String nickName) {
		try {
			String string = HttpPostUnit.otherHttpPostString2(URLUtils.url + "users_loginState",
					"state", "2", "wechat_id", wechat_id);
			if (string != null) {
				// The server puts its payload under key "1": either the first-login message or a
				// JSON array of users encoded as a string.
				String string1 = new JSONObject(string).getString("1");
				if (string1.equals("该用户是第一次登录")) {
					String string2 = postWeiXinLoginMultipart(wechat_id, nickName);
					// The registration reply also carries its user array as a string under key
					// "1"; every element's id and user_name are saved in turn.
					JSONArray jsonArray = new JSONArray(new JSONObject(string2).getString("1"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						loginSuccess(jsonObject.getString("id"), jsonObject.getString("user_name"));
					}
				} else {
					List<WeiXin_Entity> ps = new Gson().fromJson(string1,
							new TypeToken<List<WeiXin_Entity>>() {
							}.getType());
					for (int i = 0; i < ps.size(); i++) {
						loginSuccess(ps.get(i).getId(), ps.get(i).getUser_name());
					}
				}
			}
		} catch (Exception e) {
			// Any network or parse failure is only logged, so no toast appears, yet the activity
			// still closes below.
			e.printStackTrace();
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	/**
	 * Stores the id with mode "2", then broadcasts the login-success action so listening screens
	 * can refresh; the toast is posted to the UI thread because this runs on the worker thread.
	 */
	private void loginSuccess(String user_id, final String user_name) {
		MySharePreferences.Put(user_id, "2", this);
		Intent intent = new Intent();
		intent.setAction("微信登录成功");
		sendBroadcast(intent);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "登录成功,欢迎" + user_name, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 第一次登录：注册微信用户（无头像）
	private String postWeiXinLoginMultipart(String wechat_id, String user_name) throws Exception {
		// Returns the body decoded as UTF-8 only for status 200 and null otherwise; the text parts
		// are also UTF-8 encoded so a Chinese nickname survives.
		HttpClient httpclient = new DefaultHttpClient();
		String strResult = null;
		HttpPost httpPost = new HttpPost(URLUtils.url + "users_login");
		MultipartEntity reqEntity = new MultipartEntity();
		Charset utf8 = Charset.forName("UTF-8");
		reqEntity.addPart("state", new StringBody("2", utf8));
		reqEntity.addPart("state1", new StringBody("2", utf8));
		reqEntity.addPart("wechat_id", new StringBody(wechat_id, utf8));
		reqEntity.addPart("user_name", new StringBody(user_name, utf8));
		httpPost.setEntity(reqEntity);
		HttpResponse httpResponse = httpclient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		return strResult;
	}
}
