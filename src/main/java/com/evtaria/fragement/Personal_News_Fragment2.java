/*
 * Shows a user's records as a list loaded page by page from the "users_getUsersZJJL" endpoint.
 * Pulling down reloads page 1, while pulling up or scrolling to the last row appends the next
 * page. onCreateView inflates the layout, wires the list in findId and starts a Task. DownTask and
 * UpTask only decide when the next Task starts. Each Task fetches the page numbered by intPagenow,
 * parses the "1" array into beans and, on the main thread, replaces or extends list, toggles the
 * empty hint, binds the adapter and sets the click handling. The fields intPagenow, loading,
 * message1, hashMap and list are shared across these steps.
 */
package com.evtaria.fragement;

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
import com.evtaria.adapter.Personal_News_Fragment2_Adapter;
import com.evtaria.data.Personal_News_Fragment2_Bean;
import com.evtaria.entity.Personal_news_Entitiy;
import com.evtaria.meiriyiyuan.R;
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

public class Personal_News_Fragment2 extends Fragment {

	private View view;
	private PullToRefreshListView listview;
	private Personal_News_Fragment2_Adapter adapter;
	private List<Personal_News_Fragment2_Bean> list = new ArrayList<>();
	/**
	 * Sent as the user_id parameter of every request; the no-argument constructor leaves it null.
	 */
	private String user_id1;
	private String periods;
	private String number;
	private String goods_name;
	private String total_person;
	private String participant_person;
	private String lucky_number;
	private String user_name;
	private String number1;
	private long lottery_time;
	/**
	 * Task.doInBackground overwrites these per-row fields for each parsed entity and uses them
	 * only to build that row's bean, so after a load they hold the last row's values.
	 */
	private String photo1;
	private String cat_id;
	private String stages_id;
	private String goods_description;
	private String condition;
	private String goods_id;
	private String state;
	private long time_date;
	private String pictrue;
	private String indiana_id;
	private String surplus_person;
	private String virtual_goods;
	private String prefecture;
	private LinearLayout tishiLinear;
	private TextView tishiText;

	public Personal_News_Fragment2() {
	}

	public Personal_News_Fragment2(String user_id1) {
		this.user_id1 = user_id1;
	}

	/**
	 * Read once, when the fragment is built, into intIageSize and intPagenow; later paging changes
	 * only intPagenow.
	 */
	private String pageSize = "8";
	private String pageNow = "1";
	
	/**
	 * Maps each page number to the raw "1" array string returned for it, from tasks that may run
	 * at once on their thread pool. onPostExecute reads only page 1's entry to choose between the
	 * list and the empty-hint views.
	 */
	private Map<Integer, String> hashMap = new ConcurrentHashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_news_fragment2, null);

		findId();

		// Task runs on a new cached thread pool rather than the default serial executor, so it is
		// not queued behind other AsyncTasks; its onPostExecute still runs on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						new Void[0]);
			}
		}).start();

		return view;
	}

	private void findId() {
		listview = (PullToRefreshListView) view
				.findViewById(R.id.personal_news_fragment2_listview);
		// BOTH enables the pull-down and pull-up gestures, which are handled separately by the
		// OnRefreshListener2 below.
		listview.setMode(PullToRefreshBase.Mode.BOTH);

		// The (true, false) proxy sets the header labels shown on pull-down; the (false, true)
		// proxy below sets the footer labels shown on pull-up.
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = listview
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The page number is raised before the task starts, because Task reads
						// intPagenow when it runs, not when it is queued.
						// Reaching the last row and pulling up each load the next page, unless one is
						// already loading.
						if (loading) {
							return;
						}
						loading = true;
						intPagenow = intPagenow + 1;

						new UpTask().execute(new Void[0]);
					}
				}, 0);
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resetting to page 1 makes the next Task's onPostExecute build a new list
						// and adapter instead of appending.
						intPagenow = 1;
						new DownTask().execute(new Void[0]);
					}
				}, 0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loading) {
							return;
						}
						loading = true;
						intPagenow = intPagenow + 1;

						new UpTask().execute(new Void[0]);
					}
				}, 0);
			}
		});

		 tishiLinear = (LinearLayout) view
				.findViewById(R.id.personal2_duobao_record_tishiLinear);
		 tishiText = (TextView) view
				.findViewById(R.id.personal2_duobao_record_tishiText);

	}

	/**
	 * Field initializers run in textual order, so pageSize and pageNow are already set here: "8"
	 * gives 8 and "1" gives 1.
	 */
	int intIageSize = Integer.valueOf(pageSize);
	int intPagenow = Integer.valueOf(pageNow);
	// True from a next-page request until its Task has finished.
	private boolean loading;

	/**
	 * Waits one second in the background before starting Task, so the pull-down header stays
	 * visible for at least that long.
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

			new Task().executeOnExecutor(Executors.newCachedThreadPool(),
					new Void[0]);

			super.onPostExecute(result);
		}

	}

	/**
	 * Does no background work; its onPostExecute starts the Task on the main thread.
	 */
	private class UpTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			new Task().executeOnExecutor(Executors.newCachedThreadPool(),
					new Void[0]);

			super.onPostExecute(result);
		}

	}

	private String message1;
	/**
	 * Task sends what 1 only when the response string is null, which shows a toast; the what 0
	 * message sent after other responses falls through without effect.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}

		};
	};

	private class Task extends AsyncTask<Void, Void, Void> {
		private final List<Personal_News_Fragment2_Bean> rows = new ArrayList<>();

		@Override
		protected Void doInBackground(Void... params) {
			// what stays 0 unless the request returns null.
			Message message = new Message();
			String string = HttpPostUnit.otherHttpPostString3(
					URLUtils.url + "users_getUsersZJJL", "user_id", user_id1,
					"pageSize", String.valueOf(intIageSize), "pageNow",
					String.valueOf(intPagenow));
			if (string != null) {
				System.out.println("string=" + string);
				try {
					JSONObject jsonObject = new JSONObject(string);

					// A missing "1" key throws here, so the catch leaves rows empty and message1
					// keeps its earlier value.
					String result = jsonObject.getString("1");

					message1=jsonObject.getString("1");
					// The key is intPagenow as read at this moment, so each page's raw array is
					// kept separately.
					hashMap.put(intPagenow, message1);
					System.out.println("message=" + message1);
					Gson gson = new Gson();
					List<Personal_news_Entitiy> lists = gson
							.fromJson(
									result,
									new TypeToken<List<Personal_news_Entitiy>>() {
									}.getType());
					// Each entity becomes one bean; lottery_time is formatted by TimeUtils.Time2
					// and photo1 is prefixed with URLUtils.url, so "a.jpg" becomes URLUtils.url +
					// "a.jpg".
					for (int i = 0; i < lists.size(); i++) {
						periods = lists.get(i).getPeriods();
						goods_name = lists.get(i).getGoods_name();
						total_person = lists.get(i).getTotal_person();
						participant_person = lists.get(i)
								.getParticipant_person();
						lucky_number = lists.get(i).getLucky_number();

						lottery_time = lists.get(i).getLottery_time();
						photo1 = lists.get(i).getPhoto1();
						cat_id = lists.get(i).getCat_id();
						state = lists.get(i).getState();
						condition = lists.get(i).getCondition();
						goods_id = lists.get(i).getGoods_id();
						stages_id = lists.get(i).getStages_id();
						prefecture = lists.get(i).getPrefecture();
						virtual_goods = lists.get(i).getVirtual_goods();

						String year = TimeUtils.Time2(lottery_time);

						rows.add(new Personal_News_Fragment2_Bean(periods,
								goods_name, total_person, participant_person,
								lucky_number, year, URLUtils.url
										+ photo1, cat_id, state, condition,virtual_goods,goods_id,prefecture,stages_id));

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				message.what = 1;
			}

			// The message is sent on every path, including a successful parse.
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only page 1 starts a fresh list, here on the main thread, so the rows shown stay
			// tappable until the reload is in; every later page's rows are appended to the list
			// already shown.
			if (intPagenow == 1) {
				list = new ArrayList<>();
			}
			list.addAll(rows);
			loading = false;

			// While no Task has parsed a response, message1 is null and visibility is left alone.
			// Once one has, page 1's array decides it: if page 3 returns "[]" but page 1 had rows,
			// the list stays visible.
			if (message1!=null) {
				message1 =hashMap.get(1);
				if ("[]".equals(message1)) {
					listview.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				}else {
					listview.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}

			// Later pages keep the existing adapter, which already holds this same list object, so
			// notifyDataSetChanged is enough to show the appended rows.
			if (intPagenow == 1) {
				adapter = new Personal_News_Fragment2_Adapter(list,
						getActivity());
				listview.setAdapter(adapter);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// 条目点击事件
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent;
					// The pull-to-refresh header counts as row 0, so tapping the first data row
					// gives position 1, which becomes list index 0.
					position = position - 1;

					// Clicks for which Tool.isFastDoubleClick returns true are ignored.
					if (!Tool.isFastDoubleClick()) {

						// State "3" opens the published-details screen; any other state opens the
						// other details screen, which is also given prefecture.
						if (list.get(position).getState().equals("3")) {
							intent = new Intent(getActivity(),
									Product_Details_PublishedActivity.class);
							intent.putExtra("goods_id", list.get(position)
									.getGoods_id());
							intent.putExtra("stages_id", list.get(position)
									.getStages_id());
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
						} else {
							 intent = new Intent(
									getActivity(),
									Product_Details_To_Be_Unveiled2Activity.class);
							 intent.putExtra("goods_id", list.get(position)
										.getGoods_id());
							 intent.putExtra("stages_id", list.get(position)
										.getStages_id());
							 intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							 intent.putExtra(
						 "prefecture",list.get(position).getPrefecture());
						}

						startActivity(intent);

					}

				}
			});

			// Clears the header or footer refresh indicator after every Task, including the first
			// load started from onCreateView.
			listview.onRefreshComplete();
		}

	}

}
