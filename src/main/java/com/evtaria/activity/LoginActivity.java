/*
 * Runs the login screen. A phone-and-password form posts to the server's users_login endpoint, and
 * three buttons start QQ, WeChat or Weibo authorization. After a phone, QQ or Weibo login, the
 * user id and a login-type code ("1" phone, "3" QQ, "4" Weibo) are stored through
 * MySharePreferences, a success action is broadcast, and the activity finishes. Network calls run
 * on worker threads and return to the UI thread through runOnUiThread or the handler. SDK results
 * come back in onActivityResult, which forwards them to Tencent and the Weibo SsoHandler so that
 * their listeners fire.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.WeiXin_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.pop.Login_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.BitmapUtils;
import com.evtaria.utils.HttpGetUnit;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.StreamTools;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;
import com.evtaria.weibo.openapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SwipeBackActivity implements View.OnClickListener{
	/**
	 * 内容
	 */
	private LinearLayout linearLayout;
	/**
	 * 引入过滤空格类
	 */
	private InputFilterSpace   filterSpace = new InputFilterSpace();
	/**
	 * 返回按钮
	 */
	private LinearLayout returnLinear;
	
	/**
	 * Phone and password inputs. The two LinearLayouts beside them act as clear buttons that empty
	 * the matching field.
	 */
	private EditText phoneEd,passwordEd;
	private LinearLayout phoneShangchuBtn,passwordShangchuBtn;
	
	private Button dengluBtn;
	private Button qq,weixin,weibo;
	private TextView kuaishuzhuce,wangjimima;
	/**
	 * Holds the body of the last 200 response stored by PhoneLoginHttpClientPost, which returns
	 * this field. It starts as null, so that method returns null until some request has succeeded.
	 */
	private String result;
	
	/**
	 * Both URL templates contain uppercase placeholder tokens (APPID, SECRET, CODE, ACCESS_TOKEN,
	 * OPENID) that a caller must replace before making a request.
	 */
	public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
	private String nickname;
	/**
	 * Avatar files under external storage that the multipart posts upload as the "image" part.
	 * "3.png" is used for QQ in postQqLoginMultipart and "2.png" for Weibo in
	 * postWeiboLoginMultipart.
	 */
	private String myJpgPath=Environment.getExternalStorageDirectory()+"/pepper/"+"3"+".png";
	private String weiboJpgPath=Environment.getExternalStorageDirectory()+"/pepper/"+"2"+".png";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		findID();
		initView();
		// Built here, before any click can reach loginWeiBo, because that method passes mAuthInfo
		// to a new SsoHandler. The last argument is the comma-separated list of Weibo permissions
		// requested at authorization.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.weibo.com/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"); // 创建微博实例
		
		// Listens for the same action string that the phone login broadcasts, so any live instance
		// of this screen closes when a phone login succeeds.
		IntentFilter	 filter5 = new IntentFilter();
		filter5.addAction("手机登录成功");
		registerReceiver(broadcastReceiver, filter5);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate. Without it the receiver would stay
		// registered after the activity is gone.
		unregisterReceiver(broadcastReceiver);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals("手机登录成功"))
			{
				LoginActivity.this.finish();
			}
		}
	};
	
	/**
	 * 绑定控件
	 */
	private void findID() {
		// Tapping the empty background passes the layout and this activity to the
		// MyInputMethodManager helper.
		linearLayout=(LinearLayout)findViewById(R.id.login_linear);
		linearLayout.setOnClickListener(new View.OnClickListener() {  
                   @Override  
                   public void onClick(View v) {  
                      MyInputMethodManager.MyInputMethodManager1(linearLayout,LoginActivity.this);  
                   }  
               }); 
		returnLinear=(LinearLayout)findViewById(R.id.login_returnLinear);
		returnLinear.setOnClickListener(this);
		
		phoneEd=(EditText)findViewById(R.id.login_phoneEd);
		// Pre-fills the phone field with the number saved by PutPhone on the last login attempt,
		// if one was saved.
		if(!MySharePreferences.GetPhone(this).equals("")){
			phoneEd.setText(MySharePreferences.GetPhone(this));
		}
		passwordEd=(EditText)findViewById(R.id.login_passwordEd);
		phoneShangchuBtn=(LinearLayout)findViewById(R.id.login_shangchushoujiahBtn);
		phoneShangchuBtn.setOnClickListener(this);
		
		passwordShangchuBtn=(LinearLayout)findViewById(R.id.login_mimashangchushoujiahBtn);
		passwordShangchuBtn.setOnClickListener(this);
		dengluBtn=(Button)findViewById(R.id.login_dengluBtn);
		dengluBtn.setOnClickListener(this);
		
		qq=(Button)findViewById(R.id.log_in_qq);
		weixin=(Button)findViewById(R.id.log_in_weixin);
		weibo=(Button)findViewById(R.id.log_in_weibo);
		kuaishuzhuce=(TextView)findViewById(R.id.login_kauishuzhuceText);
		wangjimima=(TextView)findViewById(R.id.login_wangjimimaText);
		kuaishuzhuce.setOnClickListener(this);
		wangjimima.setOnClickListener(this);
		qq.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		
		phoneEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit with a length of 11 for the phone field. The password
				// watcher below passes 15, the upper bound given in the password error message.
				InputFilterSpace. inputFilterSpace(phoneEd,11);
			}
			
		});
		
		passwordEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}

			@Override
			public void afterTextChanged(Editable s) {
				InputFilterSpace. inputFilterSpace(passwordEd,15);
			}
			
		});
		
		
	}


	/**
	 * 控件的监听
	 */
	@Override
	public void onClick(View v) {
		// Drops taps that Tool.isFastDoubleClick reports as too quick, so a double tap cannot
		// start two logins or open two screens.
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
			return;
		} else {
			switch (v.getId()) {
			case R.id.login_returnLinear:
				finish();
				break;
			case R.id.login_shangchushoujiahBtn:
				phoneEd.setText("");
				
				break;
				
			case R.id.login_mimashangchushoujiahBtn:
				passwordEd.setText("");
				break;
				
			case R.id.login_dengluBtn:
				final String phoneStr = phoneEd.getText().toString().trim();
				final String passwordStr = passwordEd.getText().toString().trim();
				// The number is saved before validation, so even a rejected number is remembered
				// and shown again the next time the screen opens.
				MySharePreferences.PutPhone(phoneStr, this);
				//判断手机号码是否正确
				IsCheckPhoneNum checkPhoneNum=new IsCheckPhoneNum();
				System.out.println("phoneStr="+phoneStr);
				// An invalid number clears the field and stops. Otherwise a password shorter than
				// 6 characters stops with a toast. Only input that passes both checks reaches the
				// network.
				boolean checkPhone=checkPhoneNum.judgePhoneNums(phoneStr);
				if (!checkPhone) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					phoneEd.setText("");
					return;
				}else if (passwordStr.length()<6) {
					Toast.makeText(this, "请输入6~15位密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The blocking POST runs on a new thread, because Android rejects network calls on
				// the main thread. Toasts, the broadcast and finish are posted back with
				// runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String loginResult=PhoneLoginHttpClientPost(phoneStr,passwordStr,"1");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
				// Null means no 200 response body has been stored yet, for example after an
				// exception or a non-200 status.
				if (loginResult == null) {
					Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jsonObject=new JSONObject(loginResult);
					// The server puts its payload under key "1". It is either an error text or a
					// JSON array string. For example, {"1":"[{\"id\":\"42\"}]"} leads to user id
					// "42" being stored with type "1".
					String message1=jsonObject.getString("1");
					if (message1.equals("用户名不正确")) {
						Toast.makeText(LoginActivity.this, "用户名或者密码不正确，请重试", Toast.LENGTH_SHORT).show();
						return;
					}else if (message1.equals("")) {
						Toast.makeText(LoginActivity.this, "密码不正确", Toast.LENGTH_SHORT).show();
						return;
					}else{
						JSONArray jsonArray=new JSONArray(message1);
						JSONObject jsonObject2=jsonArray.getJSONObject(0);
						System.out.println("jsonObject="+jsonObject2);
						String user_id=jsonObject2.getString("id");
						System.out.println("user_id="+user_id);
						// "1" marks a phone login. The QQ and Weibo paths store "3" and "4" for
						// the same slot.
						MySharePreferences.Put(user_id, "1", LoginActivity.this);

						
						// This broadcast also reaches this activity's own receiver, which calls
						// finish as well.
						Intent phone_intent=new Intent();
						phone_intent.setAction("手机登录成功");
						LoginActivity.this.sendBroadcast(phone_intent);
						finish();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
							}
						});
					}
				}).start();
				break;
				
			case R.id.login_kauishuzhuceText:
				//快速注册跳转
				Intent intent1=new Intent(this, Login_PhoneActivity.class);
				startActivity(intent1);
				break;
			case R.id.login_wangjimimaText:
				//忘记密码
				Intent intent2=new Intent(this, Forget_The_PasswordActivity.class);
				startActivity(intent2);
				break;
			case R.id.log_in_qq:
				//QQ
				login();
				break;
			case R.id.log_in_weixin:
				//微信
				loginWeiXIn();
				// The activity finishes right after the authorization request is sent, without
				// waiting for a reply on this screen.
				finish();
				break;
			case R.id.log_in_weibo:
				//微博
				loginWeiBo();
				break;
			default:
				break;
			}
		}
	}
	
			/**
			 * Runs Socket() off the UI thread and discards its return value.
			 */
			private class SocketTask extends AsyncTask<Void , Void, Void> {
				
				@Override
				protected Void doInBackground(Void... params) {
					Socket();
					return null;
					
				}
				
			}
			
		 /**
		  * Opens a socket, writes the stored user id with writeUTF and reads one UTF reply parsed
		  * as JSON. If key "1" holds the already-logged-in-elsewhere text, it sends what=2 to the
		  * handler. It returns that text, or null when the connection, I/O or parsing fails.
		  */
		 private String Socket(){
			 Socket mSocket;
			 String messageString = null;
			 DataOutputStream dos = null;
			 DataInputStream dis = null;
			    try {
			        mSocket = new Socket("192.168.1.110",8888);
			        dos = new DataOutputStream(mSocket.getOutputStream()); 
			        dis = new DataInputStream(mSocket.getInputStream()); 
			        dos.writeUTF(MySharePreferences.GetUser_ID(this));
			        
			        JSONObject jsonObject=new JSONObject(dis.readUTF());
					messageString=jsonObject.getString("1");
					if (messageString.equals("你的账号已在其他地方登陆")) {
						Message message=new Message();
						message.what=2;
						handler.sendMessage(message);
					}
					
			    } catch (UnknownHostException e) {
			        e.printStackTrace();
			    } catch (IOException e) {
			        e.printStackTrace();
			    } catch (JSONException e) {
					e.printStackTrace();
				}
				return messageString;
			    
			}

			    
			/**
			 * Created during construction on the main thread, so handleMessage runs on the UI
			 * thread. what=1 comes from the QQ login listener and what=2 from Socket().
			 */
			private	Handler handler=new Handler(){
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						// A null token is only logged. UserInfo is still built with it and the
						// profile request is still made through userInfoListener.
						if (mTencent.getQQToken()==null) {
							System.out.println("qqtoken == null");
						}
						userInfo = new UserInfo(LoginActivity.this,
								mTencent.getQQToken());
						userInfo.getUserInfo(userInfoListener);
						break;
					case 2:
						Intent intent = new Intent(LoginActivity.this, Login_Pop.class);
		    			startActivity(intent);
		    			// Clears the stored user id and login type by writing empty strings, after
		    			// opening the Login_Pop screen.
		    			MySharePreferences.Put("", "", LoginActivity.this);
						break;

					default:
						break;
					}
					
				};
			};

	/**
	 * =====================================================登录微博
	 */
		/*********************************************微博*************************************************************/
		private AuthInfo mAuthInfo;
		private SsoHandler ssoHandler;
	        /** 登陆认证对应的listener */
		    private AuthListener mLoginListener=new AuthListener();
		private void loginWeiBo() {
			System.out.println("进来了");
	    	 // A new SsoHandler is made on each tap and kept in the field, so that
	    	 // onActivityResult can forward the authorization result to it.
	    	 ssoHandler = new SsoHandler(this, mAuthInfo);
	         ssoHandler.authorize(mLoginListener);
		}
		
		
		 /**
		  * photoUrl and user_name are written by the profile request on the worker thread and read
		  * later on that same thread.
		  */
		 private class AuthListener implements WeiboAuthListener {
	         String photoUrl,user_name;
	        @Override
	        public void onComplete(Bundle values) {
	            // 从 Bundle 中解析 Token
	            final Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
	            // A missing or invalid token is ignored silently, and no login step follows.
	            if (accessToken != null && accessToken.isSessionValid()) {
	                // 保存 Token 到 SharedPreferences
	                final String UID =accessToken.getUid();
	                System.out.println("UID="+UID);
	                // The token is persisted through AccessTokenKeeper before any network call.
	                AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
	              /******************************************************************************/

					new Thread(new Runnable() {
						public void run() {
	                // Fetches the Weibo profile for this uid and reads screen_name and
	                // profile_image_url. If parsing fails, both fields keep their earlier values
	                // (null on first use) and the flow still continues.
	                String weiboResult=HttpGetUnit.HttpClientget(URLUtils.weiboApi+"2/users/show.json?access_token="+accessToken.getToken()+"&uid="+UID);
					 System.out.println("weiboResult="+weiboResult);
					 try {
						JSONObject weibojsonObject=new JSONObject(weiboResult);
						user_name=weibojsonObject.getString("screen_name");
						System.out.println("user_name="+user_name);
						photoUrl=weibojsonObject.getString("profile_image_url");
						System.out.println("photoUrl="+photoUrl);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					 
					 
					try {
						 /******************************************************************************************/
		                String string=HttpPostUnit.otherHttpPostString2(URLUtils.url+"users_loginState", "state","4","micro_id", UID);
		                System.out.println("string="+string);
		                if (string!= null) {
		      				JSONObject jsonObject=new JSONObject(string);
		      				String string2=jsonObject.getString("1");
		      				if (string2!=null) {
		      					// First login: download the avatar, save it, register the account
		      					// with the multipart post, then read the created account from the
		      					// returned array.
		      					if (string2.equals("该用户是第一次登录")) {
		      						

                               /**********************************第一次登录****************/
		      					    final Bitmap bitmap=BitmapUtils.GetLocalOrNetBitmap(photoUrl);
									
									System.out.println("bitmap="+bitmap);
								    BitmapUtils.saveMyBitmap2("wechat_idimage", bitmap);
									
									String string1=postWeiboLoginMultipart(UID,user_name);
									System.out.println("string4="+string1);
									
									JSONObject jsonObject5=new JSONObject(string1);
									String string3=jsonObject5.getString("1");
									
									JSONArray jsonArray=new JSONArray(string3);
									// For each returned entry, stores its id with type "4",
									// broadcasts the Weibo success action and queues a welcome
									// toast and finish. With several entries, the id of the last
									// one stays stored.
									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject jsonObject2=jsonArray.getJSONObject(i);
										String user_id=jsonObject2.getString("id");
										final String user_name=jsonObject2.getString("user_name");

										MySharePreferences.Put(user_id, "4", LoginActivity.this);
										Intent loginWeibo_intent=new Intent();
										loginWeibo_intent.setAction("微博登录成功");
										sendBroadcast(loginWeibo_intent);

										runOnUiThread(new Runnable() {
											public void run() {
										Toast.makeText(getApplicationContext(), "登录成功,欢迎"+user_name, Toast.LENGTH_SHORT).show();

										finish();
											}
										});

									}
									
		      					}else{


                               /**********************************不是第一次登录****************/
		      					 	Gson gson=new Gson();
		  	            			// Returning user: Gson parses the same "1" text as a list of
		  	            			// WeiXin_Entity, and each entry goes through the same store,
		  	            			// broadcast, toast and finish steps.
		  	            			List<WeiXin_Entity> ps = (List<WeiXin_Entity>) gson.fromJson(string2,
		  	            					new TypeToken<List<WeiXin_Entity>>() {
		  	            					}.getType());
		  	            			for (int i = 0; i < ps.size(); i++) {
		  	            				String user_id=ps.get(i).getId();
										final String user_name=ps.get(i).getUser_name();
										MySharePreferences.Put(user_id, "4", LoginActivity.this);
				        				Intent loginWeibo_intent=new Intent();
				        				loginWeibo_intent.setAction("微博登录成功");
				        				LoginActivity.this.sendBroadcast(loginWeibo_intent);

										runOnUiThread(new Runnable() {
											public void run() {
										Toast.makeText(getApplicationContext(), "登录成功,欢迎"+user_name, Toast.LENGTH_SHORT).show();

										finish();
											}
										});

		  									}
									}
		      				}

						}
							 
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
						}
					}).start();
	            }
	        }

	        @Override
	        public void onCancel() {
	            // Cancellation only shows a toast. Stored login state is left unchanged.
	            Toast.makeText(getApplicationContext(), R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onWeiboException(WeiboException e) {
	        	 Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	        }
	    }

	/**
	 * ===========================================微信
	 */
	private void loginWeiXIn() {
			// Stores "2" through PutWeiXin before the request is sent.
			MySharePreferences.PutWeiXin("2", this);
			// registerApp must come before sendReq. The scope asks for user-info permission, and
			// the state value is returned unchanged with the authorization response.
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**===============================================================QQ************************************************************/
	
	public  QQAuth mQQAuth;//腾讯实例类
	/**
	 * Created once in initView. login() and the handler's what=1 branch both depend on it.
	 */
	private Tencent mTencent;
	private IUiListener loginListener;
	private Button mCurrentClickedButton;
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	private String scope;
	private UserInfo userInfo;
	private IUiListener userInfoListener;
	/**
	 * nickName and openid are filled by the QQ listeners and read later by postQqLoginMultipart,
	 * so that post must run after both are set.
	 */
	private String nickName,openid;
	private void login(){
		// Login starts only when no valid session exists. If a restored token is still valid,
		// tapping the QQ button does nothing.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, scope, loginListener);
		}

	}

	/**
	 * Called from onCreate after findID. It creates the Tencent instance once, restoring token,
	 * expiry and openid from the "savemsg" preferences (defaults " ", "-1" and ""). It then builds
	 * the two QQ listeners.
	 */
	public void initView() {

		// Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
		// 其中APP_ID是分配给第三方应用的appid，类型为String。
		if (mTencent == null) {
			mTencent = Tencent.createInstance(APP_ID, this);
			SharedPreferences share = this.getSharedPreferences("savemsg",Context.MODE_PRIVATE);
			String token = share.getString("token", " ");
			String expires = share.getString("expires", "-1");
			String openid = share.getString("openid", "");
			if (expires.equals("-1")) {

			} else {
				}
			mTencent.setAccessToken(token, expires);
			mTencent.setOpenId(openid);
		}

		scope = "all";

		// On success, stores the openid in the field and sends what=1 to the handler from a new
		// thread. The handler then requests the user profile. Errors and cancellation are ignored.
		loginListener = new IUiListener() {
			@Override
			public void onError(UiError arg0) {
			}

			@Override
			public void onComplete(Object value) {
				// 解析openid

				if (value != null) {
					try {
						// A failed cast or a missing "openid" key is caught and ignored, so no
						// profile request follows.
						JSONObject jo = (JSONObject) value;
						openid = jo.getString("openid");
						System.out.println("openid="+openid);
						 //给获取用户信息方法发送值
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message=new Message();
								message.what=1;
								handler.sendMessage(message);
							}
						}).start();
					} catch (Exception e) {
						
					}
				}
			}

			@Override
			public void onCancel() {
			}
		};
		
		
		
		// 获取用户信息
		userInfoListener = new IUiListener() {
			@Override
			public void onError(UiError error) {
			
			}

			@Override
			public void onComplete(Object value) {
				if (value != null) {
					try {
						JSONObject jo = (JSONObject) value;
						int ret = jo.getInt("ret");
						// When ret equals 100030, a reauthorization with scope "all" is started on
						// the UI thread. Its listener does nothing, so that path never continues
						// the login.
						if (ret == 100030) {
							Runnable r = new Runnable() {
								@Override
								public void run() {
									mTencent.reAuth(LoginActivity.this, "all",
											new IUiListener() {
												@Override
												public void onError(
														UiError arg0) {
												}
												@Override
												public void onComplete(Object arg0) {
												}
												@Override
												public void onCancel() {
												}
											});

								}
							};
							runOnUiThread(r);
						}else{
							System.out.println("进入QQ登录");
							nickName=jo.getString("nickname");
							// figureurl_qq_1 becomes the avatar downloaded on a first login.
							final String picture=jo.getString("figureurl_qq_1");
							System.out.println("openid="+openid);
							new Thread(new Runnable() {
								public void run() {
							try {
							// Same new-or-returning check as Weibo, but with state "3" and the QQ
							// openid as qq_id.
							String string2=HttpPostUnit.otherHttpPostString2(URLUtils.url+"users_loginState", "state","3","qq_id",openid);
							System.out.println("string2="+string2);
							if (string2!= null) {
			      				JSONObject jsonObject=new JSONObject(string2);
			      				String string3=jsonObject.getString("1");
			      				System.out.println("string3="+string3);
			      				if (string3.equals("该用户是第一次登录")) {
									
									// First login: download and save the avatar, then register
									// with postQqLoginMultipart. Key "1" of its reply holds the
									// array of created accounts.
									final Bitmap bitmap=BitmapUtils.GetLocalOrNetBitmap(picture);
									
							           BitmapUtils.saveMyBitmap3("wechat_idimage", bitmap);
									
									String string4=postQqLoginMultipart();
									
									JSONObject jo1=new JSONObject(string4);
									 
									
									String string5=jo1.getString("1");
									System.out.println("string5="+string5);
									
									JSONArray jsonArray=new JSONArray(string5);
									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject jsonObject2=jsonArray.getJSONObject(i);
										String user_id=jsonObject2.getString("id");
										final String user_name=jsonObject2.getString("user_name");

										// "3" marks a QQ login. Each array entry overwrites the
										// stored id, so the last entry wins.
										MySharePreferences.Put(user_id, "3", LoginActivity.this);
										Intent intent=new Intent();
										intent.setAction("qq登录成功");
										sendBroadcast(intent);
										runOnUiThread(new Runnable() {
											public void run() {
										Toast.makeText(getApplicationContext(), "登录成功,欢迎"+user_name, Toast.LENGTH_SHORT).show();
										
										System.out.println("nickname="+nickname);
										
										LoginActivity.this.finish();
											}
										});
										
									}
								
									
								}else{
									System.out.println("进入QQ登录");
			      					 	Gson gson=new Gson();
			  	            			// Returning user: key "1" is parsed as a WeiXin_Entity
			  	            			// list, and each entry is stored, broadcast and welcomed
			  	            			// in the same way.
			  	            			List<WeiXin_Entity> ps = (List<WeiXin_Entity>) gson.fromJson(string3,
			  	            					new TypeToken<List<WeiXin_Entity>>() {
			  	            					}.getType());
			  	            			for (int i = 0; i < ps.size(); i++) {
			  	            				String user_id=ps.get(i).getId();
											final String user_name=ps.get(i).getUser_name();
											MySharePreferences.Put(user_id, "3", LoginActivity.this);
			        				Intent intent=new Intent();
			        				intent.setAction("qq登录成功");
			        				sendBroadcast(intent);
			  	        			System.out.println("nickname="+nickname);
									runOnUiThread(new Runnable() {
										public void run() {
									Toast.makeText(getApplicationContext(), "登录成功,欢迎"+user_name, Toast.LENGTH_SHORT).show();
									LoginActivity.this.finish();
										}
									});
			  	            			}
			  	            		}
			      				}
							} catch (Exception e) {
							}
								}
							}).start();
							}
					} catch (Exception e) {
					}

				}
			}

			@Override
			public void onCancel() {
			}
		};
	}
	

	
	
	/**
	 * Sends a multipart POST to users_login with the avatar file, state and state1 both set to
	 * "3", qq_id and user_name. It returns the body on status 200 and null otherwise. It uses a
	 * new DefaultHttpClient for each call.
	 */
	private String postQqLoginMultipart() throws ClientProtocolException, IOException {
		HttpClient httpclient = new DefaultHttpClient();
		String strResult = null;
		
		HttpPost httpPost = new HttpPost(URLUtils.url+"users_login");
		MultipartEntity reqEntity = new MultipartEntity();
		
		File file1=new File(myJpgPath);
		if (!file1.getAbsoluteFile().equals("")) {
			FileBody fileBody=new FileBody(file1);
			reqEntity.addPart("image", fileBody);
		}
		
		StringBody reg = new StringBody("3");
		reqEntity.addPart("state", reg);// 传递的方式是标识
		
		StringBody state1 = new StringBody("3");
		reqEntity.addPart("state1", state1);// 传递的方式是标识
		
		StringBody qq_id = new StringBody(openid);
		reqEntity.addPart("qq_id", qq_id);
		// Nicknames may contain non-ASCII characters, so this part is given UTF-8 explicitly,
		// unlike the id parts.
		StringBody user_name = new StringBody(nickName, java.nio.charset.Charset.forName("UTF-8"));
		reqEntity.addPart("user_name", user_name);
		
		httpPost.setEntity(reqEntity);

		HttpResponse httpResponse = httpclient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
		}
		return strResult;
	}
	
	
	/**
	 * Weibo version of the QQ post. It sends state and state1 as "4" and the uid as micro_id. It
	 * returns the body on 200, otherwise null.
	 */
	private String postWeiboLoginMultipart(String Uid,String user_name) throws ClientProtocolException, IOException {
		HttpClient httpclient = new DefaultHttpClient();
		String strResult = null;
		HttpPost httpPost = new HttpPost(URLUtils.url+"users_login");
		MultipartEntity reqEntity = new MultipartEntity();
		
		File file1=new File(weiboJpgPath);
		if (!file1.getAbsoluteFile().equals("")) {
			FileBody fileBody=new FileBody(file1);
			reqEntity.addPart("image", fileBody);
		}
		
		StringBody state1 = new StringBody("4");
		reqEntity.addPart("state1", state1);// 传递的方式是标识

		StringBody reg = new StringBody("4");
		reqEntity.addPart("state", reg);// 传递的方式是标识

		StringBody micro_id = new StringBody(Uid);
		reqEntity.addPart("micro_id", micro_id);
		StringBody user_name1= new StringBody(user_name, java.nio.charset.Charset.forName("UTF-8"));
		reqEntity.addPart("user_name", user_name1);

		httpPost.setEntity(reqEntity);

		HttpResponse httpResponse = httpclient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
		}
		return strResult;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this requestCode and resultCode pair goes to Tencent.handleResultData, which
		// delivers the QQ login result to loginListener.
		if (requestCode == 10100 && resultCode == 10101) {
			Tencent.handleResultData(data, loginListener);
		}
		// 微博授权回调
		if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * ==============================================================手机登录
	 */
	 public String PhoneLoginHttpClientPost(String phone,String password,String state) {
		@SuppressWarnings("resource")
		HttpClient httpClient = new DefaultHttpClient();
		String uri=URLUtils.url+"users_login";
		HttpPost httpPost = new HttpPost(uri);
		try {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			 parameters.add(new BasicNameValuePair("phone", phone));
			 parameters.add(new BasicNameValuePair("password", password));
			 parameters.add(new BasicNameValuePair("state", state));
			 
			 UrlEncodedFormEntity entity=new UrlEncodedFormEntity(parameters,"UTF-8");				
			 
				httpPost.setEntity(entity);
				
				HttpResponse response = httpClient.execute(httpPost);
				// 取得登录返回状态码
				if (response.getStatusLine().getStatusCode() == 200) {
					// 查找服务器返回的数据
					InputStream inputStream = response.getEntity().getContent();
					result = StreamTools.streamToStr(inputStream);
					 runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
				    			   
				    			System.out.println("result="+result);
								
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the request succeeded, releasing the client's connections, since
			// a new client is made on each call.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	 }
	
}
