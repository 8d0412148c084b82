/*
 * Verifies a phone number with an SMS code before the password reset screen opens. findID binds
 * the views and input filters. onClick validates the input and posts what=1 or what=2 to handler.
 * The handler makes each request on a new thread, then returns to the UI thread with
 * runOnUiThread. There it parses the JSON reply, drives the TimeButton countdown, or opens
 * Reset_PasswordActivtiy with the phone number.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.TimeButton;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 * */
public class Forget_The_PasswordActivity extends SwipeBackActivity implements View.OnClickListener
{
	private LinearLayout returnLinear, phoneShangchu, yangzhenmaShangchu,linearLayout;
	private TimeButton timeButton;
	private EditText phoneEd, yangzhenmaEd;
	private Button tijiaoBtn;
	private IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();
	private InputFilterSpace filterSpace = new InputFilterSpace();
	private String result;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_the_password);
		findID();

	}

	private void findID()
	{
		linearLayout=(LinearLayout) findViewById(R.id.forget_th_passwordLinear);
		// Tapping the background layout passes it and this activity to
		// MyInputMethodManager.MyInputMethodManager1.
		linearLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				MyInputMethodManager.MyInputMethodManager1(linearLayout, Forget_The_PasswordActivity.this);
			}
		});
		timeButton = (TimeButton) findViewById(R.id.forget_the_password_timebtn);
		timeButton.setOnClickListener(this);
		returnLinear = (LinearLayout) findViewById(R.id.forget_th_password_returnLinear);
		returnLinear.setOnClickListener(this);
		phoneEd = (EditText) findViewById(R.id.forget_the_password_phoneEd);
		
		yangzhenmaEd = (EditText) findViewById(R.id.forget_the_password_yanzhengmaEd);
		phoneShangchu = (LinearLayout) findViewById(R.id.forget_the_password_phoneShanghucLinear);
		phoneShangchu.setOnClickListener(this);
		yangzhenmaShangchu = (LinearLayout) findViewById(R.id.forget_the_password_yanzhengmaShangchuLinear);
		yangzhenmaShangchu.setOnClickListener(this);
		tijiaoBtn = (Button) findViewById(R.id.forget_the_password_tijiaoBtn);
		tijiaoBtn.setOnClickListener(this);
		
		phoneEd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after every edit with 11 for the phone field. The code field below uses 6,
				// the same length onClick demands before verifying.
				InputFilterSpace.inputFilterSpace(phoneEd, 11);
			}
		});
		
		yangzhenmaEd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				InputFilterSpace.inputFilterSpace(yangzhenmaEd, 6);
			}
		});
		
	}

	@Override
	public void onClick(View v)
	{
		if(Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");

		} else {
			switch (v.getId())
			{
				// 退出此活动
				case R.id.forget_th_password_returnLinear:
					finish();
					break;
				case R.id.forget_the_password_phoneShanghucLinear:
					phoneEd.setText("");
					break;
				case R.id.forget_the_password_yanzhengmaShangchuLinear:
					yangzhenmaEd.setText("");
					break;
				case R.id.forget_the_password_timebtn:
					// Any label other than the initial one sends no code request; the click only
					// changes the button's background color.
					if (!timeButton.getText().equals("获取验证码"))
					{
						timeButton.setBackgroundColor(getResources().getColor(R.color.bg));
					}
					else
					{
						// 请求手机验证码，先判断手机号码是否正确
						if (!checkPhoneNum.judgePhoneNums(phoneEd.getText().toString().trim()))
						{
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
							// Resets both labels to the initial text with length 0, the same reset
							// used when the server rejects the number or returns nothing.
							timeButton.setTextBefore("获取验证码").setTextAfter("获取验证码").setLenght(0);
						}
						else
						{
							// This thread only posts what=1; handleMessage then sends the code request
							// from a worker thread.
							new Thread(new Runnable()
							{
								public void run()
								{
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}
							}).start();
						}
					}
					break;
				case R.id.forget_the_password_tijiaoBtn:
					// Read here only for validation; handleMessage reads both fields again when it
					// builds the request.
					String phoneStr = phoneEd.getText().toString().trim();
					// 判断手机号码是否正确
					if (!checkPhoneNum.judgePhoneNums(phoneStr))
					{
						Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					}
					// 验证码为6位
					else if (yangzhenmaEd.getText().toString().trim().length() != 6)
					{
						Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Posted from the UI thread; the handler then moves the network call onto
						// its own thread.
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Both fields are read when a message is handled, not when it was sent, so edits made in
	 * between are used. The requests run on worker threads, their replies on the UI thread.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(final Message msg)
		{
			final String phoneStr = phoneEd.getText().toString().trim();
			final String code = yangzhenmaEd.getText().toString().trim();
			switch (msg.what)
			{
				case 1:
					new Thread(new Runnable()
					{
						public void run()
						{
							// The network call stays off the UI thread, and only the parsed reply
							// touches views.
							final String string=HttpPostUnit.Login1(URLUtils.url+"users_getCode1", "phone", phoneStr);
							runOnUiThread(new Runnable()
							{
								public void run()
								{
					try
					{
							if(string!=null){
							JSONObject object2 = new JSONObject(string);
							// Key "1" holds a status text. A text other than the two compared
							// below leaves button and screen unchanged, and a missing key throws
							// JSONException, which is only printed.
							String string2 = object2.getString("1");
							System.out.println("string2=" + string2);
							if (string2.equals("验证码已经发送"))
							{
								Toast.makeText(getApplicationContext(), "验证码已发送，请稍后", Toast.LENGTH_SHORT).show();
								// 发送成功时倒计时60s
								timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
							}
							else if (string2.equals("你输入的手机号码不正确"))
							{
								Toast.makeText(getApplicationContext(), "你输入的手机号不存在或者有误，请重试", Toast.LENGTH_SHORT).show();
								// A null reply gets this same reset, so both failure paths leave
								// the button in one state.
								timeButton.setTextAfter("获取验证码").setTextBefore("获取验证码").setLenght(0);
							}
						}
						else
						{
							timeButton.setTextAfter("获取验证码").setTextBefore("获取验证码").setLenght(0);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
								}
							});
						}
					}).start();
					break;

				case 2:
					// 验证验证码
					new Thread(new Runnable()
					{
						public void run()
						{
							// Sends the phone number and the entered code to users_reg for
							// checking.
							final String string = HttpPostUnit.Login2(URLUtils.url+"users_reg", "phone", phoneStr, "code", code);
							runOnUiThread(new Runnable()
							{
								public void run()
								{
					try
					{
						if (string != null)
						{
							JSONObject object3 = new JSONObject(string);
							String string2 = object3.getString("1");
							// Only this exact error text is shown. Every other non-null reply
							// counts as a match, and a null reply does nothing, leaving the user
							// on this screen.
							if (string2.equals("你输入的验证码有误"))
							{
								Toast.makeText(Forget_The_PasswordActivity.this, string2, Toast.LENGTH_SHORT).show();
							}
							else
							{
									Intent intent = new Intent(Forget_The_PasswordActivity.this, Reset_PasswordActivtiy.class);
									// Reset_PasswordActivtiy receives the verified number under
									// the "phone" extra.
									intent.putExtra("phone", phoneStr);
									startActivity(intent);
									// Removes this screen from the back stack, so leaving the
									// reset screen does not return to the code form.
									finish();
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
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
