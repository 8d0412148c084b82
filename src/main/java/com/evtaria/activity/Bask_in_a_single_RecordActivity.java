/*
 * Shows the current user's entries from single_baskSingle1, each with goods, period, lucky number,
 * title, text and five photo URLs, as a paged pull-to-refresh list, and opens a detail screen for
 * a tapped row. onCreate starts Task for page 1. Pulling down resets intPageNow to 1 and pulling
 * up increments it before another Task runs. Each Task fetches one page off the main thread into
 * its own pageItems, and onPostExecute merges them into list, toggles the empty hint, sets the
 * footer labels and builds or refreshes the adapter. intPageNow, message1 and hashMap are shared
 * between the refresh callbacks and the tasks.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Personal_News_Fragment3_Adapter;
import com.evtaria.data.Personal_News_Fragment3_Bean;
import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.entity.Bask_in_a_single_RecordActivity_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Bask_in_a_single_RecordActivity extends SwipeBackActivity {

	private PullToRefreshListView listView;
	private Personal_News_Fragment3_Adapter adapter;
	/**
	 * Page size and first page as strings. The int copies below are what requests actually send,
	 * for example pageSize 10 and pageNow 1 on start.
	 */
	private String pageSize = "10", pageNow = "1";
	private int intPageSize = Integer.valueOf(pageSize), intPageNow = Integer
			.valueOf(pageNow);
	/**
	 * Holds the raw "1" payload of the most recent response and stays null until one parses.
	 * onPostExecute compares it with "[]" to detect an empty page.
	 */
	private String message1;
	private String goods_description, goods_name, lucky_number, number,
			periods, pictrue, single_content, single_photo1, single_photo2,
			single_photo3, single_photo4, single_photo5;
	private String single_title, user_name, single_integral, state;
	private long lottery_time, single_time;
	private List<Personal_News_Fragment3_Bean> list = new ArrayList<Personal_News_Fragment3_Bean>();
	private String photoUrl = URLUtils.url;
	private List<Personal_News_Fragment3_item_Bean> list1;
	private LinearLayout tishiLinear;
	private TextView tishiText;
	/**
	 * Maps each page number to its raw payload. Only page 1's entry is read, to decide whether the
	 * user has no records at all.
	 */
	private HashMap<Integer, String> hashMap=new HashMap<Integer, String>();

	/**
	 * A null response posts what 1 here, and this handler takes no action for it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_in_a_single_record);
		
		tishiLinear = (LinearLayout) findViewById(R.id.shaidan_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.shaidan_record_tishiText);
		findViewById(R.id.bask_in_a_single_record_returnLinear).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 联网拿返回值
		Task task = new Task();
		// Each load runs on its own newly created cached pool rather than the default serial
		// executor.
		task.executeOnExecutor(Executors.newCachedThreadPool());
		listView = (PullToRefreshListView) findViewById(R.id.bask_in_a_single_record_listview);
		
		// 设置listview的模式为头部尾部都可以刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新的监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/*
			 * 下拉时的回调
			 */
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 重新设置第几页
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// This runs on the UI thread before the task starts, so the task loads
						// page 1 and starts a new list.
						intPageNow = 1;
						Task task = new Task();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);
			}

			/*
			 * 上拉时的回调
			 */
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Advances the page on the UI thread before the task reads it, so page n+1 is
				// requested and its rows are appended.
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 设置第几页
						intPageNow++;
						// 联网访问加载不同的数据
						Task task = new Task();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);
			}
		});
	}

	/**
	 * Fetches the page named by intPageNow for the stored user id. doInBackground only fills
	 * pageItems and leaves list to onPostExecute on the main thread.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		private List<Personal_News_Fragment3_Bean> pageItems = new ArrayList<Personal_News_Fragment3_Bean>();

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String string = HttpPostUnit.otherHttpPostString3(URLUtils.url
						+ "single_baskSingle1", "user_id",
						MySharePreferences.GetUser_ID(Bask_in_a_single_RecordActivity.this), "pageSize",
						String.valueOf(intPageSize), "pageNow",
						String.valueOf(intPageNow));
				System.out.println("string=" + string);
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					// 获取到了里面的数据.
					String message = jsonObject.getString("1");
					message1 = jsonObject.getString("1");
					// Stored under the page number current when the request ran, so a later
					// pull-down overwrites key 1 with a fresh page-1 payload.
					hashMap.put(intPageNow, message1);
					System.out.println("message="+message1);
					Gson gson = new Gson();
					List<Bask_in_a_single_RecordActivity_Entity> fromJson = gson
							.fromJson(
									message,
									new TypeToken<List<Bask_in_a_single_RecordActivity_Entity>>() {
									}.getType());
					// Each entity's fields pass through the activity-level fields before becoming
					// one bean.
					for (int i = 0; i < fromJson.size(); i++) {
						goods_description = fromJson.get(i).getGoods_description();
						goods_name = fromJson.get(i).getGoods_name();
						lottery_time = fromJson.get(i).getLottery_time();
						lucky_number = fromJson.get(i).getLucky_number();
						number = fromJson.get(i).getNumber();
						periods = fromJson.get(i).getPeriods();
						pictrue = fromJson.get(i).getPictrue();
						
						single_photo1 = fromJson.get(i).getSingle_photo1();
						single_photo2 = fromJson.get(i).getSingle_photo2();
						single_photo3 = fromJson.get(i).getSingle_photo3();
						single_photo4 = fromJson.get(i).getSingle_photo4();
						single_photo5 = fromJson.get(i).getSingle_photo5();
						single_time = fromJson.get(i).getSingle_time();
						single_title = fromJson.get(i).getSingle_title();
						user_name = fromJson.get(i).getUser_name();
						single_integral = fromJson.get(i).getSingle_integral();
						single_content = fromJson.get(i).getSingle_content();
						state = fromJson.get(i).getState();
						
						// Exactly five photo entries are built per row, each being URLUtils.url
						// followed by the photo field. The click handler relies on indexes 0 to 4
						// existing.
						list1 = new ArrayList<Personal_News_Fragment3_item_Bean>();
						list1.add(new Personal_News_Fragment3_item_Bean(photoUrl+single_photo1));
						list1.add(new Personal_News_Fragment3_item_Bean(photoUrl+single_photo2));
						list1.add(new Personal_News_Fragment3_item_Bean(photoUrl+single_photo3));
						list1.add(new Personal_News_Fragment3_item_Bean(photoUrl+single_photo4));
						list1.add(new Personal_News_Fragment3_item_Bean(photoUrl+single_photo5));
						
						//把时间戳转为时间
						String Time = TimeUtils.Time(lottery_time);
						System.out.println("single_time="+single_time);
						// The bean gets the formatted lottery time and the stored user id;
						// single_time is read but only printed.
						pageItems.add(new Personal_News_Fragment3_Bean(periods, number, goods_name, goods_description, lucky_number, Time, pictrue, 
								MySharePreferences.GetUser_ID(Bask_in_a_single_RecordActivity.this), user_name, single_title, single_content, "",list1,single_integral,state));
						
					}
				} else {
					// Sent only for a null response. A JSONException skips this and leaves
					// pageItems empty, but onPostExecute still runs and ends the refresh.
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
			// Only page 1 starts a new list, here on the main thread. Later pages append to it,
			// and the adapter built for page 1 holds this same list.
			if (intPageNow == 1) {
				list = new ArrayList<Personal_News_Fragment3_Bean>();
			}
			// Example: with page 1 holding 10 rows, a pull-up that loads 4 more gives 14 rows.
			list.addAll(pageItems);
			// The hint depends on page 1's payload, not the latest one, so a later empty page
			// keeps the list visible.
			if (message1!=null) {
				if ("[]".equals(hashMap.get(1))) {
					listView.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}
		
			// An empty latest page switches the footer labels to a no-more-data text; any other
			// payload restores the normal pull-up labels.
			if (message1!=null&&message1.equals("[]")) {
					ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false,
							true);
					 startLabels.setPullLabel("没有数据了哦！");// 刚上拉时，显示的提示
					 startLabels.setRefreshingLabel("没有数据了哦！");// 刷新时
					 startLabels.setReleaseLabel("没有数据了哦！");// 上拉达到一定距离时，显示的提示
			}else {
				 ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false,
							true);
					 startLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
					 startLabels.setRefreshingLabel("正在努力刷新中...");// 刷新时
					 startLabels.setReleaseLabel("够了，可以放开了...");// 上拉达到一定距离时，显示的提示
			}
			// Only page 1 creates the adapter. Later pages rely on notifyDataSetChanged over the
			// same list.
			if (intPageNow == 1) {
				adapter = new Personal_News_Fragment3_Adapter(list,Bask_in_a_single_RecordActivity.this,Bask_in_a_single_RecordActivity.this);
				listView.setAdapter(adapter);
			}
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
			// The listener is replaced after each load and reads list at tap time, so it sees
			// every page appended so far.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					if(!Tool.isFastDoubleClick()){
						Intent intent = new Intent(Bask_in_a_single_RecordActivity.this,Bask_in_a_single_share2Activity.class);
						// The click position is one ahead of the list index: position 1 maps to
						// list item 0, matching the header row the pull-to-refresh list places
						// first.
						int start = arg2-1;
						Bundle bundle = new Bundle();
						bundle.putString("user_name", list.get(start).getUser_name());
						bundle.putString("periods", list.get(start).getPeriods());
						bundle.putString("goods_name", list.get(start).getGoods_name());
						bundle.putString("goods_description", list.get(start).getGoods_description());
						bundle.putString("single_title", list.get(start).getSingle_title());
						bundle.putString("single_content", list.get(start).getSingle_content());
						bundle.putString("single_photo1", list.get(start).getList().get(0).getPhotoUrl());
						bundle.putString("single_photo2", list.get(start).getList().get(1).getPhotoUrl());
						bundle.putString("single_photo3", list.get(start).getList().get(2).getPhotoUrl());
						bundle.putString("single_photo4", list.get(start).getList().get(3).getPhotoUrl());
						bundle.putString("single_photo5", list.get(start).getList().get(4).getPhotoUrl());
						bundle.putString("pictrue", list.get(start).getPictrue());
						bundle.putString("number", list.get(start).getNumber());
						bundle.putString("lucky_number", list.get(start).getLucky_number());
						bundle.putString("lottery_time", list.get(start).getLottery_time());
						bundle.putString("single_time", list.get(start).getSingel_time());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			// Called at the end of every completed task, including ones whose parsing failed, so
			// the refresh indicator stops.
			listView.onRefreshComplete();
		}
	}
}
