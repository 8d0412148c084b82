/*
 * Shows paged search results for the keyword in extra "parameter" and keeps a cart counter button
 * up to date. Task posts the keyword, page number and page size, then turns each returned product
 * into a Search_Result_Bean. onPostExecute replaces the list for page 1 and appends for later
 * pages. Pulling down resets to page 1, and pulling up advances one page. Adding from a row
 * broadcasts 加入清单 and raises the counter; tapping the counter broadcasts 跳转清单, which also closes
 * this screen through its own receiver.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Search_Result_Adapter;
import com.evtaria.adapter.Search_Result_Adapter.HolderClickListener;
import com.evtaria.data.Search_Result_Bean;
import com.evtaria.entity.All_Products_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果：按关键字（extra "parameter"）分页查询 goods_search，可加入清单，点击进入该期详情
 */
public class Search_ResultActivity extends SwipeBackActivity {
	private PullToRefreshListView listView;
	private Button cat_btn;// 清单数量
	private LinearLayout tishiLinear;
	private String parameter;// 搜索关键字
	/**
	 * Sent as a string, so each request asks for 10 rows.
	 */
	private String pageSize = "10";
	/**
	 * 1-based page sent to the server. onPostExecute steps it back when a later page comes back
	 * empty.
	 */
	private int intPagenow = 1;
	private List<Search_Result_Bean> list = new ArrayList<Search_Result_Bean>();
	private Search_Result_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		parameter = getIntent().getStringExtra("parameter");

		// 跳转清单时关闭本页
		IntentFilter filter = new IntentFilter();
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, filter);

		findID();
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The counter shows the size of MyTabHostActivity.ps only when a user id is stored and ps
		// exists; otherwise it shows 0.
		if (!MySharePreferences.GetUser_ID(this).equals("")
				&& MyTabHostActivity.ps != null) {
			cat_btn.setText(String.valueOf(MyTabHostActivity.ps.size()));
		} else {
			cat_btn.setText("0");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("跳转清单")) {
				finish();
			}
		}
	};

	private void findID() {
		((TextView) findViewById(R.id.search_result_title)).setText(parameter);
		tishiLinear = (LinearLayout) findViewById(R.id.search_result_tishiLinear);
		findViewById(R.id.search_result_returnbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		cat_btn = (Button) findViewById(R.id.search_result_gouwucheText);
		cat_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("跳转清单");
				// This activity also listens for this action, so its own receiver calls finish as
				// well.
				sendBroadcast(intent);
				finish();
			}
		});

		adapter = new Search_Result_Adapter(list, this, this);
		adapter.SetOnSetHolderClickListener(new HolderClickListener() {
			@Override
			public void onHolderClick(Drawable drawable, int[] start_location,
					int tag) {
				// The counter text stands for the cart size, and at 35 any further add is refused.
				if (Integer.valueOf(cat_btn.getText().toString()) == 35) {
					Toast.makeText(getApplicationContext(), "清单最多能加入35件商品哟！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The add broadcast goes out whether or not the item is new; only a stage not yet
				// in the cart raises the counter text by one.
				Intent intent = new Intent();
				intent.setAction("加入清单");
				sendBroadcast(intent);
				if (isInCart(tag)) {
					Toast.makeText(getApplicationContext(), "您的购物车已有此件商品",
							Toast.LENGTH_SHORT).show();
				} else {
					cat_btn.setText(String.valueOf(Integer.valueOf(cat_btn
							.getText().toString()) + 1));
				}
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		// BOTH enables pull-down refresh and pull-up paging.
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 makes onPostExecute clear the list before adding the rows.
				intPagenow = 1;
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				intPagenow++;
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头部占一个位置
				int index = position - 1;
				// position includes the list header, so data row 0 arrives as position 1. Taps
				// outside the data and repeated quick taps are ignored.
				if (Tool.isFastDoubleClick() || index < 0 || index >= list.size()) {
					return;
				}
				Intent intent = new Intent(Search_ResultActivity.this,
						Product_Details_To_Be_Unveiled2Activity.class);
				intent.putExtra("goods_id", list.get(index).getGoods_id());
				intent.putExtra("stages_id", list.get(index).getStages_id());
				intent.putExtra("virtual_goods", list.get(index).getVirtual_goods());
				intent.putExtra("prefecture", list.get(index).getPrefecture());
				startActivity(intent);
			}
		});
	}

	// 清单里是否已有该期商品
	private boolean isInCart(int position) {
		// Matches on stage id, so the same goods in a different stage counts as not in the cart.
		String stages_id = list.get(position).getStages_id();
		for (int i = 0; i < ShoppingCanst.list.size(); i++) {
			if (stages_id.equals(ShoppingCanst.list.get(i).getStages_id())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取一页搜索结果
	 */
	private class Task extends AsyncTask<Void, Void, List<Search_Result_Bean>> {

		@Override
		protected List<Search_Result_Bean> doInBackground(Void... params) {
			String str = HttpPostUnit.otherHttpPostString3(URLUtils.url
					+ "goods_search", "parameter", parameter, "pageNow",
					String.valueOf(intPagenow), "pageSize", pageSize);
			// A null response returns null, which onPostExecute reports as a network error. A JSON
			// error instead returns the rows built so far.
			if (str == null) {
				return null;
			}
			List<Search_Result_Bean> page = new ArrayList<Search_Result_Bean>();
			try {
				String result = new JSONObject(str).getString("1");
				List<All_Products_Entity> ps = new Gson().fromJson(result,
						new TypeToken<List<All_Products_Entity>>() {
						}.getType());
				// The joined count is total minus surplus; for example, 100 and 37 give "63".
				for (All_Products_Entity e : ps) {
					// 已参与 = 总需 - 剩余
					String canyu = String.valueOf(Integer.valueOf(e.getTotal_person())
							- Integer.valueOf(e.getSurplus_person()));
					// The image URL is the base URL followed by photo1, and the title looks like
					// "[第12期]" followed by the goods name.
					page.add(new Search_Result_Bean(URLUtils.url + e.getPhoto1(),
							R.drawable.gouwuche, "[第" + e.getPeriods() + "期]"
									+ e.getGoods_name(), e.getGoods_description(),
							canyu, e.getTotal_person(), e.getPrefecture(),
							e.getStages_id(), e.getGoods_id(), e.getVirtual_goods(),
							e.getPeriods()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return page;
		}

		@Override
		protected void onPostExecute(List<Search_Result_Bean> page) {
			super.onPostExecute(page);
			// The refresh indicator is stopped first, so it ends on failure too.
			listView.onRefreshComplete();
			if (page == null) {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty later page shows a toast and steps intPagenow back, so the next pull-up
			// asks for the same page again.
			if (intPagenow == 1) {
				list.clear();
			} else if (page.size() == 0) {
				Toast.makeText(getApplicationContext(), "没有数据了哦！", Toast.LENGTH_SHORT).show();
				intPagenow--;
			}
			list.addAll(page);
			adapter.notifyDataSetChanged();
			// The hint view appears only when the list holds no results at all.
			tishiLinear.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
