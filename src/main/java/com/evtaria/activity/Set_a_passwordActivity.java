/*
 * Lets a user who arrives with a phone number choose a password, and then logs that number in.
 * Both edit fields are limited to 16 characters and have spaces stripped as the user types. The
 * submit button compares the two trimmed entries, and when they match a worker thread posts the
 * phone and password to users_setpassword. The reply comes back to the main-thread handler. On the
 * success text the handler starts Task, which posts the same pair to users_login, stores the
 * returned id, broadcasts the login and closes the screen.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Set_a_passwordActivity extends Activity implements View.OnClickListener {
	private LinearLayout firstshanchuLinear;
	private LinearLayout secondshanchuLinear;
	private Button tijiao;
	private EditText firstEd, secondEd;
	/**
	 * Trimmed texts of the two fields, set again on each submit; Task later sends secondStr as the
	 * login password.
	 */
	private String firstStr, secondStr;
	/**
	 * Read once from the starting intent and sent as "phone" in both requests.
	 */
	private String phone;
	private LinearLayout returnLinear;
	/**
	 * Created on the main thread, so handleMessage runs there, with the reply of the request the
	 * worker thread sent with the confirmation text secondStr.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String string = (String) msg.obj;
					// A null reply from the post helper is shown as a network failure.
					if (string != null) {
						JSONObject jsonObject = new JSONObject(string);
						// The server puts its result text under key "1"; a missing key throws
						// JSONException, which is only printed.
						String string2 = jsonObject.getString("1");
						System.out.println("string2=" + string2);
						// Only these two exact texts give feedback; any other reply text is
						// ignored without a message.
						if (string2.equals("设置密码成功")) {
							Toast.makeText(getApplicationContext(), "注册成功",
									Toast.LENGTH_SHORT).show();
							// Login follows only a successful set, reusing phone and the secondStr
							// still held in the field.
							new Task().executeOnExecutor(
									Executors.newCachedThreadPool());
						}else if (string2.equals("您输入的手机号码已经被注册,请换个手机号码注册")) {
							Toast.makeText(getApplicationContext(), "您输入的手机号码已经被注册,请换个手机号码注册",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "网络异常，注册失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_a_password);
		findID();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The activity needs an extras bundle carrying a "phone" string.
		phone = bundle.getString("phone");

	}

	private void findID() {
		returnLinear = (LinearLayout) findViewById(R.id.set_a_password_returnLinear);
		returnLinear.setOnClickListener(this);

		firstEd = (EditText) findViewById(R.id.set_a_password_firstEd);
		secondEd = (EditText) findViewById(R.id.set_a_password_secondEd);
		firstshanchuLinear = (LinearLayout) findViewById(R.id.set_a_password_firstShangchuLinear);
		secondshanchuLinear = (LinearLayout) findViewById(R.id.set_a_password_secondShangchuLinear);
		firstshanchuLinear.setOnClickListener(this);
		secondshanchuLinear.setOnClickListener(this);

		tijiao = (Button) findViewById(R.id.set_a_password_tijiaoBtn);
		tijiao.setOnClickListener(this);
		// Filters are installed from afterTextChanged, so they take effect from the edit after the
		// one that fired the listener.
		firstEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				inputFilterSpace(firstEd);

			}
		});
		secondEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				inputFilterSpace(secondEd);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_a_password_returnLinear:
			finish();
			break;
		// Each delete area clears its own field; setting the text also fires that field's
		// afterTextChanged.
		case R.id.set_a_password_firstShangchuLinear:
			firstEd.setText("");
			break;
		case R.id.set_a_password_secondShangchuLinear:
			secondEd.setText("");
			break;
		// Submit validates the entries and, if they match, starts the set-password request.
		case R.id.set_a_password_tijiaoBtn:
			isCheckPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * @param edittext
	 *            限制输入长度为16位并过滤空格
	 * 
	 */
	public static void inputFilterSpace(EditText edittext) {
		// Android runs filters in array order, so the length filter cuts the input first and
		// counts spaces; a pasted 16-character chunk that contains spaces ends up shorter than 16.
		InputFilter inputFilter = new InputFilter.LengthFilter(16);

		InputFilter inputFilter2 = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				String TAG = "1";
				Log.d(TAG, "start:" + start + ";end:" + end);
				Log.d(TAG, "dstart:" + dstart + ";dend:"
						+ dend);

				// An empty source, as when deleting, returns null, which tells Android to accept
				// the change as it is.
				if (source.length() >= 1) {
					char[] temp = source.toString().toCharArray();
					char[] result = new char[temp.length];
					int j = 0;
					for (int i = 0; i < temp.length; i++) {
						if (temp[i] != ' ') {
							result[j++] = temp[i];
						}
					}
					return String.valueOf(result).trim();
				}
				return null;
			}
		};

		edittext.setFilters(new InputFilter[] { inputFilter, inputFilter2 });
	}

	/**
	 * 检查两次输入的密码是否一致
	 */
	private void isCheckPassword() {
		// Both entries are trimmed, although the filters already keep spaces out.
		firstStr = firstEd.getText().toString().trim();
		secondStr = secondEd.getText().toString().trim();
		// Only a hint; the method goes on to the match check.
		if (firstStr.equals("")) {
			Toast.makeText(Set_a_passwordActivity.this, "请输入6-15位密码",
					Toast.LENGTH_SHORT).show();
		}

		// The worker thread sends the request and posts its reply as what=1. An empty first field
		// also lands in the else branch.
		if (firstStr.equals(secondStr)&&!firstStr.equals("")) {
			// Copied to a final local so the worker thread sends the value that was confirmed at
			// click time.
			final String password = secondStr;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message message = new Message();
					message.what=1;
					// The endpoint name is appended directly to the base address in URLUtils.url.
					message.obj = HttpPostUnit.otherHttpPostString2(URLUtils.url + "users_setpassword",
							"phone", phone, "password", password);
					handler.sendMessage(message);
				}
			}).start();
		} else {
			Toast.makeText(Set_a_passwordActivity.this, "两次密码不相同，请确认",
					Toast.LENGTH_SHORT).show();
			// Only the confirmation field is cleared, which leaves the first entry in place for a
			// retry.
			secondEd.setText("");
		}
	}

	/**
	 * Logs in with state "1". Reply "1" is either an error text or a JSON array whose first object
	 * holds "id". That id is stored with state "1", and "手机登录成功" is broadcast. No reply leaves the
	 * screen as it is.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String posturl = URLUtils.url + "users_login";
				String string = HttpPostUnit.otherHttpPostString3(posturl,
						"phone", phone, "password", secondStr, "state", "1");
				if (string == null) {
					return null;
				}
				JSONObject jsonObject = new JSONObject(string);
				String message = jsonObject.getString("1");
				if (message.equals("用户名不正确")) {
					// Toasts are shown through runOnUiThread because doInBackground runs on a
					// worker thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Set_a_passwordActivity.this, "用户名不存在",
									Toast.LENGTH_SHORT).show();
						}
					});
				} else if (message.equals("密码不正确")) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Set_a_passwordActivity.this, "密码不正确",
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// Any other text is parsed as a JSON array; text that is neither one of the
					// listed errors nor an array throws JSONException, which is printed and leaves
					// the screen open.
					JSONArray array = new JSONArray(message);
					JSONObject jsonObject2 = array.getJSONObject(0);
					String user_id = jsonObject2.getString("id");
					// 登录成功把user存进手机里面数据库
					MySharePreferences.Put(user_id, "1", Set_a_passwordActivity.this);
					// 登录成功 发送广播
					Intent intent = new Intent();
					intent.setAction("手机登录成功");
					sendBroadcast(intent);
					// Closes the screen once the login has been recorded and broadcast.
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing is left to do here; every outcome is handled inside doInBackground.
			super.onPostExecute(result);

		}

	}
}
