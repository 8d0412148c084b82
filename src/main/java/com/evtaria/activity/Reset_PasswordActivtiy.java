/*
 * Lets the user set a new password for the phone number passed in the launching intent's "phone"
 * extra. A tap on the submit button posts a Handler message with what = 1, whose handler runs
 * isCheckPassword on the main thread. That method requires at least 6 characters and two matching
 * fields, then starts a worker thread that calls PhoneLoginHttpClientPost to send the phone and
 * password as a UTF-8 form to the users_updatePassword endpoint. The reply goes back to the UI
 * thread, where the JSON key "1" decides between a failure toast and a success toast that also
 * closes the page. The result field carries the response body from the HTTP call to its return
 * value.
 */
package com.evtaria.activity;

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
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.StreamTools;
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
   修改密码页面
 */
public class Reset_PasswordActivtiy extends SwipeBackActivity implements View.OnClickListener{

	private LinearLayout linearLayout;//整个布局
	private LinearLayout returnLinear;//退出键
	private LinearLayout firstshangchuLinear,secondshangchuLinear;//清除键
	private EditText firstEd,secondEd;//密码输入框
	private Button tijiaoBtn;//提交键
	
	private String phone;//号码
	private String result;//服务器返回数据
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		findID();
		
		// Precondition: the launching intent must carry extras with "phone"; if it has none,
		// getExtras() returns null and this line throws.
		Bundle bundle = getIntent().getExtras();
		phone = bundle.getString("phone");
	}
	
	private void findID()
	{
		linearLayout = (LinearLayout) findViewById(R.id.rest_passwordLinear);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyInputMethodManager.MyInputMethodManager1(linearLayout, Reset_PasswordActivtiy.this);
			}
		});
		returnLinear = (LinearLayout) findViewById(R.id.rest_password_returnLinear);
		returnLinear.setOnClickListener(this);
		firstshangchuLinear = (LinearLayout) findViewById(R.id.rest_password_firstShanghucLinear);
		firstshangchuLinear.setOnClickListener(this);
		secondshangchuLinear = (LinearLayout) findViewById(R.id.rest_password_secondShanghucLinear);
		secondshangchuLinear.setOnClickListener(this);
		tijiaoBtn = (Button) findViewById(R.id.rest_password_tijiaoBtn);
		tijiaoBtn.setOnClickListener(this);
		firstEd = (EditText) findViewById(R.id.rest_password_firstEd);
		secondEd = (EditText) findViewById(R.id.rest_password_secondEd);
		
		firstEd.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}		
			// Runs after every edit and calls InputFilterSpace with 15, the same upper bound named
			// in the length toast in isCheckPassword.
			@Override
			public void afterTextChanged(Editable s) {
				//设置输入格式
				InputFilterSpace.inputFilterSpace(firstEd, 15);
			}
		});
		
		secondEd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//设置输入格式
				InputFilterSpace.inputFilterSpace(secondEd, 15);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rest_password_returnLinear://退出键		
			finish();
			break;
		case R.id.rest_password_firstShanghucLinear://清除键,清除输入框
			firstEd.setText("");
			break;
		case R.id.rest_password_secondShanghucLinear://清除键,清除输入框
			secondEd.setText("");
			break;
		case R.id.rest_password_tijiaoBtn://提交键,修改密码
			// Submitting goes through the handler rather than calling isCheckPassword directly, so
			// the check runs as a separate message on the main thread.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			break;
		default:
			break;
		}
	}
	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, which is the
	 * main thread, so handleMessage may touch views and show toasts.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//检查密码
				isCheckPassword();
				break;
			default:
				break;
			}
		}
	};
	//检查密码
	private void isCheckPassword() {
		String firstStr = firstEd.getText().toString().trim();
		String secondStr = secondEd.getText().toString().trim();
		
		//检查密码位数
		if(firstStr.length()<6)
		{
			Toast.makeText(this, "请输入6-15位密码", Toast.LENGTH_SHORT).show();
		}else 
		{
			//检查两次输入的密码是否一样，若一样 上传保存密码
			if(firstStr.equals(secondStr))
			{
				final String password = secondEd.getText().toString().trim();//获取密码
				// The HTTP call runs on a new thread because Android rejects network I/O on the
				// main thread with NetworkOnMainThreadException.
				new Thread(new Runnable() {
					public void run() {
						final String string = PhoneLoginHttpClientPost(phone,password);//上传密码
						System.out.println("string="+string);
						// Toasts and finish() must run on the UI thread, so the parsed reply is
						// handled inside runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								// A null reply shows nothing and leaves the page open.
								if(string!=null)
								{
									try {
										//解析数据
										JSONObject jsonObject = new JSONObject(string);
										// Status text under key "1" picks the outcome; any value
										// other than the two compared strings does nothing, and a
										// malformed reply is only printed.
										String status = jsonObject.getString("1");
										if(status.equals("修改密码失败"))
										{//修改密码失败
											Toast.makeText(Reset_PasswordActivtiy.this, "修改密码失败", Toast.LENGTH_SHORT).show();
										}else if(status.equals("修改密码成功"))
										{//修改密码成功
											Toast.makeText(Reset_PasswordActivtiy.this, "修改密码成功", Toast.LENGTH_SHORT).show();
											finish();//退出页面
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
					}
				}).start();
			}else 
			{//不相同，第二次输入框清空
				Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
				secondEd.setText("");
			}
		}
	}
	
	//上传新密码
	public String PhoneLoginHttpClientPost(final String phone,final String password)
	{
		HttpClient httpClient = new DefaultHttpClient();//创建HttpClient对象
		String uri=""+URLUtils.url+ "users_updatePassword";//保存更换密码路径		
		HttpPost httpPost = new HttpPost(uri);
		try 
		{			
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("phone", phone));//保存输入手机号码
			parameters.add(new BasicNameValuePair("password", password));//保存输入密码
			
			// The form is encoded as UTF-8, so non-ASCII characters in the phone or password are
			// percent-encoded as UTF-8 bytes.
			UrlEncodedFormEntity form = new UrlEncodedFormEntity(parameters, "UTF-8");
			httpPost.setEntity(form);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only HTTP 200 reads the body; any other status leaves result as it was and the
			// method returns it unchanged.
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				InputStream inputStream = httpResponse.getEntity().getContent();//获取信息
				result = StreamTools.streamToStr(inputStream);//解析
				runOnUiThread(new Runnable()			
				{				
					public void run() {
						System.out.println("result="+result);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the client's connections whether execute succeeded
			// or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return result;//返回数据
	}
}
