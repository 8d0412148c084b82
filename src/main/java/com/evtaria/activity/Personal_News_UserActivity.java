/*
 * Shows and edits the logged-in user's profile. onCreate reads the user id from preferences, and
 * every onResume runs Task to fetch the profile and fill the views. Task also copies the phone, id
 * and address into the fields that onClick uses to choose between the bind and change phone
 * screens and between the add and manage address screens. Changing the avatar goes through
 * ChooseDialog and CropHelper. onActivityResult handles request codes 2107, 2106 and 2108. On 2108
 * it shows the cropped bitmap, saves it, uploads it with uploadHead on a worker thread and then
 * runs Task again. Nickname edits come back through result code 20.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evtaria.cropimage.ChooseDialog;
import com.evtaria.cropimage.CropHelper;
import com.evtaria.entity.Personal_News_User_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.DisplayImageOptionsUtils;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.OSUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_News_UserActivity extends
		SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout renturnbtn;//返回按钮布局容器
	private RelativeLayout touxiangr;
	private RelativeLayout nicheng;
	private RelativeLayout id1;
	private RelativeLayout shoujihaoma ;
	private RelativeLayout mima;
	private RelativeLayout shouhuodizhi ;
	private TextView nichengText;
	private TextView idText;
	private TextView phoneText;
	private TextView dizhiText;
	private TextView nametext;
	private TextView shoujihaomaText;
	private String id;
	private String pictrue;
	private String user_name;
	private String phone;
	private String address;
	private String user_idStr;
	/**
	 * Read in onCreate, before onResume starts Task, so both Task and uploadHead always have it;
	 * it is sent as the user_id form field.
	 */
	private String user_id;
	private String user_id1;
	private ImageView touxiang;
	private LinearLayout layout;
	private CropHelper mCropHelper;
	private ChooseDialog mDialog;
	/**
	 * phoneString and addressStr stay null until Task's onPostExecute first runs, so taps on the
	 * phone or address rows before the first load do nothing.
	 */
	private String phoneString ;
	private String addressStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_news_user);
		findID();
		user_id1 = MySharePreferences.GetUser_ID(Personal_News_UserActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Task task = new Task();
		// Each resume starts a new Task on a newly created cached thread pool, so the profile is
		// refetched whenever the screen returns, for example after the phone or address screens.
		task.executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	private void findID() {
		layout = (LinearLayout) findViewById(R.id.personal_news_user_linear);
		renturnbtn = (LinearLayout) findViewById(R.id.personal_news_user_returnbtn);
		touxiangr = (RelativeLayout) findViewById(R.id.personal_news_user_touxiangrelative);
		nicheng = (RelativeLayout) findViewById(R.id.personal_news_user_nichengrelative);
		id1 = (RelativeLayout) findViewById(R.id.personal_news_user_idrelative);
		shoujihaoma = (RelativeLayout) findViewById(R.id.personal_news_user_shoujihaomarelative);
		mima = (RelativeLayout) findViewById(R.id.personal_news_user_mimarelative);
		String state = MySharePreferences.GetState(Personal_News_UserActivity.this);
		// Only the value "1" shows the password row; any other value hides it, and a hidden row
		// cannot be tapped.
		if(state.equals("1")){
			mima.setVisibility(View.VISIBLE);
		}else{
			mima.setVisibility(View.GONE);
		}
		shouhuodizhi = (RelativeLayout) findViewById(R.id.personal_news_user_shouhuodizhirelative);
		nametext = (TextView) findViewById(R.id.personal_news_user_nametext);
		shoujihaomaText = (TextView) findViewById(R.id.personal_news_user_shoujihaomaText);
		touxiang = (ImageView) findViewById(R.id.personal_news_user_touxiangimage);
		
		mCropHelper = new CropHelper(this, OSUtils.getSdCardDirectory()
				+ "/head.png");
		// The dialog gets the same CropHelper that onActivityResult later feeds the camera and
		// album results to.
		mDialog = new ChooseDialog(this, mCropHelper);

		touxiang.setOnClickListener(this);

		// This looks up the same view id as nametext, as phoneText does with shoujihaomaText, so
		// the nickname result and Task's reload write to the same TextView.
		nichengText = (TextView) findViewById(R.id.personal_news_user_nametext);
		idText = (TextView) findViewById(R.id.personal_news_user_idtext);
		phoneText = (TextView) findViewById(R.id.personal_news_user_shoujihaomaText);
		dizhiText = (TextView) findViewById(R.id.personal_news_user_dizhiText);
		renturnbtn.setOnClickListener(this);
		touxiangr.setOnClickListener(this);
		nicheng.setOnClickListener(this);
		id1.setOnClickListener(this);
		shoujihaoma.setOnClickListener(this);
		mima.setOnClickListener(this);
		shouhuodizhi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks for which Tool.isFastDoubleClick returns true are dropped before any case is
		// checked.
		if (!Tool.isFastDoubleClick()){
		switch (v.getId()) {
		case R.id.personal_news_user_returnbtn://返回按钮--finish
			finish();
			break;
			
		case R.id.personal_news_user_touxiangrelative://头像
			mDialog.popSelectDialog(layout);
			break;
		case R.id.personal_news_user_nichengrelative://昵称
			Intent intent = new Intent(Personal_News_UserActivity.this,Change_NicknameActivity.class);
			String name = nametext.getText().toString().trim();
			intent.putExtra("string", name);
			// Request code 1 matches none of the cases in onActivityResult's switch; the new name
			// is picked up only through result code 20.
			startActivityForResult(intent, 1);
			break;
			
		case R.id.personal_news_user_shoujihaomarelative://跳转到手机号的界面
			System.out.println("phoneString="+phoneString);
			if(phoneString !=null){
				// An empty phone means binding a new number and a non-empty one means changing it.
				// Both screens get the same two extras.
				if(phoneString.equals("")){//当手机号为空时，手机号绑定
					Intent intent1 = new Intent(Personal_News_UserActivity.this,
							Binding_Phone_NumberActivity.class);
					intent1.putExtra("user_id", user_idStr);//用户id
					intent1.putExtra("phone", phoneString);//手机
					startActivity(intent1);
				}else{//当手机号不为空时，手机号更改，
					Intent intent1 = new Intent(Personal_News_UserActivity.this,
							Change_Phone_NumberActivity.class);
					intent1.putExtra("user_id", user_idStr);//用户id
					intent1.putExtra("phone", phoneString);//手机
					startActivity(intent1);
				}
			}
			
			break;
		case R.id.personal_news_user_mimarelative://密码--修改密码的界面
			Intent intent2 = new Intent(Personal_News_UserActivity.this,Change_PasswordActivity.class);
			intent2.putExtra("user_id", user_idStr);
			startActivity(intent2);
			break;
		case R.id.personal_news_user_shouhuodizhirelative:
			//收货地址
			if(addressStr!=null){
				// An empty address opens the add screen with the checkbox state "0"; otherwise the
				// manage screen opens with just the user id.
				if(addressStr.equals("")){//当收货地址为空时，跳转到添加界面
					Intent intent11 = new Intent(Personal_News_UserActivity.this,Add_AddressActivity.class);
					intent11.putExtra("user_id", user_idStr);
					intent11.putExtra("state", "0");//复选框状态
					startActivity(intent11);
				}else{//当收货地址不为空时，跳转到收货地址管理的界面
					Intent intent11 = new Intent(Personal_News_UserActivity.this,Manage_AddressActivity.class);
					intent11.putExtra("user_id", user_idStr);
					startActivity(intent11);
				}
			}
			
			break;
		}
		}
		
	}
	//Activity会在这个方法里接收返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked for any request code. A result of 20 needs a non-null data Intent with extras,
		// and its "name" replaces the nickname at once, before the next Task reload.
		if(resultCode == 20){
			String name = data.getExtras().getString("name");
			
			nametext.setText(name);
		}
		
		Log.e("onActivityResult", requestCode + "**" + resultCode);
		if (requestCode != 0) {
			switch (requestCode) {
			case 2107:
				mCropHelper.getDataFromCamera(data);
				Log.e("onActivityResult", "接收到拍照图片");
				break;// 拍照照片的处理

			case 2106:
				mCropHelper.getDataFromAlbum(data);
				Log.e("onActivityResult", "接收到图库图片");
				break;// 本地照片的处理

			case 2108:
				// Without a bitmap in the "data" extra the crop result is ignored and nothing is
				// uploaded.
				if (data != null && data.getParcelableExtra("data") != null) {
					Bitmap bm = data.getParcelableExtra("data");
					touxiang.setImageBitmap(bm);
					mCropHelper.savePhoto(data, OSUtils.getSdCardDirectory()
							+ "/myHead.png");
					// 上传图片
					System.out.println("com.evtaria.utils.OSUtils.getSdCardDirectory()+ /myHead.png="+OSUtils.getSdCardDirectory()+ "/myHead.png");
					
					// The upload thread reads the file at this same path, which is why savePhoto
					// is called before the thread starts.
					final String headPath = OSUtils.getSdCardDirectory()+ "/myHead.png";
					// The upload does blocking network I/O, so it runs off the main thread. Its
					// exceptions are only printed, and the reload below runs whether or not the
					// upload succeeded.
					new Thread(new Runnable() {
						public void run() {
							String string;
							try {
								string = uploadHead(headPath);
								System.out.println("string="+string);
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// onResume's reload may have read the old head; load the profile again.
							runOnUiThread(new Runnable() {
								public void run() {
									new Task().executeOnExecutor(Executors.newCachedThreadPool());
								}
							});
						}
					}).start();
				}
				break;// 裁剪完成的处理
			}
		}
	}
	private String uploadHead(String myJpgPath) throws ClientProtocolException, IOException {
		String strResult = null;
		// Builds a multipart POST with three parts: "image" holds the file, "headPath" holds the
		// current picture path, and "user_id" holds the stored user id.
		HttpPost httpPost = new HttpPost(URLUtils.url+"users_updateHead");
		MultipartEntity reqEntity = new MultipartEntity();
		
		File file1 = new File(myJpgPath);
		System.out.println("myJpgPath="+myJpgPath);
		if (!file1.getAbsoluteFile().equals("")) {
			System.out.println("file1="+file1);
			FileBody fileBody = new FileBody(file1);
			System.out.println("fileBody="+fileBody);
			reqEntity.addPart("image", fileBody);
		}
		System.out.println("pictrue="+pictrue);
		// Before Task has loaded a picture path, the server base URL is sent as headPath instead.
		if(pictrue ==null){
			pictrue = URLUtils.url;
		}
		StringBody contentBody = new StringBody(pictrue);
		reqEntity.addPart("headPath", contentBody);
		StringBody contentBody1 = new StringBody(user_id1);
		reqEntity.addPart("user_id", contentBody1);
		httpPost.setEntity(reqEntity);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse = httpclient.execute(httpPost);
		// Only status 200 returns the response body; every other status returns null. Network and
		// protocol errors are thrown to the caller.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity resEntity = httpResponse.getEntity();
			strResult = EntityUtils.toString(resEntity);
			System.out.println("strResult"+strResult);
		} else {
			strResult = null;
			System.out.println("no!");
		}
		return strResult;
	}
	/**
	 * Task posts what=1 here when the profile request returns null. Nothing further happens, and
	 * onPostExecute then shows whatever the fields already held.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:	
				break;
			}
		}
	};
	private class Task extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "users_updateSelect", "user_id", user_id1);
			System.out.println("string="+string);
			if (string != null) {
				try {
					JSONObject object = new JSONObject(string);
					// The response is a JSON object whose key "1" holds a JSON array of profile
					// entries, which Gson turns into a list.
					String string1 = object.getString("1");
					Gson gson = new Gson();
					List<Personal_News_User_Entity> list = gson
							.fromJson(
									string1,
									new TypeToken<List<Personal_News_User_Entity>>() {
									}.getType());
					// Each entry overwrites the same fields, so the last entry wins. An empty
					// list, or a JSONException, leaves the values from the previous load, or null
					// on the first load.
					for (int i = 0; i < list.size(); i++) {
						id = list.get(i).getId();
						pictrue = list.get(i).getPictrue();
						user_name = list.get(i).getUser_name();
						phone = list.get(i).getPhone();
						address = list.get(i).getAddress();
						user_id = list.get(i).getUser_id();
						System.out.println("pictrue="+URLUtils.url+pictrue);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("URLUtils.url + pictrue="+URLUtils.url +pictrue);
			// The image URL is the server base plus the picture path: for pictrue "a.png" it is
			// URLUtils.url + "a.png". A null pictrue makes the URL end in "null".
			ImageloaderUtils.MyImageLoader2(URLUtils.url +pictrue, touxiang, getApplicationContext());
			ImageLoader imageLoader1 = ImageLoader.getInstance();
			imageLoader1.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			imageLoader1.displayImage(URLUtils.url +pictrue, touxiang, DisplayImageOptionsUtils.ImageOptions());
			nichengText.setText(user_name);
			idText.setText(id);
			phoneText.setText(phone);
			dizhiText.setText(address);
			// These copies are what onClick tests, so the phone and address rows work only after
			// this has run at least once.
			phoneString = phone;
			user_idStr = user_id;
			addressStr = address;
		}
	}
}
