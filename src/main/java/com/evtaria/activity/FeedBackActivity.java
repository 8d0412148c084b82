/*
 * Collects a feedback text and an email address, validates them on the UI thread, and posts them
 * with the stored user id from a background AsyncTask. findID wires the live character counter and
 * the click handlers. onClick runs the checks and starts Task, which posts to the
 * feedback_insertFeedback endpoint and reports back through handler messages. Task and the handler
 * both read the activity's EditText fields.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 反馈
 */
public class FeedBackActivity extends SwipeBackActivity implements View.OnClickListener
{
	private TextView textView;
	private EditText editText,email;
	private LinearLayout returnLinear;
	private Button tijiao;
	/**
	 * Read once in findID, right after the layout is inflated, so it holds the field's initial
	 * text; onClick and Task read the EditText itself.
	 */
	private String emailStr;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findID();

	}

	private void findID()
	{
		email=(EditText) findViewById(R.id.feedback_email);
		emailStr=email.getText().toString().trim();
		returnLinear=(LinearLayout) findViewById(R.id.feedback_returnbtn);
		editText=(EditText) findViewById(R.id.feedback_tuwenEd);
		textView=(TextView) findViewById(R.id.feedback_zhishuText);
		tijiao=(Button) findViewById(R.id.feedback_tuichudenglu);
		// 为EditText添加监听，显示已输入的字数
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Counts the whole text, spaces included, the same way editText.length() counts
				// for the 10-character check in onClick.
				textView.setText(String.valueOf(s.length()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}
			
			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		
		returnLinear.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// A click that Tool.isFastDoubleClick flags is only logged and otherwise ignored.
		if(Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");

		} else {
			switch (v.getId())
			{
				
				case R.id.feedback_returnbtn://返回
					finish();
					break;
	
				case R.id.feedback_tuichudenglu://提交
					// With no stored user id the login screen opens and nothing is sent; nothing
					// here resubmits after login.
					if(MySharePreferences.GetUser_ID(FeedBackActivity.this).equals("")){
						Intent intent=new Intent(this,LoginActivity.class);
						startActivity(intent);
					}else{
					// The checks stop at the first failure: both fields filled, then feedback of
					// at least 10 untrimmed characters, then the email pattern. The task later
					// sends the trimmed text.
					if (email.length() == 0 || editText.length() == 0)
					{
						Toast.makeText(getApplicationContext(), "请填写相关信息", Toast.LENGTH_SHORT).show();
					}
					else if (editText.length() < 10)
					{
						Toast.makeText(getApplicationContext(), "输入内容不能少于10个字哦~", Toast.LENGTH_SHORT).show();
					}
					// 验证邮箱
					else if (!isEmail(email.getText().toString().trim()))
					{
						System.out.println("isEmail(emailStr)=" + isEmail(emailStr));
						Toast.makeText(getApplicationContext(), "请填写正确的邮箱地址", Toast.LENGTH_SHORT).show();
					}
					else
					{
						//提交意见
						new Task().executeOnExecutor(Executors.newCachedThreadPool());
					}
					}
					break;
				default:
					break;
			}
		}
	}

	//判断邮箱
	public boolean isEmail(String email)
	{
		String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(email);
		System.out.println("m.matches()=" + m.matches());
		return m.matches();

	}

	private class Task extends AsyncTask<Void, Void, Void>
	{
		
		@Override
		protected Void doInBackground(Void... params)
		{
			String string;
			String yijian = editText.getText().toString().trim();
			String email1= email.getText().toString().trim();
			try
			{
			string=HttpPostUnit.otherHttpPostString3(URLUtils.url+"feedback_insertFeedback", "user_id",MySharePreferences.GetUser_ID(FeedBackActivity.this), "feedback", yijian,"email",email1);
				if(string!=null){
					System.out.println("string=" + string);
					JSONObject object = new JSONObject(string);
					// Only the exact success text gives what=3, and any other status gives what=4.
					// A reply without key "1" throws JSONException, which is only printed, so no
					// message is sent.
					if (object.getString("1").equals("反馈成功"))
					{
						Message message = new Message();
						message.what = 3;
						handler.sendMessage(message);
					}
					else
					{
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
					}
				}else{
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;
		}
		
	}

	/**
	 * Created on the UI thread during construction, so Task's messages arrive there, where Toasts
	 * and finish() can run.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					Toast.makeText(getApplicationContext(), "输入内容不能少于10个字哦~", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "谢谢您的宝贵意见", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "提交失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}

	};

}
