/*
 * First step of changing the bound phone: the number field is prefilled from the "phone" extra.
 * The timer button sends a message with what=2 to the handler. That case reads the number and
 * posts users_getCode2 on a worker thread, and the reply returns as what=3, which starts a
 * 60-second TimeButton countdown when the code was sent. The next button validates with
 * isCheckNumber and posts the phone and code to users_updateuserphoto. On a matching reply it
 * opens Binding_Phone_NumberActivity with the "user_id" and original "phone" extras.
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
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换绑定账号手机的第一步
 * 
 * */
public class Change_Phone_NumberActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout shoujishangchu;
	private LinearLayout yanzhengmashangchu;
	private LinearLayout returnbtn;
	private LinearLayout linearLayout;
	private EditText shoujihao;
	private EditText yanzhengma;
	private TimeButton timeButton;
	private Button xiayibubtn;

	/**
	 * Used by the timer-button check through judgePhoneNums; isCheckNumber builds its own instance
	 * and calls isPhoneNumberValid instead.
	 */
	private IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_number);
		findId();
	}

	private void findId() {
		linearLayout = (LinearLayout) findViewById(R.id.change_phone_linear);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyInputMethodManager.MyInputMethodManager1(linearLayout,
						getApplicationContext());
			}
		});

		timeButton = (TimeButton) findViewById(R.id.change_phone_number_timebtn);
		shoujihao = (EditText) findViewById(R.id.change_phone_number_shoujihaoEd);
		// getExtras() has to be non-null here or this line throws, so the starting intent must
		// carry extras; the same bundle later supplies "user_id" and "phone".
		shoujihao.setText(getIntent().getExtras().getString("phone"));
		shoujishangchu = (LinearLayout) findViewById(R.id.change_phone_number_shoujishangchuBtn);
		yanzhengma = (EditText) findViewById(R.id.change_phone_number_yanzhengmaEd);
		yanzhengmashangchu = (LinearLayout) findViewById(R.id.change_phone_number_yanzhengmashangchuBtn);
		returnbtn = (LinearLayout) findViewById(R.id.change_phone_numbei_returnbtn);
		xiayibubtn = (Button) findViewById(R.id.change_phone_number_xiayibuBtn);
		
		returnbtn.setOnClickListener(this);
		xiayibubtn.setOnClickListener(this);
		
		yanzhengmashangchu.setOnClickListener(this);
		shoujishangchu.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		
		shoujihao.addTextChangedListener(new TextWatcher() {
			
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
				
			}
		});
		yanzhengma.addTextChangedListener(new TextWatcher() {
			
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
				
			}
		});
		

	}

	@Override
	public void onClick(View v) {
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
		} else {
			switch (v.getId()) {
			case R.id.change_phone_numbei_returnbtn:
				finish();
				break;
			case R.id.change_phone_number_yanzhengmashangchuBtn:
				yanzhengma.setText("");
				break;
			case R.id.change_phone_number_timebtn:
				String phone = shoujihao.getText().toString().trim();
				if (!checkPhoneNum.judgePhoneNums(phone)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
					// An invalid number resets the button with both labels "获取验证码" and a length of
					// 0 ms, compared with the 60 * 1000 ms set after a successful send.
					timeButton.setTextAfter("获取验证码").setTextBefore("获取验证码")
							.setLenght(0 * 1000);
				} else {
					// The code request is posted to the handler as what=2. The handler was created
					// with the activity, so it runs on the main looper and sends the request from a
					// worker thread.
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				}
				break;
			case R.id.change_phone_number_xiayibuBtn:
				boolean isPhone = isCheckNumber();
				// isCheckNumber returns true when a check failed and its toast is already shown,
				// so the request goes out only on false.
				if (isPhone == false) {
					// The typed number is sent along with the code, while the next screen receives
					// the original "phone" extra rather than this value.
					final String newphone = shoujihao.getText().toString().trim();
					final String newiphone = yanzhengma.getText().toString().trim();
					new Thread(new Runnable() {
						public void run() {
							final String result = HttpPostUnit.Login2(URLUtils.url
									+ "users_updateuserphoto", "phone", newphone,
									"code", newiphone);
							runOnUiThread(new Runnable() {
								public void run() {
					System.out.println("string=" + result);
					if (result != null) {
						try {
							JSONObject obj = new JSONObject(result);
							String king = obj.getString("1");
							// Only the exact text "输入的验证码正确" under key "1" moves on. Any other
							// value shows the wrong-code toast, and a null reply or a JSON error
							// shows nothing.
							if (king.equals("输入的验证码正确")) {
								Intent it=new Intent(Change_Phone_NumberActivity.this,Binding_Phone_NumberActivity.class);
								String user_id=getIntent().getExtras().getString("user_id");
								it.putExtra("user_id", user_id);
								it.putExtra("phone",getIntent().getExtras().getString("phone") );
								startActivity(it);
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										"验证码有误，请重新获取输入！", Toast.LENGTH_SHORT).show();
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
			}
		}

	}

	/**
	 * Returns true on failure and checks the phone format first, then a code length of exactly 6,
	 * with one toast for the first failure. The code length uses the untrimmed field, so "12345 "
	 * counts as 6.
	 */
	private boolean isCheckNumber() {
		boolean isCheck = false;
		IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();
		if (!checkPhoneNum.isPhoneNumberValid(shoujihao.getText().toString()
				.trim())) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			isCheck = true;
		} else {
			if (yanzhengma.length() != 6) {
				Toast.makeText(getApplicationContext(), "请输入6位验证码", Toast.LENGTH_SHORT).show();
				isCheck = true;
			} else {
				isCheck = false;
			}
		}
		return isCheck;
	}
	/**
	 * Handles what=2 by requesting a code for the typed number on a worker thread, and what=3 with
	 * its reply. Other values are ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case 2:
				System.out.println("进来了----");

				// The number is read on the handler's thread before the worker starts, so the
				// background thread never reads the EditText.
				final String phone = shoujihao.getText().toString().trim();
				new Thread(new Runnable() {
					public void run() {
						String result = HttpPostUnit.Login1(URLUtils.url
								+ "users_getCode2", "phone", phone);
						// The reply, possibly null, comes back through the same handler as what=3,
						// so the toast and the TimeButton calls run on the handler's thread rather
						// than the worker.
						handler.sendMessage(handler.obtainMessage(3, result));
					}
				}).start();
				break;
			case 3:
				String result = (String) msg.obj;
				if (result != null) {
					try {
						System.out.println("string=" + result);
						JSONObject obj = new JSONObject(result);
						String king = obj.getString("1");
						// Only this exact status shows the toast and calls setLenght(60 * 1000);
						// other text, a null reply or unparseable JSON gets neither.
						if (king.equals("验证码已经发送")) {
							Toast.makeText(getApplicationContext(), "验证码已发送，请稍后",
									Toast.LENGTH_SHORT).show();

							timeButton.setTextAfter("秒后重新获取")
									.setTextBefore("获取验证码")
									.setLenght(60 * 1000);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
