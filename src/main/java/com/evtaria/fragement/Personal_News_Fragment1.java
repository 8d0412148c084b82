/*
 * Shows one user's records as a paged pull-to-refresh list, fetched from the server eight at a
 * time. Pull-down resets the page to 1 and reloads after a one-second DownTask delay. Pull-up or
 * reaching the last row raises the page number, and UpTask then starts the same Task, guarded by
 * the loading flag. Task posts the request and builds beans off the main thread, then in
 * onPostExecute merges them into the shared list, switches between the list and the hint view, and
 * wires row taps to one of two detail screens.
 */
package com.evtaria.fragement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.activity.Product_Details_PublishedActivity;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.adapter.Personal_News_Fragment1_Adapter;
import com.evtaria.data.Personal_News_Fragment1_Bean;
import com.evtaria.entity.Personal_news_Entitiy;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_News_Fragment1 extends Fragment {
	private PullToRefreshListView listview;
	/**
	 * Both paging values are kept as strings and parsed once into the int fields below, so the
	 * first request asks for page 1 with 8 rows.
	 */
	private String pageSize = "8"; // 设置每一页显示的条数
	private String pageNow = "1"; // 设置当前页
	int intIageSize = Integer.valueOf(pageSize);
	int intPagenow = Integer.valueOf(pageNow);
	// True from a next-page request until its Task has finished.
	private boolean loading;
	private List<Personal_News_Fragment1_Bean> list = new ArrayList<Personal_News_Fragment1_Bean>();
	private Personal_News_Fragment1_Adapter adapter;
	private View view;
	/**
	 * These fields from message1 through goods_id are scratch slots overwritten by each parsed
	 * row, so after a page they hold the last row's values; the adapter built on page 1 receives
	 * whatever number holds then.
	 */
	private String message1;
	private String goods_name;
	private long lottery_time;
	private String lucky_number;
	private String periods;
	private String photo1;
	private String pictrue;
	private String state;
	private String total_person;
	private String number;
	private String stages_id;
	/*
	 * 用来接收跳转过来的参数
	 */
	private String user_id1;
	private String user_name1;

	private String prefecture;
	private LinearLayout tishiLinear;
	private TextView tishiText;
	private String virtual_goods;
	private String user_name;
	private String surplus_person;
	private String number1;
	private String goods_id;
	/**
	 * Raw records JSON text keyed by page number; only the page 1 entry is ever read back, for the
	 * empty-list check.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private Activity activity;

	public Personal_News_Fragment1() {
	}

	/**
	 * The user id is sent with every request, and both ids go to the adapter; a null activity is
	 * replaced by getActivity() in onCreateView.
	 */
	public Personal_News_Fragment1(String user_id1, String user_name1,
			Activity activity) {
		this.user_id1 = user_id1;
		this.user_name1 = user_name1;
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
		}
		// The views must be found before the first Task runs, because its onPostExecute touches
		// listview and the hint views.
		view = inflater.inflate(R.layout.personal_news_fragment1, null);
		findId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Task task = new Task();
				task.execute();
			}

		}).start();

		return view;
	}

	private void findId() {
		listview = (PullToRefreshListView) view
				.findViewById(R.id.personal_news_fragment1_listview);

		// BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

		listview.setOnLastItemVisibleListener(new MyOnLastItemVisibleListener());
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Reset before DownTask so the Task it starts fetches page 1 and
						// onPostExecute replaces the list.
						intPagenow = 1;
						DownTask dt = new DownTask();
						dt.execute();
					}

				}, 0);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Pull-up raises the page before loading, so from page 1 the next request
						// asks for page 2.
						// Reaching the last row and pulling up each load the next page, unless one is
						// already loading.
						if (loading) {
							return;
						}
						loading = true;
						intPagenow++;
						UpTask dt = new UpTask();
						dt.execute();
					}

				}, 0);
			}
		});
		tishiLinear = (LinearLayout) view
				.findViewById(R.id.personal1_duobao_record_tishiLinear);
		tishiText = (TextView) view
				.findViewById(R.id.personal1_duobao_record_tishiText);

	}

	/**
	 * Loads the next page when the last row scrolls into view, sharing the loading guard with
	 * pull-up so the two cannot request the same page twice.
	 */
	private class MyOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			listview.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (loading) {
						return;
					}
					loading = true;
					intPagenow++;
					UpTask dt = new UpTask();
					dt.execute();
				}

			}, 0);
		}
	}

	/**
	 * Fetches the page held in intPagenow, which is read both when the request is built and again
	 * in onPostExecute. Parsed beans collect in rows and reach the shared list only on the main
	 * thread.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		private final List<Personal_News_Fragment1_Bean> rows = new ArrayList<Personal_News_Fragment1_Bean>();

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("intPagenow=" + intPagenow);
			Message message = new Message();
			// Posts user_id, pageSize and pageNow; a null reply means the request failed and is
			// reported through the handler.
			String string = HttpPostUnit.otherHttpPostString3(URLUtils.url
					+ "users_getUsersTRDB", "user_id", user_id1, "pageSize",
					String.valueOf(intIageSize), "pageNow",
					String.valueOf(intPagenow));
			if (string != null) {
				System.out.println("string=" + string);
				try {
					JSONObject jsonObject = new JSONObject(string);
					// getString throws JSONException when the key is absent; the catch then leaves
					// rows empty, and the message still goes out with what 0, which the handler
					// ignores.
					String result = jsonObject.getString("夺宝记录的数据");
					System.out.println("result=" + result);
					if (result == null) {
						Toast.makeText(getActivity(), "没有数据了哦~", Toast.LENGTH_SHORT)
								.show();
					}
					message1 = jsonObject.getString("夺宝记录的数据");
					// Remembered per page so onPostExecute can judge emptiness by page 1 alone.
					hashMap.put(intPagenow, message1);

					System.out.println("message=" + message1);

					Gson gson = new Gson();
					List<Personal_news_Entitiy> md = gson.fromJson(result,
							new TypeToken<List<Personal_news_Entitiy>>() {
							}.getType());

					for (int i = 0; i < md.size(); i++) {
						goods_name = md.get(i).getGoods_name();
						lottery_time = md.get(i).getLottery_time();
						lucky_number = md.get(i).getLucky_number();
						periods = md.get(i).getPeriods();
						photo1 = md.get(i).getPhoto1();
						pictrue = md.get(i).getPictrue();
						state = md.get(i).getState();

						total_person = md.get(i).getTotal_person();
						number = md.get(i).getNumber();
						user_name = md.get(i).getUser_name();
						surplus_person = md.get(i).getSurplus_person();
						number1 = md.get(i).getNumber1();
						stages_id = md.get(i).getStages_id();
						prefecture = md.get(i).getPrefecture();
						virtual_goods = md.get(i).getVirtual_goods();
						goods_id = md.get(i).getGoods_id();
						periods = md.get(i).getPeriods();
						String time = TimeUtils.Time2(lottery_time);
						// The title puts the period number in bracket text before the goods name,
						// so periods "12" and name "X" give "[第12期]X"; both image paths are
						// prefixed with the server base URL.
						rows.add(new Personal_News_Fragment1_Bean(URLUtils.url
								+ photo1, URLUtils.url + pictrue, "[第"
								+ periods + "期]" + goods_name, total_person,
								surplus_person, number, user_name, number1,
								lucky_number, time, state, stages_id, number,
								prefecture,
								goods_id, virtual_goods,
								periods));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// Only this case reaches the handler's toast.
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			/*--------------------------判断有无数据---------------------------------*/
			super.onPostExecute(result);
			// Page 1 starts a new list, here on the main thread, so the rows shown stay tappable
			// until the reload is in. Each page's rows are appended to the same list, which the
			// adapter built on page 1 also holds.
			if (intPagenow == 1) {
				list = new ArrayList<Personal_News_Fragment1_Bean>();
			}
			list.addAll(rows);
			// Clearing the flag here lets the next scroll or pull-up request another page.
			loading = false;
			if (message1 != null) {
				// Page 1's text decides the empty state, so if page 3 returns "[]" while page 1
				// had rows, the list stays visible. Until a reply has parsed, message1 is null and
				// the views are left as they are.
				message1 = hashMap.get(1);
			    if ("[]".equals(message1)) {
					listview.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				} else {
					listview.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}
			
			
			// The adapter is rebuilt only for page 1, since a reload swaps in a new list object;
			// later pages add to that same list and just notify.
			if (intPagenow == 1) {
				adapter = new Personal_News_Fragment1_Adapter(list,
						getActivity(), user_id1, user_name1, number,
						activity);
				listview.setAdapter(adapter);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Reinstalled after every load; the handler reads the list field at tap time, so it
			// always sees the current list.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// 列表带有下拉刷新的头部，位置需减一
					int index = position - 1;
					if (!Tool.isFastDoubleClick()) {
						Intent intent;
						// Both branches pass goods, period and virtual-goods ids; only the
						// unrevealed screen also gets prefecture.
						if (list.get(index).getState().equals("3")) {// 已揭晓
							intent = new Intent(getActivity(),
									Product_Details_PublishedActivity.class);
							intent.putExtra("goods_id", list.get(index)
									.getGoods_id()); // 商品ID
							intent.putExtra("stages_id", list.get(index)
									.getStages_id()); // 期数ID
							intent.putExtra("virtual_goods",
									list.get(index).getVirtual_goods());
						} else {// 未揭晓
							intent = new Intent(getActivity(),
									Product_Details_To_Be_Unveiled2Activity.class);
							intent.putExtra("goods_id", list.get(index)
									.getGoods_id()); // 商品ID
							intent.putExtra("stages_id", list.get(index)
									.getStages_id()); // 期数ID
							intent.putExtra("virtual_goods",
									list.get(index).getVirtual_goods());
							intent.putExtra("prefecture",
									list.get(index).getPrefecture());
						}
						startActivity(intent);
					}
				}

			});
			// Ends the pull indicator for either direction, after the data and adapter are
			// updated.
			listview.onRefreshComplete();
		}
	}

	/**
	 * Does no work in the background; it only hops to the main thread, where onPostExecute starts
	 * Task for the already raised page number.
	 */
	private class UpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Task task = new Task();
			task.execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Waits one second off the main thread before starting Task for page 1, so the refresh
	 * indicator stays visible.
	 */
	private class DownTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Task task = new Task();
			task.execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Receives Task's result message; what 1 means the HTTP reply was null, and any other value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
