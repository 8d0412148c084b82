/*
 * Shows the signed-in user's paged records in three tabs, each tab mapped to a server endpoint
 * name (indiana_selectZAll, indiana_selectJAll, indiana_selectQAll). A Task sends the user id,
 * page size and page number, and parses the returned JSON array into beans on a worker thread. On
 * the UI thread it then either replaces the list (page 1) or appends to it, toggles the
 * empty-state hint and binds item clicks. Switching tabs or pulling down resets paging to page 1
 * and raises requestGeneration, so Tasks started earlier are dropped when they finish. Reaching
 * the last item or pulling up advances the page only while no load is running.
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Snatch_Record_Adapter;
import com.evtaria.data.Personal_News_Fragment1_Bean;
import com.evtaria.entity.Snatch_RecordActivity_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Snatch_RecordActivity extends SwipeBackActivity{
	private String user_name1;
	private PullToRefreshListView listview;
	private RadioGroup group;
	// 当前停留界面标识
	private int currentTab;
	// 每页条数
	private String pageSize = "20";
	// 当前页
	private String pageNow = "1";
	// 请求的页码
	private int intPageNow = Integer.valueOf(pageNow);

	// 商品字段
	private String goods_description;
	private String goods_name;
	private String periods;
	private String photo1;
	private String total_person;
	private String surplus_person;
	private String goods_id;
	private String state;
	private String stages_id;
	private String lucky_number;
	private long lottery_time;
	private String number;
	private String user_name;
	private String number1;
	private String pictrue;
	private String virtual_goods;
	private String prefecture;

	// 按页码保存服务器返回的数据
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	// 适配器
	private Snatch_Record_Adapter adapter;
	/**
	 * Holds the payload of the latest current-generation response. An empty array "[]" switches
	 * the pull-up footer to its no-more-data labels.
	 */
	private String message1;
	// 提示布局
	private LinearLayout tishiLinear;
	// 提示文字
	private TextView tishiText;
	/**
	 * Shared with the adapter built for page 1. Later pages append to this same instance, so the
	 * adapter sees them after notifyDataSetChanged.
	 */
	private List<Personal_News_Fragment1_Bean> list;
	// Raised whenever paging restarts at page 1, so results of older requests are dropped.
	private int requestGeneration;
	// True while a page is requested or a Task is running.
	private boolean loading;

	private ImageView hongimage1;

	private ImageView hongimage2;

	private ImageView hongimage3;

	// 收到广播后关闭界面
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("跳转清单")) {
				finish();
			}
		}
	};

	/**
	 * The switch has only a default branch, so a message sent here, such as the what=2 message
	 * from doInBackground, causes no UI change.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}

	};

	/**
	 * The "user_name" extra is kept only to pass to each new adapter. The first load starts before
	 * any tab is checked, so it uses tab 0, page 1 and generation 0.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snatch_record);
		Bundle bundle = getIntent().getExtras();
		user_name1 = bundle.getString("user_name");
		findID();
		new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectZAll");
		// 注册广播接收器
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, mFilter);
	}

	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		unregisterReceiver(broadcastReceiver);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds views and registers the tab listener before the list listeners. Every list listener
	 * reads currentTab to pick the endpoint.
	 */
	private void findID() {
		tishiLinear = (LinearLayout) findViewById(R.id.snatch_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.snatch_record_tishiText);
		// 返回
		findViewById(R.id.snatch_record_returnLinear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		group = (RadioGroup) findViewById(R.id.snatch_record_rg);
		hongimage1 = (ImageView) findViewById(R.id.snatch_record_hongxian1);
		hongimage2 = (ImageView) findViewById(R.id.snatch_record_hongxian2);
		hongimage3 = (ImageView) findViewById(R.id.snatch_record_hongxian3);
		listview = (PullToRefreshListView) findViewById(R.id.snatch_record_listview);

		isRadioGroup();
		// listview的配置
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// The next page number is set here, before the request reads intPageNow. Scrolling
				// to the last item and pulling up each start a load unless one is already running.
				if (loading) {
					return;
				}
				loading = true;
				// The page is raised before the Runnable runs, so a Task created inside it
				// captures the new value. For example, with page 1 shown, reaching the end sets 2
				// and the request sends pageNow=2. The loading check stops a second increment
				// while that request is pending.
				intPageNow = intPageNow + 1;
				if (currentTab == 0) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectZAll");
						}
					}, 0);
				} else if (currentTab == 1) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectJAll");
						}
					}, 0);
				} else if (currentTab == 2) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectQAll");
						}
					}, 0);
				}
			}
		});
		// Pull-down does not check loading. Raising the generation makes any in-flight append be
		// discarded when it returns, and the page-1 result replaces the list.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onPostExecute replace the list and bind
				// a new adapter.
				intPageNow = 1;
				requestGeneration++;
				if (currentTab == 0) {

					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectZAll");
						}
					}, 0);
				} else if (currentTab == 1) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectJAll");
						}
					}, 0);
				} else if (currentTab == 2) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectQAll");
						}
					}, 0);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (loading) {
					return;
				}
				loading = true;
				// Same paging step as onLastItemVisible; whichever of the two fires first takes
				// the loading flag and the other returns without changing the page.
				intPageNow = intPageNow + 1;
				if (currentTab == 0) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectZAll");
						}
					}, 0);
				} else if (currentTab == 1) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectJAll");
						}
					}, 0);
				} else if (currentTab == 2) {
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectQAll");
						}
					}, 0);
				}
			}

		});

	}

	// 选择不同的项发送不同的网络请求
	private void isRadioGroup() {
		// Any tab change restarts at page 1 with a new generation. The checked button sets
		// currentTab, moves the visible underline image and picks the endpoint.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				intPageNow = 1;
				requestGeneration++;
				switch (checkedId) {
				case R.id.snatch_record_rb1:
					currentTab = 0;
					hongimage1.setVisibility(View.VISIBLE);
					hongimage2.setVisibility(View.INVISIBLE);
					hongimage3.setVisibility(View.INVISIBLE);
					new Thread(new Runnable() {

						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectZAll");
						}
					}).start();;
					break;
				case R.id.snatch_record_rb2:
					currentTab = 1;
					hongimage2.setVisibility(View.VISIBLE);
					hongimage1.setVisibility(View.INVISIBLE);
					hongimage3.setVisibility(View.INVISIBLE);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectJAll");
						}
					}).start();;
					break;
				case R.id.snatch_record_rb3:
					currentTab = 2;
					hongimage3.setVisibility(View.VISIBLE);
					hongimage2.setVisibility(View.INVISIBLE);
					hongimage1.setVisibility(View.INVISIBLE);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							new Task().executeOnExecutor(Executors.newCachedThreadPool(), "indiana_selectQAll");
						}
					}).start();;
					break;
				}
			}
		});
	}

	// 网络访问异步操作
	private class Task extends AsyncTask<String, Void, String> {
		// Page and generation of this request, taken when it is created.
		private final int page = intPageNow;
		private final int generation = requestGeneration;
		// Rows and payload parsed in the background and applied on the UI thread.
		private final List<Personal_News_Fragment1_Bean> rows = new ArrayList<Personal_News_Fragment1_Bean>();
		/**
		 * Raw JSON array text from the response. It stays null if the request returned null or the
		 * response JSON could not be read, and then hashMap is left unchanged.
		 */
		private String payload;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
		}

		/**
		 * Posts to URLUtils.url plus the endpoint name passed as params[0]. It always returns
		 * null; results reach onPostExecute only through rows and payload.
		 */
		protected String doInBackground(String... params) {
			System.out.println("params[0]=" + params[0]);
			try {
				String responseString = HttpPostUnit.otherHttpPostString3(URLUtils.url + params[0],
						"user_id", MySharePreferences.GetUser_ID(Snatch_RecordActivity.this),
						"pageSize", pageSize, "pageNow", String.valueOf(page));
				if (responseString != null) {
					JSONObject jsonObject = new JSONObject(responseString);
					payload = jsonObject.getString("夺宝记录的数据");
					System.out.println("message=" + payload);
					Gson gson = new Gson();
					List<Snatch_RecordActivity_Entity> ps = gson.fromJson(payload,
							new TypeToken<List<Snatch_RecordActivity_Entity>>() {
							}.getType());

					// Each entity becomes one bean. The title joins goods_name and
					// goods_description with no separator. Image paths are prefixed with
					// URLUtils.url, so a photo1 of "a.png" becomes URLUtils.url + "a.png".
					// lottery_time is read as epoch milliseconds and formatted as yyyy-MM-dd
					// HH:mm:ss.
					for (int i = 0; i < ps.size(); i++) {
						goods_description = ps.get(i).getGoods_description();
						goods_name = ps.get(i).getGoods_name();
						ps.get(i).getIndiana_id();
						periods = ps.get(i).getPeriods();
						photo1 = ps.get(i).getPhoto1();
						total_person = ps.get(i).getTotal_person();
						surplus_person = ps.get(i).getSurplus_person();
						number = ps.get(i).getNumber();
						stages_id = ps.get(i).getStages_id();
						state = ps.get(i).getState();
						user_name = ps.get(i).getUser_name();
						lottery_time = ps.get(i).getLottery_time();
						lucky_number = ps.get(i).getLucky_number();
						pictrue = ps.get(i).getPictrue();
						number1 = ps.get(i).getNumber1();
						virtual_goods = ps.get(i).getVirtual_goods();
						prefecture = ps.get(i).getPrefecture();
						stages_id = ps.get(i).getStages_id();
						goods_id = ps.get(i).getGoods_id();
						Date date = new Date(lottery_time);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String zhanshiUrl = URLUtils.url + photo1;
						String houjiangzhetouxiangUrl = URLUtils.url + pictrue;
						System.out.println(houjiangzhetouxiangUrl);
						rows.add(new Personal_News_Fragment1_Bean(zhanshiUrl, houjiangzhetouxiangUrl, goods_name
								+ goods_description, total_person, surplus_person, number, user_name, number1,
								lucky_number, sdf.format(date) + "", state, stages_id, number, prefecture,
								goods_id, virtual_goods,periods));

					}
				} else {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * A stale Task (its generation no longer current) only stops the refresh indicator. It
		 * leaves list, adapter and loading untouched.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (generation != requestGeneration) {
				listview.onRefreshComplete();
				return;
			}
			loading = false;
			if (payload != null) {
				message1 = payload;
				// 按页码保存返回的内容
				hashMap.put(page, payload);
			}
			// Page 1 replaces the list even when rows is empty. Later pages append, and their rows
			// are dropped if no page-1 list exists yet.
			if (page == 1) {
				list = rows;
			} else if (list != null) {
				list.addAll(rows);
			}
			// Empty state depends only on page 1's stored payload being exactly "[]"; the current
			// tab chooses the hint text. When page 1 has never stored a payload, visibility is
			// left as it was.
			String message = hashMap.get(1);
			if (message != null)
				if (message.equals("[]")) {
					listview.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					if (currentTab == 0) {
						tishiText.setText("还没有正在进行的夺宝哦");
					} else if (currentTab == 1) {
						tishiText.setText("还没有已揭晓的夺宝哦");
					} else if (currentTab == 2) {
						tishiText.setText("还没有夺宝记录哦");
					}
				} else {
					listview.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
				}
			// A new adapter is bound only for page 1, wrapping the list just set above. Later
			// pages rely on that adapter seeing the appended rows.
			if (page == 1) {
				adapter = new Snatch_Record_Adapter(list, getApplicationContext(), Snatch_RecordActivity.this,
						user_name1);
				System.out.println("进来了----------------");
				listview.setAdapter(adapter);
			}
			// Uses the latest payload, so a later page returning "[]" changes only the pull-up
			// footer labels; rows already shown stay visible.
			if (message1 != null && message1.equals("[]")) {
				ILoadingLayout proxy = listview.getLoadingLayoutProxy(false, true);
				proxy.setPullLabel("没有数据了哦！");
				proxy.setRefreshingLabel("没有数据了哦！");
				proxy.setReleaseLabel("没有数据了哦！");
			} else {
				ILoadingLayout proxy = listview.getLoadingLayoutProxy(false, true);
				proxy.setPullLabel("上拉刷新...");
				proxy.setRefreshingLabel("正在努力刷新中...");
				proxy.setReleaseLabel("够了，可以放开了...");
			}

			if (adapter != null)
				adapter.notifyDataSetChanged();

			// 监听listview的点击事件
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!Tool.isFastDoubleClick()) {
						// The pull-to-refresh list places a header row before the data, so the
						// position is shifted by one to index the list.
						position = position - 1;
						Intent intent;
						System.out.println("list.get(arg2).getState()=" + list.get(position).getState());
						// State "0" opens the to-be-unveiled details screen. Any other state opens
						// the published details screen, and states other than "1" also pass the
						// lucky number and total person count.
						if (list.get(position).getState().equals("0")) {
							intent = new Intent(Snatch_RecordActivity.this,
									Product_Details_To_Be_Unveiled2Activity.class);
							for (int i = 0; i < list.size(); i++) {
								intent.putExtra("goods_id", list.get(position).getGoods_id());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("prefecture", list.get(position).getPrefecture());
								System.out.println("list.get(arg2).getGoods_id()=" + list.get(position).getGoods_id());
							}
						} else if (list.get(position).getState().equals("1")) {
							intent = new Intent(Snatch_RecordActivity.this, Product_Details_PublishedActivity.class);
							for (int i = 0; i < list.size(); i++) {
								intent.putExtra("goods_id", list.get(position).getGoods_id());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("prefecture", list.get(position).getPrefecture());
								System.out.println("list.get(arg2).getGoods_id()=" + list.get(position).getGoods_id());
							}
						} else {
							intent = new Intent(Snatch_RecordActivity.this, Product_Details_PublishedActivity.class);
							for (int i = 0; i < list.size(); i++) {
								intent.putExtra("goods_id", list.get(position).getGoods_id());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("prefecture", list.get(position).getPrefecture());
								intent.putExtra("lucky_number", list.get(position).getHuojiangzhexingyunhaoma());
								intent.putExtra("total_person", list.get(position).getZongxu());
								System.out.println("list.get(arg2).getGoods_id()=" + list.get(position).getGoods_id());
							}
						}
						startActivity(intent);
					}
				}
			});
			// Ends the pull indicator for both pull-down and pull-up, whichever started this Task.
			listview.onRefreshComplete();
		}
	}

}
