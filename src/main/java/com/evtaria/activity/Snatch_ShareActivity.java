/*
 * Shows a paged list of share posts fetched from the server, with pull-down to reload from page 1,
 * and pull-up or reaching the last row to fetch the next page. Each fetch is a Task that posts
 * pageSize and pageNow in the background and turns the JSON array under key "1" into row beans.
 * Its onPostExecute adds those rows to list, rebinds the adapter on page 1, switches the empty
 * hint and wires taps to open a detail screen with the row's fields. The listeners and the Tasks
 * share the page counter intpageNow and the loading flag. A separate HintCountdownTask shows a
 * banner text for about twenty seconds while key 1 of ShoppingCanst.first is unset, driving the
 * handler once per second.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Personal_News_Fragment3_Adapter;
import com.evtaria.data.Personal_News_Fragment3_Bean;
import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.entity.Bask_in_a_single_share_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:晒单列表页面
 */
public class Snatch_ShareActivity extends SwipeBackActivity {

	private PullToRefreshListView listView;// ListView的声明
	private Personal_News_Fragment3_Adapter adapter;// 适配器
	private String pageSize = "10";// listview每页的条数（先new的类型）

	private String pageNow = "1";// listview当前的页数（先new的类型）

	/**
	 * Page size sent with every request, parsed once from pageSize, so 10.
	 */
	private int intpageSize = Integer.valueOf(pageSize);// listview每页的条数（拿到的类型）

	/**
	 * Page number sent by the next Task: 1 at start and after a pull-down, and one more for each
	 * next-page load, so a second pull-up after the first load requests page 3.
	 */
	private int intpageNow = Integer.valueOf(pageNow);// listview当前的页数（拿到的类型）
	// True from a next-page request until its Task has finished.
	private boolean loading;

	/**
	 * Rows the adapter shows. A page-1 result replaces it with a new list, and each later page
	 * grows it, always on the main thread.
	 */
	private List<Personal_News_Fragment3_Bean> list = new ArrayList<Personal_News_Fragment3_Bean>();// 显示所用的集合
	private List<Personal_News_Fragment3_item_Bean> list1;// 显示图片所用的集合
	/**
	 * Raw array text of the latest parsed response, written on the background thread.
	 * onPostExecute then overwrites it with page 1's text from hashMap.
	 */
	private String message1;// 得到的JSONObject数据
	/**
	 * The scratch fields from here to single_photo5 hold one row's values while doInBackground
	 * builds its bean, and each row overwrites them.
	 */
	private String periods;// 期号
	private String number;// 第几人次
	private String goods_name;// 商品名称
	private String goods_description;// 商品描述
	private String lucky_number;// 幸运号
	private long lottery_time;// 开奖时间（得到的long类型的）
	private String pictrue;// 商品图片
	private String user_id;// 用户id
	private String user_name;// 用户昵称
	private String single_title;// 晒单抬头
	private String single_content;// 晒单内容
	private long singel_time;// 晒单时间（得到的long类型的）
	private String state;// 状态
	private String single_integral;// 得到的积分
	private String single_photo1;// 得到的图片1
	private String single_photo2;// 得到的图片2
	private String single_photo3;// 得到的图片3
	private String single_photo4;// 得到的图片4
	private String single_photo5;// 得到的图片5
	private TextView bask_in_a_single_share_paomading;// 所需的Textview
	/*
	 * 按页码保存每页返回的数据
	 */
	private Map<Integer, String> hashMap = new ConcurrentHashMap<Integer, String>();
	/**
	 * listview的提示
	 */
	private LinearLayout tishiLinear;// 拿到提示用的布局
	private TextView tishiText;// 拿到提示用的text

	/*
	 * 提示框已显示的秒数
	 */
	private int i = 0;

	/**
	 * Handles what 2, sent once a second by HintCountdownTask, by hiding the banner text when the
	 * counter i reads 19. What 1, sent when a request returns null, is received but changes
	 * nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				if (i == 19) {
					bask_in_a_single_share_paomading.setVisibility(View.GONE);
				}
				break;
			case 1:
				break;
			}
		};
	};
	private Task task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_in_a_single_share);
		System.out.println("进入页面了");

		findID();

		// 提示用的Task
		new HintCountdownTask().executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[] {});

		// 返回键被点击，关闭当前的页面
		findViewById(R.id.bask_in_a_single_share_returnbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Kept in a field so onDestroy can cancel it. Each Task gets its own cached thread pool,
		// so it runs alongside the hint countdown, which sleeps for about twenty seconds, instead
		// of queueing behind it.
		task = new Task();
		// 在数据没有加载完毕的时候，开一个线程用于加载这些数据
		task.executeOnExecutor(Executors.newCachedThreadPool(),
				new Void[] {});
	}

	/*
	 * 通过id找到所需的控件
	 */
	private void findID() {
		bask_in_a_single_share_paomading = (TextView) findViewById(R.id.bask_in_a_single_share_paomading);
		// 通过id找到控件

		listView = (PullToRefreshListView) findViewById(R.id.bask_in_a_single_share_listview);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 在listview拖向底部的时候执行下列的方法
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Posting with zero delay runs the check and update of loading and intpageNow on
				// the main thread, the same thread where onPostExecute clears loading.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Reaching the last item and pulling up each load the next page, unless
						// one is already loading.
						if (loading) {
							return;
						}
						loading = true;
						intpageNow++;
						new Task().executeOnExecutor(
								Executors.newCachedThreadPool(),
								new Void[] {});
					}
				}, 0);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A pull-down resets to page 1 without checking or setting loading, so its
						// result's onPostExecute replaces list and rebinds the adapter.
						intpageNow = 1;
						new Task().executeOnExecutor(
								Executors.newCachedThreadPool(),
								new Void[] {});
					}
				}, 0);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loading) {
							return;
						}
						loading = true;
						intpageNow++;
						new Task().executeOnExecutor(
								Executors.newCachedThreadPool(),
								new Void[] {});
					}
				}, 0);
			}
		});
		/*
		 * 提示框
		 */
		tishiLinear = (LinearLayout) findViewById(R.id.share_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.share_record_tishiText);
	}

	// 加载晒单列表的异步任务
	private class Task extends AsyncTask<Void, Void, Void> {
		/**
		 * Rows parsed by this Task alone. The background thread fills this list, never the list
		 * the adapter is showing, and onPostExecute merges it in.
		 */
		private final List<Personal_News_Fragment3_Bean> rows = new ArrayList<Personal_News_Fragment3_Bean>();

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("进来了+++++++++++");
			try {
				// Blocking POST with pageSize and pageNow as parameter pairs. On the first load it
				// sends 10 and 1. A null result goes to the else branch below.
				String message = HttpPostUnit.otherHttpPostString2(
						URLUtils.url + "single_baskSingleAll", "pageSize",
						String.valueOf(intpageSize), "pageNow",
						String.valueOf(intpageNow));
				System.out.println(message);
				if (message != null) {
					// 拿到JSONObject类型的数据
					JSONObject object = new JSONObject(message);
					// The rows arrive as a JSON array string under key "1". A missing key throws
					// JSONException, which is caught below and leaves rows empty.
					message1 = object.getString("1");
					// 拿到这个map进行存值，在后边进行判断
					hashMap.put(intpageNow, message1);
					System.out.println("message=" + message1);
					Gson gson = new Gson();
					List<Bask_in_a_single_share_Entity> shuju = gson.fromJson(
							message1,
							new TypeToken<List<Bask_in_a_single_share_Entity>>() {
							}.getType());
					for (int i = 0; i < shuju.size(); i++) {
						periods = shuju.get(i).getPeriods();
						number = shuju.get(i).getNumber();
						goods_name = shuju.get(i).getGoods_name();
						goods_description = shuju.get(i)
								.getGoods_description();
						lucky_number = shuju.get(i).getLucky_number();
						lottery_time = shuju.get(i).getLottery_time();
						pictrue = shuju.get(i).getPictrue();
						user_id = shuju.get(i).getUser_id();
						user_name = shuju.get(i).getUser_name();
						single_title = shuju.get(i).getSingle_title();
						single_content = shuju.get(i).getSingle_content();
						singel_time = shuju.get(i).getSingle_time();
						single_photo1 = shuju.get(i).getSingle_photo1();
						single_photo2 = shuju.get(i).getSingle_photo2();
						single_photo3 = shuju.get(i).getSingle_photo3();
						single_photo4 = shuju.get(i).getSingle_photo4();
						single_photo5 = shuju.get(i).getSingle_photo5();
						state = shuju.get(i).getState();
						single_integral = shuju.get(i).getSingle_integral();
						// Every row gets exactly five photo beans, each URLUtils.url plus that
						// photo's path, in order 1 to 5. The tap handler reads indices 0 to 4 of
						// this list.
						list1 = new ArrayList<Personal_News_Fragment3_item_Bean>();
						// 把它放到集合中
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo1));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo2));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo3));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo4));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo5));
						// 调用工具类进行时间的转换
						String lottery_time1 = TimeUtils.Time(lottery_time);
						String single_time = TimeUtils.Time(singel_time);
						// 存值并进行一一对应，在后面进行操作
						rows.add(new Personal_News_Fragment3_Bean(periods,
								number, goods_name, goods_description,
								lucky_number, lottery_time1, pictrue, user_id,
								user_name, single_title, single_content,
								single_time, list1, single_integral, state));
					}
					// 如果进来了，则说明了服务器端有问题
				} else {
					// Nothing is parsed in this case, so rows stays empty and onPostExecute
					// appends nothing.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A new list is made only for page 1, on the main thread, so the list shown and tapped
			// stays whole until the reload is in. Each page's rows are appended to the current list.
			if (intpageNow == 1) {
				list = new ArrayList<Personal_News_Fragment3_Bean>();
			}
			list.addAll(rows);
			// Cleared here so the next last-item or pull-up event can start another page.
			loading = false;
			// 如果把map中的 message1 的值拿出来进行判断看是否为“[]”
			if (message1 != null) {
				// Emptiness is judged from page 1 only. If page 3 returns "[]", page 1's stored
				// text is not "[]", so the list stays visible; only an empty first page swaps in
				// the hint layout. While no response has been parsed, message1 is null and
				// visibility is left unchanged.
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
			// 如果拿到的时候是最初始的页数，则给数据进行绑定相关的适配器
			if (intpageNow == 1) {
				// Page 1 gets a new adapter over the new list. Later pages rely only on the
				// notifyDataSetChanged call below.
				adapter = new Personal_News_Fragment3_Adapter(list,
						getApplicationContext(), Snatch_ShareActivity.this);
				listView.setAdapter(adapter);
			}
			// 在其他时候，只是进行刷新适配器，而不进行其他操作
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// 监听事件
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// A second tap in quick succession, as judged by Tool.isFastDoubleClick, opens
					// nothing.
					if(!Tool.isFastDoubleClick())
					{
					Intent intent = new Intent(
							Snatch_ShareActivity.this,
							Bask_in_a_single_share2Activity.class);
					// The ListView position is one higher than the index in list, so tapping the
					// first row at position 1 reads list.get(0).
					arg2 = arg2 - 1;
					for (int i = 0; i < list.size(); i++) {
						// 通过Bundle来传值
						Bundle bundle = new Bundle();
						bundle.putString("user_name",
								list.get(arg2).getUser_name());
						System.out.println("arg2=" + arg2);
						bundle.putString("periods", list.get(arg2).getPeriods());
						bundle.putString("goods_description", list.get(arg2)
								.getGoods_description());
						bundle.putString("goods_name", list.get(arg2)
								.getGoods_name());
						System.out
								.println(" list.get(arg2).getGoods_name()="
										+ list.get(arg2).getGoods_name());
						bundle.putString("single_title", list.get(arg2)
								.getSingle_title());
						bundle.putString("single_content",
								list.get(arg2).getSingle_content());
						// Photo indices 0 to 4 exist because doInBackground gives every row five
						// photo beans.
						bundle.putString("single_photo1",
								list.get(arg2).getList().get(0).getPhotoUrl());
						bundle.putString("single_photo2",
								list.get(arg2).getList().get(1).getPhotoUrl());
						bundle.putString("single_photo3",
								list.get(arg2).getList().get(2).getPhotoUrl());
						bundle.putString("single_photo4",
								list.get(arg2).getList().get(3).getPhotoUrl());
						bundle.putString("single_photo5",
								list.get(arg2).getList().get(4).getPhotoUrl());
						bundle.putString("pictrue", list.get(arg2).getPictrue());
						bundle.putString("number", list.get(arg2).getNumber());
						bundle.putString("lucky_number", list.get(arg2)
								.getLucky_number());
						bundle.putString("single_time", list.get(arg2)
								.getSingel_time());
						bundle.putString("lottery_time", list.get(arg2)
								.getLottery_time());
						intent.putExtras(bundle);
					}
					// The detail screen receives the tapped row's goods, user, share text, five
					// photo URLs and formatted times as string extras.
					startActivity(intent);
					}

				}
			});
			// Ends the pull-to-refresh indicator whether the request returned rows, returned none
			// or failed.
			listView.onRefreshComplete();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			System.out.println("线程摧毁");
		}
	}

	/**
	 * Runs in the background so its one-second sleeps do not block the main thread. Banner changes
	 * go through runOnUiThread and the handler.
	 */
	private class HintCountdownTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The hint counts down only while key 1 of ShoppingCanst.first is unset. The put below
			// sets it after the countdown, so later openings hide the hint at once.
			if (ShoppingCanst.first.get(1) == null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bask_in_a_single_share_paomading.setVisibility(View.VISIBLE);
					}
				});
				// Twenty passes: i goes from 0 to 20 with one what-2 message per second, about
				// twenty seconds in all, and the handler hides the banner when it sees i at 19.
				while (i < 20) {
					try {
						Thread.sleep(1000);
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
						i++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bask_in_a_single_share_paomading.setVisibility(View.GONE);
					}
				});
			}
			ShoppingCanst.first.put(1, 1);
			return null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the Task started in onCreate; the true argument lets its thread be
		// interrupted if it is still running. Tasks started by the refresh listeners are not kept
		// in a field.
		task.cancel(true);
		System.out.println("task.isCancelled()=" + task.isCancelled());
	}
}
