/*
 * Shows a pull-to-refresh grid of announced goods with countdowns, fetching six items a page from
 * the server's goods_getGoodsNew call. onCreate, pull-down, pull-up and the last-item listener
 * each set intPageNow and queue a Task on the serial executor. The Task fetches and parses one
 * page on a worker thread. On the UI thread it replaces list1 for page 1 or appends to it, then
 * builds or refreshes the adapter and the click listener. Refresh queues message 4, which makes
 * the handler reload page 1 five seconds later.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtaria.adapter.Newst_Acounce_listiew1_Adapter;
import com.evtaria.data.Newst_Acounce_listiew1_Bean;
import com.evtaria.entity.Newst_Announce_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CustomProgressDialog3;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must run inside a MyTabHostActivity, since onKeyDown casts getParent to that class.
 */
public class Newst_AnnounceActivity extends Activity {

	/**
	 * Holds every item shown so far. A page-1 result replaces it with a new list, so the new list
	 * reaches the screen only because page 1 also builds a fresh adapter over it.
	 */
	private List<Newst_Acounce_listiew1_Bean> list1 = new ArrayList<>();
	private Newst_Acounce_listiew1_Adapter listiew1_Adapter;
	private PullToRefreshGridView listView;
	/**
	 * Entities of the last parsed page. The per-item fields below are overwritten for each entity
	 * in turn and used only to build that entity's bean.
	 */
	private List<Newst_Announce_Entity> ps;
	private String periods;
	private String total_person, participant_person;
	private String photo1 , lucky_number;
	private String price;
	private String user_id;
	private String user_name, state;
	private String goods_id;
	private String stage_id;
	private String goods_name;
	private long lottery_time,count_down,sellfinshed;
	/**
	 * Page size and first page as text, parsed once into the int fields that requests actually
	 * use.
	 */
	private String pageSize = "6";
	private String pageNow = "1";
	private String virtual_goods, prefecture;
	/**
	 * Reset to 6 by every Task before posting, whatever page is asked for.
	 */
	private int intPageSize = Integer.valueOf(pageSize);
	/**
	 * A value of 1 makes the next Task fetch from the start and makes its onPostExecute replace
	 * list1.
	 */
	private int intPageNow = Integer.valueOf(pageNow);
	// True from a next-page request until its Task has finished.
	private boolean loading;
	private HashMap<Integer, Integer> hashMap = new HashMap<>();
	private int i = 0;
	/**
	 * Visible when the last load got no response or list1 is empty, hidden otherwise.
	 */
	private	Button xialaBtn ;
	/**
	 * Dismissed at the end of each Task's onPostExecute. Dismissing an already closed dialog again
	 * does nothing visible.
	 */
	private CustomProgressDialog3 pd ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newest_announce);
		hashMap.put(1, 1);
		// Not cancelable, so the screen stays covered until the first Task reaches pd.dismiss.
		pd = new CustomProgressDialog3(this, R.style.dialog);
		pd.setCancelable(false);
		pd.show();
		findId();
		// Every Task runs one at a time on the serial executor. Tasks share these fields without
		// locking.
		new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findId() {
		xialaBtn=(Button)findViewById(R.id.newst_announce_xialaBtn);
		listView = (PullToRefreshGridView) this.findViewById(R.id.newst_announce_listview);
		// Fires when the grid scrolls to its last item. This shares the loading flag with pull-up,
		// so neither queues another next page until some Task finishes.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Both branches advance the page, unless a next page is already loading. The task is
				// started without a parameter.
				if (loading) {
					return;
				}
				loading = true;
				if (intPageNow == 1) {
					intPageNow++;
				} else {
					intPageNow++;
				}
				// The Task reads intPageNow only when it starts on the worker, so it fetches the
				// page set here, e.g. 1 becomes 2 and pageNow=2 is posted.
				new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			// 下拉刷新
			public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {

				// A zero delay still runs the body on a later turn of the UI message loop. This
				// path neither checks nor sets loading, so it can queue behind a pending next-page
				// Task.
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Page 1 makes the Task's onPostExecute discard the current items and
						// build a new adapter.
						intPageNow = 1;
						new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 0);
					}
				}, 0);

			}

			// 上拉加载
			public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {

				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (loading) {
							return;
						}
						loading = true;
						intPageNow++;
						hashMap.put(1, intPageNow);
						new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 1);
					}
				}, 0);
			}
		});
	}

	// 为返回键添加点击事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key does anything: it is forwarded as message 5 to the parent tab host's
		// searchHandler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A parent that is not a MyTabHostActivity throws ClassCastException here.
			MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
			Message msg = new Message();
			msg.what = 5;
			tabHost.searchHandler.sendMessage(msg);
		}
		// Returning true for every key code consumes all key presses, not just back.
		return true;
	}

	/**
	 * This task loads one page in the background, then adds it to list1 and binds it to the grid
	 * on the UI thread.
	 */
	private class Task extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Kept on the Task so onPostExecute can tell a missing reply from an empty page.
		 */
		String response ;
		/**
		 * Milliseconds left for the entity being parsed, passed to its bean as text.
		 */
		long remainingMillis;
		/**
		 * Filled on the worker thread and merged into list1 only in onPostExecute, so this Task
		 * never touches list1 off the UI thread.
		 */
		private final List<Newst_Acounce_listiew1_Bean> loaded = new ArrayList<>();
		@Override
		protected Integer doInBackground(Integer... params) {
			// The Integer passed to execute is never read. The page comes from intPageNow as it
			// stands when this method runs.
			if (intPageNow == 1) {
				intPageSize = 6;
			} else {
				intPageSize = 6;
			}
			try {
				System.out.println(intPageNow);
				System.out.println(intPageSize);
				 response = HttpPostUnit.otherHttpPostString2(
						URLUtils.url + "goods_getGoodsNew", "pageSize", String.valueOf(intPageSize), "pageNow",
						String.valueOf(intPageNow));
				 
				  // The date of this remote reply is the reference clock for the countdowns below.
				  // If connecting fails, the IOException skips all parsing, even when a goods
				  // response has already arrived.
				  // 参考时钟的网址取自系统属性 "evtaria.clock.url"（默认百度）
				  URL url = new URL(System.getProperty("evtaria.clock.url", "https://www.baidu.com/"));  
                  URLConnection uc = url.openConnection();//生成连接对象  
                  uc.connect(); //发出连接  
                  // getDate returns the reply's Date header in epoch milliseconds, or 0 when the
                  // header is missing.
                  long ld = uc.getDate(); //取得网站日期时间  
                 
				if (response != null) {
					JSONObject json = new JSONObject(response);

					// The item list is read as text under key "1" and handed to Gson. A missing
					// key throws JSONException, which stops parsing.
					String p = json.getString("1");
					Gson gson = new Gson();
					ps = gson.fromJson(p, new TypeToken<List<Newst_Announce_Entity>>() {
					}.getType());
					for (int i = 0; i < ps.size(); i++) {
						periods = ps.get(i).getPeriods();
						total_person = ps.get(i).getTotal_person();
						goods_name = ps.get(i).getGoods_name();
						participant_person = ps.get(i).getParticipant_person();
						lottery_time = ps.get(i).getLottery_time();
						user_id = ps.get(i).getUser_id();
						user_name = ps.get(i).getUser_name();
						photo1 = ps.get(i).getPhoto1();
						state = ps.get(i).getState();
						price = ps.get(i).getPrice();
						goods_id = ps.get(i).getGoods_id();
						stage_id = ps.get(i).getStages_id();
						lucky_number = ps.get(i).getLucky_number();
						virtual_goods = ps.get(i).getVirtual_goods();
						sellfinshed=ps.get(i).getSellfinshed();
						prefecture= ps.get(i).getPrefecture();
						count_down =ps.get(i).getCount_down();
						long phonetime= new Date().getTime();
						String time= TimeUtils.Time7(lottery_time);
						// xyzTime is how far the reference clock runs ahead of the phone, so the
						// phone clock cancels out. With ld 10,000, phone 9,000 and sellfinshed
						// 15,000, xyzTime is 1,000 and remainingMillis is 15,000 - 9,000 - 1,000 =
						// 5,000, which is sellfinshed - ld. If getDate gave 0, remainingMillis
						// equals sellfinshed.
						long xyzTime=ld-phonetime;
						remainingMillis=sellfinshed-phonetime-xyzTime;
						// Entities without a state are dropped. This is why the click handler can
						// call getState().equals without a null check.
						if (state!= null) {
							loaded.add(new Newst_Acounce_listiew1_Bean(periods, goods_name, total_person,
									lucky_number, participant_person, time, user_id, user_name,
									photo1, state, total_person, virtual_goods, goods_id, stage_id,prefecture,String.valueOf(remainingMillis),stage_id));
						}
					}

				} else {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The choice depends on intPageNow when this runs on the UI thread, not when the
			// request was made. A pull-down therefore replaces all items instead of adding to
			// them.
			if (intPageNow == 1) {
				list1 = new ArrayList<>();
			}
			list1.addAll(loaded);
			// Clearing the flag here, whichever Task finishes, lets the last-item and pull-up
			// listeners request again.
			loading = false;
			if(response != null && list1.size()!=0){
				xialaBtn.setVisibility(View.GONE);
			}else{
				xialaBtn.setVisibility(View.VISIBLE);
			}
			try {
				// Page 1 builds a fresh adapter with start 0. Later pages reuse the existing
				// adapter, once a page 1 load has built one, with start 1.
				if (intPageNow == 1) {
					// The replaced adapter's countdowns stop; the new adapter starts its own.
					if (listiew1_Adapter != null) {
						listiew1_Adapter.cancelTimers();
					}
					 listiew1_Adapter = new Newst_Acounce_listiew1_Adapter(list1, Newst_AnnounceActivity.this,
							listView, Newst_AnnounceActivity.this);
					listiew1_Adapter.setStart(0);
					listView.setAdapter(listiew1_Adapter);
				} else if (listiew1_Adapter != null) {
					 listiew1_Adapter.setStart(1);
					listiew1_Adapter.notifyDataSetChanged();
				}

				// The listener is replaced after each load. It reads list1 at click time, so it
				// always sees the current list.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (Tool.isFastDoubleClick()) {
							return;
						}
						// An empty list1 returns before any position is read. After this check,
						// only states "1" and "3" open the details screen; a click on any other
						// state does nothing.
						if(list1.size()==0){
							return;
						}
						// 引入要关联的Intent
						if(list1.get(position).getState().equals("1")){
						// For state "1", the details screen opens if any one of these five values
						// is set. It also gets prefecture and a stages_id taken from getStage_id.
						if (list1.get(position).getGoods_id() != null || list1.get(position).getUser_id() != null
								|| list1.get(position).getLucky_number() != null || list1.get(position).getTotal_person() != null
								|| list1.get(position).getVirtual_goods() != null) {
						
							Intent intent = new Intent(Newst_AnnounceActivity.this, Product_Details_PublishedActivity.class);
							// Each pass writes the same extras for the clicked position, so the
							// intent ends up as after one pass.
							for (int i = 0; i < list1.size(); i++) {
								intent.putExtra("goods_id", list1.get(position).getGoods_id());
								intent.putExtra("stages_id", list1.get(position).getStage_id());
								intent.putExtra("user_id", list1.get(position).getUser_id());
								intent.putExtra("virtual_goods", list1.get(position).getVirtual_goods());
								intent.putExtra("prefecture", list1.get(position).getPrefecture());
								intent.putExtra("lucky_number", list1.get(position).getLucky_number());
								intent.putExtra("total_person", list1.get(position).getTotal_person());
									
							}
							startActivity(intent);
							return;
						
						}
						}
						else if(list1.get(position).getState().equals("3")){
							if (list1.get(position).getGoods_id() != null || list1.get(position).getStages_id() != null|| list1.get(position).getUser_id() != null
									|| list1.get(position).getLucky_number() != null || list1.get(position).getTotal_person() != null
									|| list1.get(position).getVirtual_goods() != null) {
									
										Intent intent = new Intent(Newst_AnnounceActivity.this, Product_Details_PublishedActivity.class);
										for (int i = 0; i < list1.size(); i++) {
											intent.putExtra("goods_id", list1.get(position).getGoods_id());
											intent.putExtra("stages_id", list1.get(position).getStages_id());
											intent.putExtra("user_id", list1.get(position).getUser_id());
											intent.putExtra("lucky_number", list1.get(position).getLucky_number());
											intent.putExtra("total_person", list1.get(position).getTotal_person());
											intent.putExtra("virtual_goods", list1.get(position).getVirtual_goods());
											
										}
										startActivity(intent);
										return;
									
										} 
							
						}
					}
				});
				// onRefreshComplete ends any pull animation. An IllegalStateException thrown
				// anywhere above skips both this line and the dialog dismissal.
				listView.onRefreshComplete();
				pd.dismiss();
			} catch (IllegalStateException e) {
				
			}
		}
	}

	private class UpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			new Task().executeOnExecutor(Executors.newCachedThreadPool());
			super.onPostExecute(result);
		}

	}

	private class DownTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			new Task().executeOnExecutor(Executors.newCachedThreadPool());
			super.onPostExecute(result);
		}

	}
	
	
	
	
	
	/**
	 * Created while the activity is constructed on the UI thread, so its cases run there and may
	 * touch views and list1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds a page-1 adapter like onPostExecute does, but without setStart. Its click
			// listener checks neither the item state nor an empty list.
			case 2:
						if (intPageNow == 1) {
							if (listiew1_Adapter != null) {
								listiew1_Adapter.cancelTimers();
							}
							 listiew1_Adapter = new Newst_Acounce_listiew1_Adapter(list1, Newst_AnnounceActivity.this,
									listView, Newst_AnnounceActivity.this);
							listView.setAdapter(listiew1_Adapter);
							
						} 
						if (listiew1_Adapter != null) {
							listiew1_Adapter.notifyDataSetChanged();
						}
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (Tool.isFastDoubleClick()) {
									return;
								}
								// 引入要关联的Intent
								if (list1.get(position).getGoods_id() != null
										|| list1.get(position).getUser_id() != null
										|| list1.get(position).getLucky_number() != null
										|| list1.get(position).getTotal_person() != null
										|| list1.get(position).getVirtual_goods() != null) {
									Intent intent = new Intent(Newst_AnnounceActivity.this,
											Product_Details_PublishedActivity.class);
									for (int i = 0; i < list1.size(); i++) {
										intent.putExtra("goods_id", list1.get(position).getGoods_id());
										intent.putExtra("stages_id", list1.get(position).getStage_id());
										intent.putExtra("user_id", list1.get(position).getUser_id());
										intent.putExtra("virtual_goods", list1.get(position).getVirtual_goods());
										intent.putExtra("prefecture", list1.get(position).getPrefecture());
										intent.putExtra("lucky_number", list1.get(position).getLucky_number());
										intent.putExtra("total_person", list1.get(position).getTotal_person());
									}
									startActivity(intent);
									return;
								}
							}
						});
					break;
			// Switches to pull-down only and schedules a page-1 reload 5,000 ms later. It then
			// sets the loading texts on both ends and returns to both directions in the same call.
			case 4:
				listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						intPageNow = 1;
						// intPageNow is reset before setRefreshing, so the reload started from
						// here fetches the first page.
						listView.setRefreshing();
					}
				}, 5000);

				ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, true);
				startLabels.setPullLabel("正在载入，请等待…");// 刚下拉时，显示的提示
				startLabels.setRefreshingLabel("中奖商品可以折换成现金哟~！");
				startLabels.setReleaseLabel("中奖商品可以折换成现金哟~！");
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				break;
			
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdowns would otherwise run on and call Refresh after the screen is gone.
		if (listiew1_Adapter != null) {
			listiew1_Adapter.cancelTimers();
		}
	}

	/**
	 * Sets the texts on both ends, then queues message 4. When the handler later handles it on the
	 * UI thread, it sets its own pull, refreshing and release texts, so these last only until
	 * then.
	 */
	public void Refresh() {
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, true);
		startLabels.setPullLabel("正在开奖，请稍后。。。");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在开奖，请稍后。。。");
		startLabels.setReleaseLabel("正在开奖，请稍后。。。");
		Message m = new Message();
		m.what = 4;
		handler.sendMessage(m);
	}

}
