/*
 * Shows a paged list of past periods for the goods whose goods_id arrives in the launching Intent.
 * Each Task fetches one page of 10 from the goods_wqGoods endpoint in the background, parses the
 * JSON array under key "1" with Gson and builds row beans. It hands those rows to the main-thread
 * handler in a Message, and the handler starts a new list and adapter for page 1 or appends rows
 * for later pages. Pulling down resets to page 1, while pulling up or reaching the last item
 * advances intPagenow if the loading flag is clear. A broadcast with action "跳转清单" closes the
 * screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.To_Phase_Out_Adapter;
import com.evtaria.data.To_Phase_Out_Bean;
import com.evtaria.entity.To_Phase_Out_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期榜单
 */
public class To_Phase_OutActivity extends SwipeBackActivity {

	private PullToRefreshListView listView;
	private To_Phase_Out_Adapter adapter;
	private String message1;
	private List<To_Phase_Out_Bean> list;
	/**
	 * The string page values are parsed once into the int fields below, and only those int fields
	 * are sent with requests.
	 */
	private String pageSize = 10 + "";
	private String pageNow = 1 + "";
	int intIageSize = Integer.valueOf(pageSize);
	int intPagenow = Integer.valueOf(pageNow);
	// True while a Task is running.
	private boolean loading;

	private LinearLayout tishiLinear;
	private TextView tishiText;
	/**
	 * Keyed by page number, holding that page's raw JSON array text; only the page 1 entry is read
	 * back, to decide the empty state.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

	/**
	 * Scratch fields overwritten for every parsed row, so after a load they hold the last row's
	 * values.
	 */
	private String pictrue;
	private String periods;
	private String participant_person;
	private String lucky_number;
	private String address;
	private long lottery_time;
	private String user_name;
	private String user_id;
	private String goods_id;
	private String stages_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_phase_out);
		findID();// 初始化控件

		// 开启线程
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 执行异步得到数据的任务
				Task task = new Task();
				task.executeOnExecutor(Executors.newCachedThreadPool());

			}
		}).start();

		// 注册广播
		IntentFilter filter = new IntentFilter();
		// The action string must match the sender's exactly; the receiver is unregistered in
		// onDestroy.
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁广播
		unregisterReceiver(broadcastReceiver);
	}

	/** 收到广播后关闭界面 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("跳转清单")) {
				finish();
			}
		}
	};

	private void findID() {
		listView = (PullToRefreshListView) findViewById(R.id.to_phase_out_listview);// 找到listView
		// 设置模式
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Each load past the first adds one to intPagenow, so the next request asks for
				// the following page of 10. Scrolling to the last item and pulling up each start a
				// load unless one is already running.
				if(!loading){
				intPagenow++;
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
				}
			}
		});

		// 刷新事件
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Resetting to page 1 makes the handler discard the old list and build a
						// new adapter instead of appending.
						intPagenow = 1;
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());

					}
				}, 0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if(!loading){
						intPagenow = intPagenow + 1;
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
						}
					}
				}, 0);
			}
		});

		// 返回键
		findViewById(R.id.to_phase_out_returnbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		tishiLinear = (LinearLayout) findViewById(R.id.wangqi_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.wangqi_record_tishiText);
	}

	// 异步任务
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the main thread before the fetch begins, so last-item and pull-up events
			// arriving during the fetch start no second load.
			loading = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			Message message = new Message();
			List<To_Phase_Out_Bean> rows = new ArrayList<To_Phase_Out_Bean>();
			// 接收传过来的id(拿来筛选)
			String goods_id1 = getIntent().getExtras().getString("goods_id");
			System.out.println("goods_id1=" + goods_id1);
			System.out.println("pageSize=" + pageSize);
			System.out.println("intPagenow=" + intPagenow);
			// 向服务器获取数据
			String string = HttpPostUnit.otherHttpPostString3(URLUtils.url
					+ "goods_wqGoods", "goods_id", goods_id1, "pageSize",
					String.valueOf(intIageSize), "pageNow",
					String.valueOf(intPagenow));
			System.out.println("string=" + string);
			if (string != null) {
				try {
					JSONObject json = new JSONObject(string);
					// 获取货品信息的data集合
					String s1 = json.getString("1");
					message1 = json.getString("1");
					hashMap.put(intPagenow, message1);
					System.out.println("message=" + message1);
					Gson gson = new Gson();
					List<To_Phase_Out_Entity> goodses = gson.fromJson(s1,
							new TypeToken<List<To_Phase_Out_Entity>>() {
							}.getType());
					for (int i = 0; i < goodses.size(); i++) {
						address = goodses.get(i).getAddress();
						lottery_time = goodses.get(i).getLottery_time();
						lucky_number = goodses.get(i).getLucky_number();
						participant_person = goodses.get(i)
								.getParticipant_person();
						periods = goodses.get(i).getPeriods();
						pictrue = goodses.get(i).getPictrue();
						user_id = goodses.get(i).getUser_id();
						user_name = goodses.get(i).getUser_name();
						goods_id = goodses.get(i).getGoods_id();
						stages_id = goodses.get(i).getStages_id();

						String year = TimeUtils.Time(lottery_time);
						// Example: periods "12" becomes the label "[第12期]"; the picture path is
						// prefixed with the base URL and user_id is passed in two argument slots.
						rows.add(new To_Phase_Out_Bean(URLUtils.url
								+ pictrue, "[第" + periods + "期]", year, null,
								user_name, user_id, lucky_number,
								participant_person, address, goods_id,
								stages_id, user_id));
						// Only set once at least one row is parsed, so an empty array leaves what
						// at 0 and the handler ignores the message.
						message.what = 2;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			} else {
				// A null response gives what 1, which the handler treats as a no-op, leaving the
				// list as it was.
				message.what = 1;
			}
			message.obj = rows;
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			loading = false;
			if (message1 != null) {
				/*
				 * 判断有没有往期数据
				 */
				message1 = hashMap.get(1);
				if ("[]".equals(message1)) {
					listView.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}
			// 取消刷新
			listView.onRefreshComplete();
		}
	}

	/** 处理网络请求返回的数据 */
	private Handler handler = new Handler() {

		// Runs on the main thread because the handler is created while the activity is being
		// constructed there, so list and adapter are only touched on that thread.
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:

				break;
			case 2:
				// Page 1 starts a fresh list; later pages' rows are appended to the list the
				// adapter already holds, here on the main thread.
				if (intPagenow == 1) {
					list = new ArrayList<To_Phase_Out_Bean>();
				}
				list.addAll((List<To_Phase_Out_Bean>) msg.obj);
				// 设置adapter
				if (intPagenow == 1) {
					adapter = new To_Phase_Out_Adapter(list,
							To_Phase_OutActivity.this);
					listView.setAdapter(adapter);
				} else if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				// 点击事件
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						// 列表头部占一个位置
						int index = postion - 1;
						Intent intent = new Intent(
								To_Phase_OutActivity.this,
								Product_Details_PublishedActivity.class);
						// Each pass writes the same three extras for row index, so the Intent
						// carries that row's goods_id and stages_id plus the virtual_goods extra
						// forwarded from this screen's own Intent.
						for (int i = 0; i < list.size(); i++) {
							intent.putExtra("goods_id", list.get(index)
									.getGoods_id());
							intent.putExtra("stages_id", list.get(index)
									.getStages_id());
							intent.putExtra("virtual_goods", getIntent()
									.getExtras().getString("virtual_goods"));
						}
						startActivity(intent);
					}
				});

				break;

			default:
				break;
			}
		};
	};
}
