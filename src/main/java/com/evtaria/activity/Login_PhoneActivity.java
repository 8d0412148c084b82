/*
 * First step of registering by phone. The user enters a phone number, asks for an SMS code through
 * the TimeButton, types a six-digit code, ticks the user agreement and submits. Both network calls
 * run on plain threads and hand their replies back through runOnUiThread. Submit goes through
 * handler, which sends phone and code to users_reg and, if the reply says the code is right, opens
 * Set_a_passwordActivity with the phone. A broadcast receiver, registered in onCreate and removed
 * in onDestroy, closes the screen when the phone-login-success action arrives.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.TimeButton;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_PhoneActivity extends SwipeBackActivity implements View.OnClickListener{
	private LinearLayout returnLinear;
	private EditText phoneEd,yanzhengmaEd;
	private LinearLayout shangchushoujihao,shangchuyanzhengma;
	private TimeButton timeButton;
	private Button tijiao;
	/**
	 * Used both before asking for a code and before submitting, so both steps apply the same
	 * phone-number rule.
	 */
	private IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();
	/**
	 * object and message1 are overwritten by each code-request reply, and object also by each
	 * submit reply. Both replies are handled on the UI thread.
	 */
	private JSONObject object = null;
	private String message1,result,one,two;
	private CheckBox checkBox;
	private LinearLayout linearLayout;
	/**
	 * Run after every edit, with limits of 11 for the phone field and 6 for the code field.
	 */
	private InputFilterSpace filterSpace = new InputFilterSpace(); 
	private TextView xiexi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_phone);
		findID();
		//接收手机登录成功的广播，收到后关闭本页面
		IntentFilter filter5 = new IntentFilter();
		// The receiver reacts only to this exact action text, which the sending code must use
		// unchanged.
		filter5.addAction("手机登录成功");
		//注册广播
		registerReceiver(broadcastReceiver, filter5);
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//如果有广播来了，那么就执行结束当前activity
			if(action.equals("手机登录成功")){
				finish();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate. Without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(broadcastReceiver);
	}
	//绑定
	private void findID() {
		linearLayout = (LinearLayout)findViewById(R.id.login_phoneLinear);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping empty space in the page layout passes that layout to
				// MyInputMethodManager1.
				MyInputMethodManager.MyInputMethodManager1(linearLayout, Login_PhoneActivity.this);
			}
		});
		//用户协议
		xiexi = (TextView)findViewById(R.id.login_phone_xiexi);
		xiexi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(Login_PhoneActivity.this, User_AgreementActivity.class);
				startActivity(intent2);
			}
		});
		returnLinear = (LinearLayout)findViewById(R.id.login_phone_returnLinear);
		returnLinear.setOnClickListener(this);
		phoneEd = (EditText)findViewById(R.id.login_phone_phoneEd);
		yanzhengmaEd = (EditText)findViewById(R.id.login_phone_yanzhengmaEd);
		shangchushoujihao = (LinearLayout)findViewById(R.id.login_phone_phoneShangchuLinear);
		shangchushoujihao.setOnClickListener(this);
		shangchuyanzhengma = (LinearLayout)findViewById(R.id.login_phone_yanzhengmaShangchuLinear);
		shangchuyanzhengma.setOnClickListener(this);
		timeButton = (TimeButton)findViewById(R.id.login_phone_timebtn);
		timeButton.setOnClickListener(this);
		tijiao = (Button)findViewById(R.id.login_phone_tijiaoBtn);
		tijiao.setOnClickListener(this);
		checkBox = (CheckBox)findViewById(R.id.login_phone_CheckBox);
		phoneEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				filterSpace.inputFilterSpace(phoneEd, 11);
			}
		});
		yanzhengmaEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				filterSpace.inputFilterSpace(yanzhengmaEd, 6);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_phone_returnLinear:
			finish();
			break;
		case R.id.login_phone_phoneShangchuLinear:
			phoneEd.setText("");
			break;
		case R.id.login_phone_yanzhengmaShangchuLinear:
			yanzhengmaEd.setText("");
			break;
		case R.id.login_phone_timebtn:
			// Asking for a code works only while the button shows its idle label. Any other text
			// on the button skips the request entirely.
			if(timeButton.getText().equals("获取验证码")){
				if(checkPhoneNum.judgePhoneNums(phoneEd.getText().toString().trim()) == false){
					Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					// An invalid number leaves the button on its idle label for both states, with
					// a length of 0, so no countdown starts.
					timeButton.setTextBefore("获取验证码").setTextAfter("获取验证码").setLenght(0);
				}else if(checkPhoneNum.judgePhoneNums(phoneEd.getText().toString().trim()) == true){
					final String phone = phoneEd.getText().toString().trim();
					System.out.println("phone="+phone);
					//网络请求总方法参数：1.URL 2.要传的key的值 3.key中对应的值
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs on a worker thread because it is a blocking POST. The reply is
							// then handled on the UI thread, where toasts and view changes are
							// allowed.
							final String str = HttpPostUnit.Login1(URLUtils.url+"users_getCode","phone",phone);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
					// A null reply, meaning no answer came back, still starts the same 60-second
					// countdown as a successful send.
					if(str != null){
						try {
							System.out.println("str="+str);
							//把返回来的String字符串给转为json以类来作比较，看是哪一种情况
							object = new JSONObject(str);
							message1 = object.getString("1");
							System.out.println("message1"+message1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
						// Only the already-registered reply clears the phone field and resets the
						// button. Any other text counts as a code sent and starts a countdown of
						// 60*1000 = 60000 ms.
						if("你输入的手机号码已经被注册".equals(message1)){
							Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
							phoneEd.setText("");
							timeButton.setTextBefore("获取验证码").setTextAfter("获取验证码").setLenght(0);;
						}else{
							Toast.makeText(getApplicationContext(), "验证码已经发送，请稍后", Toast.LENGTH_SHORT).show();
							new Thread(new Runnable() {
								@Override
								public void run() {
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}
							}).start();
							timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60*1000);
						}
					}else{
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						}).start();
						timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60*1000);
					}
								}
							});
						}
					}).start();
				}else{
					timeButton.setBackgroundResource(getResources().getColor(R.color.bg));
				}
			}
			break;
		case R.id.login_phone_tijiaoBtn:
			// The checks run in order: a valid phone, then exactly six characters of code, then
			// the agreement box. The first failure shows its toast and stops, and only when all
			// three pass is message 2 posted to handler.
			if(checkPhoneNum.judgePhoneNums(phoneEd.getText().toString().trim()) == false){
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
			}else if(yanzhengmaEd.length() !=6){
				Toast.makeText(this, "请填写六位验证码", Toast.LENGTH_SHORT).show();
			}else if(checkBox.isChecked() == false){
				Toast.makeText(this, "请阅读《用户协议》", Toast.LENGTH_SHORT).show();
			}else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Created on the main thread, so handleMessage runs there and sends the request from a worker
	 * thread. Phone and code are read when the message is handled, not when submit is tapped.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final String phone = phoneEd.getText().toString().trim();
			final String code = yanzhengmaEd.getText().toString().trim();
			switch (msg.what) {
			case 2:
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Posts the phone and code read at handling time. The reply is then
						// checked on the UI thread.
						final String result  = HttpPostUnit.Login2(URLUtils.url+"users_reg","phone",phone,"code",code);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
				System.out.println("str="+result);
				if(result!=null){
					try {
						object=new JSONObject(result);
						String one = object.getString("1");
						// The wrong-code reply shows its own text as a toast, and the right-code
						// reply moves on to setting a password. Any other reply, or a null one,
						// does nothing visible.
						if(one.equals("你输入的验证码有误")){
							Toast.makeText(Login_PhoneActivity.this, one, Toast.LENGTH_SHORT).show();
						}else if(one.equals("你输入的验证码正确，请跳转下一个页面")){
							// This screen is not finished here. It closes through the return
							// button or when broadcastReceiver gets the phone-login-success
							// action.
							Intent intent = new Intent(Login_PhoneActivity.this, Set_a_passwordActivity.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
							}
						});
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};
}
