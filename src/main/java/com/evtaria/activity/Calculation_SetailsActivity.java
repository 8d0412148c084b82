/*
 * Shows how a draw for one stage (stages_id) was calculated. The participant count and lucky
 * number come straight from intent extras. The countdown value and the per-user detail records
 * come from two server requests. Task fetches the countdown, and its onPostExecute then starts
 * Task1, so the records always load after the countdown request finishes, even if that request
 * failed. A receiver for the 跳转清单 broadcast closes the screen; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.Calculation_Details_Adapter;
import com.evtaria.data.Calculation_Details_Bean;
import com.evtaria.entity.Calculation_Details_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyListView;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 计算详情
 * 
 */

public class Calculation_SetailsActivity extends SwipeBackActivity implements View.OnClickListener {
	private LinearLayout returnbtn;
	/** 计算规则说明 */
	private TextView calculation_details_guizeshuoming;
	/** 参与人次 */
	private TextView canyurenci;
	/**
	 * Shows the lucky_number extra as passed in.
	 */
	private TextView xingyunhao;
	/** 倒计时时间 */
	private TextView calculation_details_counttime;
	/** 详情记录 */
	private TextView calculation_details_xingqingjilu;
	/**
	 * Panel holding the records; hidden or shown by tapping the 详情纪录/收起 label.
	 */
	private LinearLayout duobaoxiangqinglinear;
	/** 详情记录旁边的向下 向上 箭头 */
	private ImageView calculation_details_xiangshangjiantou;
	private MyListView listView;
	/**
	 * Rebuilt by Task1 on a background thread, then read by the adapter and by the row click
	 * handler on the UI thread.
	 */
	private List<Calculation_Details_Bean> list;
	private Calculation_Details_Adapter adapter;
	/** 夺宝的时间值 */
	private Long timevalue;
	/** 返回的时间戳 */
	private Long indianatime;
	/** 用户名 */
	private String user_name;
	/** 分期表的id */
	private String stages_id;
	/** 用户的id */
	private String user_id;
	/** 幸运号 */
	private String lucky_number;
	/** 参与次数 */
	private String total_person;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculation_details);
		// These extras must be read before findID, which puts total_person and lucky_number into
		// their TextViews.
		stages_id = getIntent().getExtras().getString("stages_id");
		lucky_number = getIntent().getExtras().getString("lucky_number");
		total_person = getIntent().getExtras().getString("total_person");
		findID();
		// Each run gets its own cached thread pool; Task1 is started later from
		// Task.onPostExecute.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("跳转清单");
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
	}
	private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("跳转清单")){
				finish();
			}
		}
	};
		/**
		 * Unregisters the receiver registered in onCreate.
		 */
		@Override
	protected void onDestroy() {
		super.onDestroy();	
		unregisterReceiver(broadcastReceiver);
	}

	private void findID() {
		canyurenci = (TextView) findViewById(R.id.calculation_details_canyurenci);
		canyurenci.setText(total_person);
		xingyunhao = (TextView) findViewById(R.id.calculation_details_xingyunhao);
		xingyunhao.setText(lucky_number);
		calculation_details_counttime = (TextView) findViewById(R.id.calculation_details_counttime);
		returnbtn = (LinearLayout) findViewById(R.id.calculation_details_returnbtn);
		calculation_details_guizeshuoming = (TextView) findViewById(R.id.calculation_details_guizeshuoming);
		calculation_details_guizeshuoming.setOnClickListener(this);
		returnbtn.setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.calculation_details_listview);
		duobaoxiangqinglinear = (LinearLayout) findViewById(R.id.calculation_details_duobaoxiangqinglinear);
		calculation_details_xiangshangjiantou = (ImageView) findViewById(R.id.calculation_details_xiangshangjiantou);
		calculation_details_xingqingjilu = (TextView) findViewById(R.id.calculation_details_xingqingjilu);
		calculation_details_xingqingjilu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
		} else {
		switch (v.getId()) {
		case R.id.calculation_details_returnbtn:
			finish();
			break;
		case R.id.calculation_details_guizeshuoming:
			Intent intent = new Intent(this,Computation_RuleActivity.class);
			startActivity(intent);
			break;
		case R.id.calculation_details_xingqingjilu:
			// The label text is the toggle state: exactly 详情纪录 opens the panel, exactly 收起 closes
			// it, and any other text does nothing, so both strings must match the layout.
			String xiangqing = calculation_details_xingqingjilu.getText().toString().trim();
			if (xiangqing.equals("详情纪录")) {
				duobaoxiangqinglinear.setVisibility(View.VISIBLE);
				calculation_details_xingqingjilu.setText("收起");
				calculation_details_xiangshangjiantou.setVisibility(View.VISIBLE);
			} else if (xiangqing.equals("收起")) {
				duobaoxiangqinglinear.setVisibility(View.GONE);
				calculation_details_xingqingjilu.setText("详情纪录");
				calculation_details_xiangshangjiantou.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		}
	}

	/**
	 * 夺宝倒计时
	 **/
	private class Task extends AsyncTask<Void, Void, Void> {
		String str;
		/**
		 * Stays null when the reply is null, the array is empty or parsing throws, and
		 * onPostExecute then sets a null text.
		 */
		String counttime;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The reply is a JSON object whose key "1" holds a JSON array encoded as a string;
				// the array's entries carry a "counttime" field.
				String string = HttpPostUnit.otherHttpPostString(URLUtils.url + "indiana_countTime","stages_id", stages_id);
				System.out.println("string++++++=" + string);
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					str = jsonObject.getString("1");
					JSONArray jsonArray = new JSONArray(str);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = new JSONObject(jsonArray.getString(0));
						counttime = jsonObject1.getString("counttime");
					}
				} else {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			calculation_details_counttime.setText(counttime);
			// Starting Task1 here chains the two requests so that they never run at the same time.
			new Task1().executeOnExecutor(Executors.newCachedThreadPool());
			
		}
	}

	private class Task1 extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// A fresh list on each run, so a failed request leaves the adapter with an empty list.
			list = new ArrayList<Calculation_Details_Bean>();
			try {
				String string = HttpPostUnit.otherHttpPostString(URLUtils.url + "indiana_selectxiangqing",
						"stages_id", stages_id);
				if (string != null) {
					System.out.println("string=========" + string);
					JSONObject jsonObject = new JSONObject(string);
					String str = jsonObject.getString("1");
					Gson gson = new Gson();
					// Gson reads the string under key "1" as a list of Calculation_Details_Entity
					// objects.
					List<Calculation_Details_Entity> Entities = gson.fromJson(str,
							new TypeToken<List<Calculation_Details_Entity>>() {
							}.getType());
					for (int i = 0; i < Entities.size(); i++) {
						user_name = Entities.get(i).getUser_name();
						timevalue = Entities.get(i).getTimevalue();
						indianatime = Entities.get(i).getIndianatime();
						user_id = Entities.get(i).getUser_id();
						TimeUtils.Time2(timevalue);
						String duobaoshijian = TimeUtils.Time(indianatime);
						// Each row holds the formatted indianatime, the raw timevalue as a string,
						// the user name and the user id.
						list.add(new Calculation_Details_Bean(duobaoshijian, String.valueOf(timevalue), user_name, user_id));
					}
				} else {

					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread only after doInBackground has finished filling list.
			adapter = new Calculation_Details_Adapter(list, getApplicationContext());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Intent intent = new Intent(Calculation_SetailsActivity.this,Personal_newsActivity.class);
					// The row position is used directly as the index into list, which is the same
					// list the adapter was built from.
					intent.putExtra("user_id", list.get(arg2).getUser_id());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			
				break;
			default:
				break;
			}
		}

	};
}
