/*
 * Lists the signed-in user's recharge records page by page. Each Task posts user_id, pageNow and
 * pageSize to users_selectRecharge. It turns every returned record into a row with a formatted
 * time and a fixed paid status, and merges those rows into the list on the main thread. onResume
 * and pull-down reload page 1, which rebuilds the list and the adapter. Pull-up and reaching the
 * last row advance intPageNow, guarded by the loading flag. The raw reply for each page is kept in
 * hashMap, and page 1's reply decides between showing the list and the empty notice.
 */
package com.evtaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Prepaid_phone_records_Adapter;
import com.evtaria.data.Prepaid_phone_records_Bean;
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

/*
 * 预付话费充值记录
 */
public class Prepaid_phone_records_Activity extends SwipeBackActivity {
	private PullToRefreshListView listView;
	/**
	 * pageNow and pageSize are kept as strings, the form they take in the request; intPageNow is
	 * the counter that each Task copies when it is built.
	 */
	private String pageNow = "1";
	private String pageSize = "20";
	private int intPageNow = Integer.valueOf(pageNow);
	private List<Prepaid_phone_records_Bean> list;
	/**
	 * Holds the raw reply of whichever Task finished its request last. It drives the footer
	 * labels, and it stays non-null after the first reply.
	 */
	private String message1;
	private long timebug;
	private Prepaid_phone_records_Adapter adapter;
	private String channel;
	private String getindiana;
	private LinearLayout tishiLinear;
	private TextView tishiText;

	/**
	 * Maps each page number to its raw reply. The entry for page 1 is overwritten by every reload.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	// True from a next-page request until its Task has finished.
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prepaid_phone_records);
		findID();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads from page 1 on every resume, which rebuilds the list.
		intPageNow = 1;
		new Thread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				Task task = new Task();
				task.executeOnExecutor(Executors.newCachedThreadPool());
			}
		}).start();

	}

	private void findID() {
		/*
		 * 返回
		 */
		findViewById(R.id.prepaid_phone_records_returnbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Prepaid_phone_records_Activity.this.finish();

					}
				});
		/*
		 * 充值
		 */
		findViewById(R.id.prepaid_phone_records_chongzhiText)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!Tool.isFastDoubleClick()) {
							Intent intent = new Intent(
									Prepaid_phone_records_Activity.this,
									RechargeActivity.class);
							startActivity(intent);
						}
					}
				});
		listView = (PullToRefreshListView) findViewById(R.id.prepaid_phone_records_listview);
		// BOTH enables pull-down and pull-up on the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@SuppressLint("NewApi")
			@Override
			public void onLastItemVisible() {
				// A zero delay runs the step on the main thread after the current callback, so
				// intPageNow and loading change on the same thread as onPostExecute.
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Reaching the last row also advances the page, the same as a pull up,
						// unless a next page is already loading.
						if (loading) {
							return;
						}
						loading = true;
						intPageNow++;
						Task task = new Task();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);

			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@SuppressLint("NewApi")
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// A pull-down resets to page 1 without checking loading.
						intPageNow = 1;
						Task task = new Task();
						task.executeOnExecutor(Executors.newCachedThreadPool());

					}
				}, 0);
			}

			@SuppressLint("NewApi")
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (loading) {
							return;
						}
						loading = true;
						intPageNow++;
						Task task = new Task();
						task.executeOnExecutor(Executors.newCachedThreadPool());

					}
				}, 0);

			}
		});
		tishiLinear = (LinearLayout) findViewById(R.id.recharge_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.recharge_record_tishiText);
	}

	/*
	 * 网络请求
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		/**
		 * The page is copied when the Task is built. For example, with intPageNow at 2, a pull-up
		 * makes it 3, and this Task sends pageNow=3 even if the counter changes before the Task
		 * finishes.
		 */
		private final int page = intPageNow;
		private final List<Prepaid_phone_records_Bean> rows = new ArrayList<Prepaid_phone_records_Bean>();

		@Override
		protected Void doInBackground(Void... params) {

			// Rows are collected here; onPostExecute starts a fresh list for page 1 and appends later pages.
			try {
				// Sends the stored user id, the copied page and the fixed page size of 20 as form
				// fields.
				String string = HttpPostUnit.otherHttpPostString3(URLUtils.url
						+ "users_selectRecharge", "user_id",
						MySharePreferences.GetUser_ID(Prepaid_phone_records_Activity.this),
						"pageNow", String.valueOf(page), "pageSize",
						pageSize);
				System.out.println("string=" + string);
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					// The records arrive as a JSON array string under key "1"; message and
					// message1 hold the same string.
					String message = jsonObject.getString("1");
					message1 = jsonObject.getString("1");
					hashMap.put(page, message1);
					System.out.println("message="+message1);
					Gson gson = new Gson();

					List<Prepaid_phone_records_Bean> ps = gson.fromJson(
							message,
							new TypeToken<List<Prepaid_phone_records_Bean>>() {
							}.getType());
					// Each record's timebug is formatted by TimeUtils.Time, and its status column
					// is always set to the same fixed text.
					for (int i = 0; i < ps.size(); i++) {
						timebug = ps.get(i).getTimebug();
						channel = ps.get(i).getChannel();
						getindiana = ps.get(i).getGetindiana();

						String time = TimeUtils.Time(timebug);

						rows.add(new Prepaid_phone_records_Bean(time, channel,
								getindiana, "已付款"));
					}
				} else {
					// A null reply adds no rows, so onPostExecute treats this as an empty page.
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
			// Runs only once some reply has arrived. A page 1 reply of exactly "[]" hides the list
			// and shows the notice; any other page 1 reply does the reverse.
			if (message1 != null) {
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
			   
			// The footer labels follow the latest reply: "[]" switches them to the no-more-data
			// text, and anything else restores the pull-up texts.
			if (message1 != null && message1.equals("[]")) {
				// 底部
				ILoadingLayout endLabels = listView.getLoadingLayoutProxy(
						false, true);
				endLabels.setPullLabel("没有数据了哦！"); // 刚下拉时显示的提示
				endLabels.setRefreshingLabel("没有数据了哦！"); // 下拉后显示的提示
				endLabels.setReleaseLabel("没有数据了哦！"); // 释放时显示的提示
			} else {
				// 底部
				ILoadingLayout endLabels = listView.getLoadingLayoutProxy(
						false, true);
				endLabels.setPullLabel("上拉刷新..."); // 刚下拉时显示的提示
				endLabels.setRefreshingLabel("正在努力刷新中..."); // 下拉后显示的提示
				endLabels.setReleaseLabel("够了，可以放开了..."); // 释放时显示的提示
			}

			// Page 1 starts a new list and later pages append to it. While the list is still null,
			// before any page 1 Task has finished, a later page's rows are dropped.
			if (page == 1) {
				list = new ArrayList<Prepaid_phone_records_Bean>();
			}
			if (list != null) {
				list.addAll(rows);
			}
			// A later page that brought no rows is asked for again by the next pull up.
			if (page > 1 && page == intPageNow && rows.isEmpty()) {
				// For example, if intPageNow is 3 and page 3 returns nothing, it goes back to 2,
				// and the next pull-up requests 3 again. This happens only if no newer request has
				// moved the counter.
				intPageNow = page - 1;
			}
			// Every Task clears the flag, including page 1 reloads that never set it.
			loading = false;
			// The adapter is rebuilt only for page 1; later pages notify the existing adapter of
			// the appended rows.
			if (page == 1) {
				adapter = new Prepaid_phone_records_Adapter(list,
						getApplicationContext());
				listView.setAdapter(adapter);				
			} 
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Ends the pull-down or pull-up animation, whatever the result.
			listView.onRefreshComplete();
		}

	}

	/*
	 * 消息机制
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}

	};

}
