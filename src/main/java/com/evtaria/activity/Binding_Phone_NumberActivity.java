/*
 * Lets the user bind a new phone number in two steps: request a verification code for the entered
 * number, then submit the number and a six-digit code. Input checks and toasts run on the UI
 * thread. Each server call runs on a new Thread and hands its reply back through runOnUiThread.
 * The current number arrives in the "phone" extra, so the intent extras must exist.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.TimeButton;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Binding_Phone_NumberActivity extends SwipeBackActivity implements View.OnClickListener {
	/** 返回上一个页面的按钮 */
	private LinearLayout returnbtn;
	/** 获取验证码 */
	private TimeButton timeButton;
	/** 输入手机号的地方 */
	private EditText shoujihao;
	/** 传入验证码的地方 */
	private EditText yanzhengma;
	/**
	 * Tapping this clears the phone field; yanzhengmashangchu does the same for the code field.
	 */
	private LinearLayout shoujishangchu;
	private LinearLayout yanzhengmashangchu;
	/**
	 * Only the code-request path uses this instance; the submit path checks with the static
	 * IsCheckPhoneNum.isPhoneNumberValid instead.
	 */
	private IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();
	/**下一步*/
	private Button xiayibubtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone_number);
		findId();
		System.out.println("phone"+getIntent().getExtras().getString("phone"));
	}

	private void findId() {
		timeButton = (TimeButton) findViewById(R.id.binding_phone_number_timebtn);
		timeButton.setOnClickListener(this);
		shoujihao = (EditText) findViewById(R.id.binding_phone_number_shoujihaoEd);
		shoujishangchu = (LinearLayout) findViewById(R.id.binding_phone_number_shoujishangchuBtn);
		yanzhengma = (EditText) findViewById(R.id.binding_phone_number_yanzhengmaEd);
		yanzhengmashangchu = (LinearLayout) findViewById(R.id.binding_phone_number_yanzhengmashangchuBtn);
		returnbtn = (LinearLayout) findViewById(R.id.binding_phone_numbei_returnbtn);
		xiayibubtn = (Button) findViewById(R.id.binding_phone_number_xiayibuBtn);
		returnbtn.setOnClickListener(this);
		xiayibubtn.setOnClickListener(this);
		yanzhengmashangchu.setOnClickListener(this);
		shoujishangchu.setOnClickListener(this);
	}

	/**
	 * A click inside Tool.isFastDoubleClick's window is only logged; otherwise the action is
	 * chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
		} else {
			switch (v.getId()) {
			case R.id.binding_phone_numbei_returnbtn:
				finish();
				break;
			case R.id.binding_phone_number_shoujishangchuBtn:
				shoujihao.setText("");
				break;
			case R.id.binding_phone_number_yanzhengmashangchuBtn:
				yanzhengma.setText("");
				break;
			case R.id.binding_phone_number_timebtn:
				// Trimmed and final so that the worker thread below can capture it.
				final String phone = shoujihao.getText().toString().trim();
				if (!checkPhoneNum.judgePhoneNums(phone)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					// Puts both labels back to 获取验证码 with a length of 0, the same reset used for
					// the matching-number case, whereas a successful send uses 60 * 1000.
					timeButton.setTextAfter("获取验证码").setTextBefore("获取验证码").setLenght(0);
				} else {
					// The code request goes out only when the entered number differs from the
					// "phone" extra. When they match, no request is sent and "网络异常" follows.
					if(getIntent().getExtras().getString("phone").equals(phone)){
						Toast.makeText(getApplicationContext(), "不能绑定原手机号码", Toast.LENGTH_SHORT).show();
						timeButton.setTextAfter("获取验证码").setTextBefore("获取验证码").setLenght(0);
						Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}else{
					new Thread(new Runnable() {
						public void run() {
							// Blocking POST to users_getCode2 with the single parameter "phone"; a
							// null result is shown below as a network error.
							final String string = HttpPostUnit.Login1(URLUtils.url + "users_getCode2", "phone", phone);
							runOnUiThread(new Runnable() {
								public void run() {
					System.out.println("string=" + string);
					if (string != null) {
						try {
							JSONObject jsonObject = new JSONObject(string);
							// The reply is a JSON object whose message sits under key "1"; only
							// the exact text 验证码已经发送 starts the countdown, any other text changes
							// nothing, and a missing key throws JSONException, which is printed.
							String ok = jsonObject.getString("1");
							if (ok.equals("验证码已经发送")) {
								Toast.makeText(getApplicationContext(), "验证码已发送，请稍后", Toast.LENGTH_SHORT).show();
								timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
								}
							});
						}
					}).start();
					}
				}
				break;
			case R.id.binding_phone_number_xiayibuBtn:
				// isCheckNumber returns true when something is wrong, so the request is sent only
				// on false.
				if (!isCheckNumber()) {
					final String phone1 = shoujihao.getText().toString().trim();
					final String code = yanzhengma.getText().toString().trim();
					getIntent().getExtras().getString("user_id");
					System.out.println("phone="+phone1);
					System.out.println("code=" + code);
					// The user id sent with the new number is the one stored in shared
					// preferences.
					final String userId = MySharePreferences.GetUser_ID(this);
					new Thread(new Runnable() {
						public void run() {
							// Sends newphone, code and user_id to users_updateuserphoto1 from the
							// worker thread.
							final String string = HttpPostUnit.Login3(URLUtils.url + "users_updateuserphoto1", "newphone", phone1,
									"code", code,"user_id",userId);
							runOnUiThread(new Runnable() {
								public void run() {
					System.out.println("string=" + string);
					if (string != null) {
						try {
							JSONObject o = new JSONObject(string);
							String ok = o.getString("1");
							// Success closes the screen; the three known failure texts each show
							// their own toast, while any other text or a null reply shows nothing.
							if (ok.equals("换绑手机成功")) {
								finish();
							} else if (ok.equals("换绑手机失败")) {
								Toast.makeText(getApplicationContext(), "绑定手机失败", Toast.LENGTH_SHORT).show();
							} else if (ok.equals("输入验证码不正确")) {
								Toast.makeText(getApplicationContext(), "绑定手机失败，输入验证码不正确", Toast.LENGTH_SHORT).show();
							}else if(ok.equals("你换绑的手机号码已经被注册")){
								Toast.makeText(getApplicationContext(), "绑定手机失败，手机号已被注册", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
								}
							});
						}
					}).start();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true after showing a toast for the first problem found: the number is checked first,
	 * then the raw code text must be exactly 6 characters long, so "12345" is rejected.
	 */
	private boolean isCheckNumber() {
		if (!IsCheckPhoneNum.isPhoneNumberValid(shoujihao.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return true;
		} else if (yanzhengma.length() != 6) {
			Toast.makeText(getApplicationContext(), "请输入6位验证码", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
