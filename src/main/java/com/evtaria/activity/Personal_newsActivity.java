/*
 * Shows one user's profile. onCreate reads a user_id extra, and a background task posts it to the
 * users_getUsersTRXX endpoint. The task's onPostExecute fills the avatar, name and id views, then
 * places the first tab's fragment. A radio group swaps one of three fragments into the same frame
 * and shows the matching underline image. onActivityResult routes picked or captured images
 * through a CropHelper. A broadcast receiver, registered in onCreate and removed in onDestroy,
 * closes the screen when its action arrives.
 */
package com.evtaria.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evtaria.cropimage.ChooseDialog;
import com.evtaria.cropimage.CropHelper;
import com.evtaria.entity.Personal_news_Entitiy;
import com.evtaria.fragement.Personal_News_Fragment1;
import com.evtaria.fragement.Personal_News_Fragment2;
import com.evtaria.fragement.Personal_News_Fragment3;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.DisplayImageOptionsUtils;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.OSUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 个人信息
 * 
 */
public class Personal_newsActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout returnbtn;
	private RadioGroup group;
	private ImageView hongimage1, hongimage2, hongimage3, touxiang;
	private Personal_News_Fragment1 fragment1;
	private Personal_News_Fragment2 fragment2;
	private Personal_News_Fragment3 fragment3;
	private TextView name, id;
	/**
	 * user_id1 is the id received in the intent, which is sent to the server and to the fragments;
	 * user_id, user_name and pictrue hold the values parsed from the reply.
	 */
	private String user_id1, user_name, user_id, pictrue;
	private CropHelper mCropHelper;
	/**
	 * Set in onDestroy so that a task finishing after the screen closes skips touching its views.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_news);
		findID();
		// The starting intent must carry a user_id extra; it is read before the tab listener is
		// attached and before the request starts.
		Bundle bundle = this.getIntent().getExtras();
		user_id1 = bundle.getString("user_id");
		System.out.println("user_id1=" + user_id1);
		isRadioGroup();
		// The profile request runs on a new cached pool, so it does not queue behind other
		// AsyncTasks.
		new Thread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				Taks taks = new Taks();
				taks.executeOnExecutor(Executors.newCachedThreadPool());
			}
		}).start();
		// The receiver stays registered for the activity's whole life; onDestroy unregisters it.
		registerReceiver(broadcastReceiver, getFilter());
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Fetches the profile in doInBackground and applies it to the views in onPostExecute, using
	 * the fields of the enclosing activity as shared state.
	 */
	private class Taks extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Message message = new Message();
			// Posts user_id as a form field. A null reply skips parsing and only sets what to 1 on
			// the message sent to the handler.
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "users_getUsersTRXX", "user_id", user_id1);
			if (string != null) {
				System.out.println("string=" + string);
				try {
					JSONObject jsonObject = new JSONObject(string);
					// The reply holds the user list as a JSON string under key "1", which Gson
					// turns into entity objects.
					String message1 = jsonObject.getString("1");
					Gson gson = new Gson();
					List<Personal_news_Entitiy> ps = gson.fromJson(message1,
							new TypeToken<List<Personal_news_Entitiy>>() {
							}.getType());
					// Each pass overwrites the three fields, so with several entries the last
					// one's values remain. An empty list leaves them as they were, which is null
					// on the first load.
					for (int i = 0; i < ps.size(); i++) {
						user_id = ps.get(i).getUser_id();
						user_name = ps.get(i).getUser_name();
						pictrue = ps.get(i).getPictrue();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Stops here once onDestroy has run, so a closed screen is not updated.
			if (destroyed) {
				return;
			}
			// The loader is initialised with the default configuration before each display. The
			// avatar address is the base URL followed by the pictrue path.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(Personal_newsActivity.this));
			imageLoader
					.displayImage(URLUtils.url + pictrue, touxiang,
							DisplayImageOptionsUtils.ImageOptions());
			name.setText(user_name);
			id.setText(user_id);
			// The first tab is placed only after the reply has been applied, because its fragment
			// takes user_name.
			isInitFragment1();
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * Binds the views and click listeners. It also creates the crop helper, which writes to
	 * head.png in the SD card directory.
	 */
	private void findID() {
		returnbtn = (LinearLayout) findViewById(R.id.personal_news_returnbtn);
		group = (RadioGroup) findViewById(R.id.personal_news_rg);
		hongimage1 = (ImageView) findViewById(R.id.personal_news_hongxian1);
		hongimage2 = (ImageView) findViewById(R.id.personal_news_hongxian2);
		hongimage3 = (ImageView) findViewById(R.id.personal_news_hongxian3);
		returnbtn.setOnClickListener(this);
		name = (TextView) findViewById(R.id.personal_new_name);
		id = (TextView) findViewById(R.id.personal_news_id);
		touxiang = (ImageView) findViewById(R.id.personal_news_touxiang);
		mCropHelper = new CropHelper(this, OSUtils.getSdCardDirectory()
				+ "/head.png");
		// The dialog is built with this activity and the crop helper; no reference to it is kept
		// here.
		new ChooseDialog(this, mCropHelper);
		touxiang.setOnClickListener(this);
	}

	/**
	 * Only the return button has a case; taps on the avatar reach the default branch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_news_returnbtn:
			this.finish();
			break;
		default:
			break;
		}
	}

	/*
	 * radio的选择事件
	 */
	private void isRadioGroup() {
		// Each case shows one underline image, hides the other two, and replaces the frame with a
		// newly built fragment for that tab.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.personal_news_rb1:
					hongimage1.setVisibility(View.VISIBLE);
					hongimage2.setVisibility(View.INVISIBLE);
					hongimage3.setVisibility(View.INVISIBLE);
					isInitFragment1();
					break;
				case R.id.personal_news_rb2:
					hongimage2.setVisibility(View.VISIBLE);
					hongimage1.setVisibility(View.INVISIBLE);
					hongimage3.setVisibility(View.INVISIBLE);
					isInitFragment2();
					break;
				case R.id.personal_news_rb3:
					hongimage3.setVisibility(View.VISIBLE);
					hongimage2.setVisibility(View.INVISIBLE);
					hongimage1.setVisibility(View.INVISIBLE);
					isInitFragment3();
					break;

				default:
					break;
				}
			}
		});
	}

	/*
	 * 初始化fragment
	 */
	private void isInitFragment1() {
		
		/*
		 * 创建Fragment对象
		 */
		FragmentManager fragmentManager = getFragmentManager();
		// replace removes whatever fragment is in the frame, so only one tab's fragment is
		// attached at a time.
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();

		fragment1 = new Personal_News_Fragment1(user_id1, user_name,
				Personal_newsActivity.this);
		// Unlike the other two tabs, this commit allows state loss; this method is also reached
		// from onPostExecute, not only from a tap.
		beginTransaction.replace(R.id.personal_news_frame, fragment1);

		/*
		 * 提交事务
		 */
		beginTransaction.commitAllowingStateLoss();
	}

	private void isInitFragment2() {
		/*
		 * 创建Fragment对象
		 */
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();

		// The second tab's fragment receives only the user id from the intent.
		fragment2 = new Personal_News_Fragment2(user_id1);
		beginTransaction.replace(R.id.personal_news_frame, fragment2);

		/*
		 * 提交事务
		 */
		beginTransaction.commit();

	}

	private void isInitFragment3() {
		/*
		 * 创建Fragment对象
		 */
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();

		// The third tab's fragment receives this activity and the user id from the intent.
		fragment3 = new Personal_News_Fragment3(Personal_newsActivity.this,
				user_id1);
		beginTransaction.replace(R.id.personal_news_frame, fragment3);

		/*
		 * 提交事务
		 */
		beginTransaction.commit();
	}

	/**
	 * resultCode is not checked. 2106 passes the data to getDataFromAlbum and 2107 to
	 * getDataFromCamera. 2108 shows the bitmap from the "data" extra in the avatar and saves it as
	 * myHead.png.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("onActivityResult", requestCode + "**" + resultCode);
		switch (requestCode) {
		case 2106:
		
			mCropHelper.getDataFromAlbum(data);
			Log.e("onActivityResult", "接收到图库图片");
			break;
		case 2107:
			mCropHelper.getDataFromCamera(data);
			Log.e("onActivityResult", "接收到拍照图片");
			break;
		case 2108:
			// If the data or its "data" extra is null, the avatar stays unchanged and nothing is
			// saved.
			if (data != null) {
				if (data.getParcelableExtra("data") != null) {
					Bitmap photo = data.getParcelableExtra("data");
					touxiang.setImageBitmap(photo);
					mCropHelper.savePhoto(data, OSUtils.getSdCardDirectory()
							+ "/myHead.png");
				

				}
			}
			break;

		}
	}
	/**
	 * Finishes this activity when a broadcast with the action registered in getFilter arrives.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("跳转清单")) {
				Personal_newsActivity.this.finish();
			}
		}
		

	};

	/**
	 * Builds the filter for the single action that the receiver checks for.
	 */
	private IntentFilter getFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("跳转清单");
		return intentFilter;
	}
}
