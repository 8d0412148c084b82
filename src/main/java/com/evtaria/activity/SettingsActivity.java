/*
 * Shows a settings screen with the size of a photo cache folder, links to the FAQ, about and
 * cache-clearing screens, and a logout button. Logout passes through one handler in two messages.
 * A worker thread posts message 1, and the handler then reads the saved login state and user id
 * and starts a second thread that posts them to users_cancel. That thread posts message 2 with the
 * reply. On the success text the handler broadcasts the logout, clears the saved user data and
 * closes the screen.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.DataCleanManager;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * 
 *
 */
public class SettingsActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout returnLinear;
	private RelativeLayout qingchuhuancun, question, about_us;
	private TextView huancun;
	private Button tuichudenglu;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// key stays null when the state is not one of "1" to "4".
				String key = null;
				String string = null;
				String state = MySharePreferences.GetState(SettingsActivity.this);
				String user_id = MySharePreferences.GetUser_ID(SettingsActivity.this);
				// The user id is sent under a field name chosen by the login state; for example,
				// state "2" posts it as "wechat_id".
				if (state.equals("1")) {
					key = "phone";
				} else if (state.equals("2")) {
					key = "wechat_id";
				} else if (state.equals("3")) {
					key = "qq_id";
				} else if (state.equals("4")) {
					key = "micro_id";
				}
				// With no saved state or user id there is no break, so control falls into case 2
				// with no obj and shows the network failure toast.
				if (!state.equals("")&&!user_id.equals("")) {
					final String posturl = URLUtils.url+"users_cancel";
					final String fKey = key, fUserId = user_id, fState = state;
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = HttpPostUnit.otherHttpPostString2(posturl, fKey,
									fUserId, "state", fState);
							// The result comes back as message 2, so the parsing runs on the main
							// thread.
							handler.sendMessage(handler.obtainMessage(2, result));
						}
					}).start();
					break;
				}
			case 2:
				string = (String) msg.obj;
				try {
					
					if (string!=null) {
						JSONObject jsonObject = new JSONObject(string);
						str= jsonObject.getString("1");
					}else {
						Toast.makeText(getApplicationContext(), "网络异常,退出失败", Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// str is a field, so this check reads the last parsed reply; a null reply leaves
				// it as it was.
				if (str!=null&&str.equals("退出成功")) {
					Intent intent = new Intent();
					intent.setAction("退出登录");
					// The broadcast is sent before the saved user data is emptied.
					sendBroadcast(intent);
					//清空保存的用户信息
			    	MySharePreferences.Put("", "", SettingsActivity.this);
					finish();
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Text of the most recent users_cancel reply; it is set only when a reply is parsed.
	 */
	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findId();
	}

	/**
	 * 当页面从隐藏到显示时调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs again on each return so the cache size is read afresh, for example after the
		// cache-clearing screen; on first start it runs from both onCreate and here.
		findId();
		
	}

	private void findId() {
		huancun = (TextView) findViewById(R.id.settings_qingchuhuancun_text);
		// The size shown is that of the Photo_LJ folder on external storage.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Photo_LJ/");
		try {
			String cacheSize = DataCleanManager.getCacheSize(file);
			huancun.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnLinear = (LinearLayout) findViewById(R.id.settings_returnLinear);
		returnLinear.setOnClickListener(this);
		question=(RelativeLayout) findViewById(R.id.settings_question);
		question.setOnClickListener(this);
		about_us=(RelativeLayout) findViewById(R.id.settings_question_about_us);
		about_us.setOnClickListener(this);
		qingchuhuancun = (RelativeLayout) findViewById(R.id.settings_qingchuhuancun);
		qingchuhuancun.setOnClickListener(this);
		tuichudenglu = (Button) findViewById(R.id.settings_tuichudenglu);
		tuichudenglu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when Tool.isFastDoubleClick returns false.
		if (!Tool.isFastDoubleClick()) {
		
		switch (v.getId()) {
		case R.id.settings_returnLinear:
			finish();
			break;
		case R.id.settings_question:
			Intent intent = new Intent(SettingsActivity.this, FQAActivity.class);
			startActivity(intent);
			break;
		case R.id.settings_question_about_us:
			Intent intent3 = new Intent(SettingsActivity.this, About_Us_Activity.class);
			startActivity(intent3);
			break;
		case R.id.settings_qingchuhuancun:
			Intent intent2 = new Intent(SettingsActivity.this,
					Settings_qingchuhuancunActivity.class);
			startActivity(intent2);
			break;
		case R.id.settings_tuichudenglu:
			// 退出登陆 先请求server 然后回调。
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}).start();
			break;
		default:
			break;
		}
		
	}
	}
}
