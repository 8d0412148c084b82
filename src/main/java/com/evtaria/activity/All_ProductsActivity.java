/*
 * Shows a pull-to-refresh grid of products that the user narrows by category, from a tab strip or
 * a popup, and orders with three sort checkboxes. The selection lives in first (category), senond
 * (sort key) and start (direction of the third sort). Dispatch code in the listeners, DownTask,
 * UpTask and handler reads these fields and starts AllTask, ClassTask or XuNiTask, which read
 * intPagenow and id3. A page-1 load replaces list and rebuilds the adapter, and later pages append
 * to it, always through main-thread posts. Tapping a cell opens a detail screen, and a holder
 * click for an item not in the cart flies a copy of its image toward cat_btn.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtaria.adapter.All_products_fragment_Adapter;
import com.evtaria.adapter.All_products_fragment_Adapter.HolderClickListener;
import com.evtaria.data.All_products_fragment_Bean;
import com.evtaria.entity.All_Products_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.All_Products_POP;
import com.evtaria.mywidget.CustomProgressDialog3;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must run inside a MyTabHostActivity, because onKeyDown casts getParent() to that type. Three
 * tasks do the loading: AllTask for first 0, ClassTask for the numbered categories, and XuNiTask
 * for the keyword searches of first 9. Any code that starts one must set intPagenow first.
 */
public class All_ProductsActivity extends Activity implements OnClickListener {
	/**
	 * Pull-down reloads page 1 through DownTask. Pull-up and reaching the last item both advance
	 * the page through UpTask.
	 */
	private PullToRefreshGridView gridView;
	private All_products_fragment_Adapter adapter;
	/**
	 * Selected category. 0 loads every product with AllTask. 1 to 8 and 10 load one category with
	 * ClassTask, sending id3 as its cat_id. 9 runs text searches with XuNiTask. The tab clicks and
	 * the popup set it, and every dispatch branch reads it.
	 */
	private int first = 0;
	/**
	 * Request defaults kept as text. AllTask and ClassTask send pageSize unchanged. The int copies
	 * below are what the code changes.
	 */
	private String pageSize = "10";
	private String pageNow = "1";
	private Gson gson = new Gson();
	/**
	 * After Task runs, these hold the id and name of the last category in the fetched list,
	 * because each loop pass overwrites them.
	 */
	private String cat_id, cat_name;
	/**
	 * Entities of the page parsed most recently. Every task overwrites it from its own background
	 * thread.
	 */
	private List<All_Products_Entity> ps;
	/**
	 * Scratch copies of one entity's fields. They are overwritten for each row while a page is
	 * turned into beans.
	 */
	private String goods_id, goods_description, goods_name, stages_id, periods,
			total_person, surplus_person, prefecture, photo1, virtual_goods;
	/**
	 * Sort checkboxes for keys 0, 1 and 2. In category 9 they are relabelled and choose a fixed
	 * search text instead of a sort order.
	 */
	private CheckBox renqi, jindu, zongxu;
	/**
	 * jiaotou1 to jiaotou11 mark the selected tab, and only one is shown after each selection.
	 * hong1 to hong3 mark the chosen sort. jiantouImage shows the direction of sort 2 and is
	 * hidden in category 9.
	 */
	private ImageView jiaotou1, jiaotou2, jiaotou3, jiaotou4, jiaotou5,
			jiaotou6, jiaotou7, jiaotou8, jiaotou9, jiaotou10, jiaotou11,
			hong1, hong2, hong3, jiantouImage;
	private RelativeLayout suoyoushangping, shoujipingban, diannaobangong,
			shumayingyin, shenghuodianqi, nvxingshishang, chaoliuxinping,
			quanqiumeishi, qita, xuni, yiliaomeirong;
	/**
	 * cat_id sent by ClassTask. It is set together with first when a numbered category is chosen
	 * and left as it was when first becomes 0. For example, the tab that sets first to 3 sets id3
	 * to "7".
	 */
	private String id3;
	/**
	 * The popup whose dismissal restores the arrow and the content alpha. Each tap on the arrow
	 * strip replaces it with a new instance.
	 */
	private All_Products_POP all_Products_POP;
	private LinearLayout layout;
	/**
	 * Anchor the popup is shown against, and the view whose taps open a new popup.
	 */
	private LinearLayout all_products_xiajiantoulinear;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * xialaBtn is shown when a request returns nothing and hidden when a reply arrives. cat_btn is
	 * the point the cart animation flies toward.
	 */
	private Button all_products_xiajiantou, xialaBtn, cat_btn;
	private LinearLayout all_products_linear;
	/**
	 * Sort key set by the checkbox listeners: 0 from renqi, 1 from jindu, 2 from zongxu. It starts
	 * at 0.
	 */
	private int senond = 0;
	/**
	 * Direction toggle for sort key 2, switching between 0 and 1. The zongxu listener and handler
	 * case 21 flip it on each use. DownTask flips it for every category except 0, and UpTask flips
	 * it only for category 9.
	 */
	private int start = 0;
	/**
	 * Non-cancelable dialog shown in onCreate. Only AllTask's onPostExecute dismisses it, and
	 * Task's onPostExecute makes the first load an AllTask.
	 */
	private CustomProgressDialog3 pd;
	/**
	 * Rows shown by the grid. Any task that starts with intPagenow 1 replaces it with a new list,
	 * and addRow appends to it on the main thread. Adapters and snapshot click listeners keep the
	 * list object they were given.
	 */
	private List<All_products_fragment_Bean> list = null;
	/**
	 * Parsed copies of pageSize and pageNow. Only XuNiTask sends intIageSize. intPagenow is the
	 * page every task requests, and it is read in doInBackground, so it must be set before
	 * execute.
	 */
	private int intIageSize = Integer.valueOf(pageSize);
	private int intPagenow = Integer.valueOf(pageNow);
	// True from a next-page request until its task has finished.
	private boolean loading;
	/**
	 * Overlay that holds the flying image views. It is created on the first successful load and
	 * emptied by myHandler, by doAnim and by onLowMemory.
	 */
	private FrameLayout animation_viewGroup;
	private boolean bars = false;
	private boolean up_down = true;// true为上拉刷新，不移除数据，false为移动数据
	/**
	 * Length in milliseconds of each part of the add-to-cart animation.
	 */
	private int AnimationDuration = 1000;
	/**
	 * Number of cart animations still running. onAnimationStart raises it and onAnimationEnd
	 * lowers it.
	 */
	private int number = 0;
	/**
	 * Set when the last running animation ends, meaning the overlay holds only finished views.
	 * myHandler clears it after emptying the overlay. While it is set, doAnim empties the overlay
	 * before starting.
	 */
	private boolean isClean = false;

	/**
	 * Main-thread handler used only to clean up the cart overlay. Message 0 is sent when the
	 * running animation count drops to zero.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// Anything the removal throws is ignored, and isClean is reset either way, so
					// the next doAnim takes its direct path.
					animation_viewGroup.removeAllViews();
				} catch (Exception e) {

				}
				isClean = false;
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Order matters here. The dialog is shown and findID and isRenqi install views and listeners
	 * before the first load starts, so the results find gridView, pd and the checkboxes already
	 * assigned. findID also schedules the category popup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_products);

		pd = new CustomProgressDialog3(this, R.style.dialog);
		// Non-cancelable, so it stays up until AllTask's onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.show();
		findID();
		isRenqi();
		// The plain thread only starts the task. Task runs its request on a new cached thread pool
		// and comes back to the main thread for onPostExecute.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Task task = new Task();
				task.executeOnExecutor(Executors.newCachedThreadPool());
			}
		}).start();

	}

	/**
	 * Fetches the category list before the first product page. Its result only fills cat_id and
	 * cat_name. The product load in onPostExecute starts whether or not the fetch succeeded.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Sends empty extra arguments. A null return means no reply and takes the else branch
			// below.
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "category_selectCategory1", "", "");
			if (string != null) {
				try {
					JSONObject jb = new JSONObject(string);
					// A missing key or a malformed body throws JSONException here. It is only
					// logged, and ps keeps its previous value.
					String r = jb.getString("查询的结果");
					Type getJsonType2 = new TypeToken<List<All_Products_Entity>>() {
					}.getType();
					ps = gson.fromJson(r, getJsonType2);
					// Each pass overwrites cat_id and cat_name, so afterwards they hold the last
					// entry. An empty array leaves them unchanged.
					for (int k = 0; k < ps.size(); k++) {
						cat_id = ps.get(k).getCat_id();
						cat_name = ps.get(k).getCat_name();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Message m = new Message();
				m.what = 11;
				handler.sendMessage(m);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Resets the page before AllTask reads it in doInBackground. This load is also the one
			// that dismisses the dialog shown in onCreate.
			intPagenow = 1;
			AllTask task2 = new AllTask();
			String alllist = URLUtils.url + "goods_selectAll";
			task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
		}

	}

	/**
	 * Loads one page of every product from the endpoint passed as its only argument. After each
	 * row it sends message 12 so handler refreshes the grid. When it finishes, it clears loading,
	 * dismisses the dialog and ends the refresh animation.
	 */
	private class AllTask extends AsyncTask<String, Void, String> {

		String reqiStr;
		String result1;
		List<All_products_fragment_Bean> target;

		@Override
		protected String doInBackground(String... arg0) {
			Log.e("pageNow", String.valueOf(intPagenow));
			Log.e("params[0]", arg0[0]);
			// A page-1 load starts a new list, and target pins this load to whichever list is
			// current. For example, a pull-down during a page-3 load replaces list, so the page-3
			// rows no longer match in addRow and are dropped.
			if (intPagenow == 1) {
				list = new ArrayList<All_products_fragment_Bean>();
			}
			target = list;
			// Posts pageSize "10" and the current page. A null reply means the request failed.
			reqiStr = HttpPostUnit.otherHttpPostString2(
					arg0[0], "pageSize", pageSize, "pageNow",
					String.valueOf(intPagenow));

			if (reqiStr != null) {

				try {
					JSONObject jb = new JSONObject(reqiStr);
					// Rows sit under one fixed key. If the key is missing, JSONException is only
					// logged, no rows are added, and onPostExecute still runs.
					result1 = jb.getString("首页展示数据");
					Type getJsonType2 = new TypeToken<List<All_Products_Entity>>() {
					}.getType();
					ps = gson.fromJson(result1, getJsonType2);
					for (int k = 0; k < ps.size(); k++) {
						goods_id = ps.get(k).getGoods_id();
						goods_description = ps.get(k).getGoods_description();
						goods_name = ps.get(k).getGoods_name();
						stages_id = ps.get(k).getStages_id();
						periods = ps.get(k).getPeriods();
						total_person = ps.get(k).getTotal_person();
						surplus_person = ps.get(k).getSurplus_person();
						prefecture = ps.get(k).getPrefecture();
						photo1 = ps.get(k).getPhoto1();
						virtual_goods = ps.get(k).getVirtual_goods();
						// The title is the name followed directly by the description. The image
						// URL is the server base with photo1 appended, so photo1 is treated as a
						// path relative to that base.
						All_products_fragment_Bean row = new All_products_fragment_Bean(
								goods_name + goods_description, total_person,
								surplus_person, URLUtils.url + photo1,
								prefecture, stages_id, goods_id, virtual_goods,
								periods);
						addRow(target, row);
						// Sent after addRow's post on the same handler, so the row is already in
						// list when case 12 runs. While intPagenow is 1, each message builds and
						// sets a new adapter, so a 10-row first page builds ten. On later pages it
						// only notifies.
						Message message = new Message();
						message.what = 12;
						handler.sendMessage(message);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message m = new Message();
				m.what = 11;
				handler.sendMessage(m);

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Clears the guard set by pull-up and last-item loads, whether or not the request
			// succeeded.
			loading = false;
			// The retry button appears only when the request returned nothing. A reply that failed
			// to parse still hides it.
			if (reqiStr == null) {
				xialaBtn.setVisibility(View.VISIBLE);
			} else {
				xialaBtn.setVisibility(View.GONE);
			}
			pd.dismiss();
			gridView.onRefreshComplete();
		}
	}

	/**
	 * Loads one page of one category, sending id3 as cat_id along with the page. Unlike AllTask,
	 * it sends no per-row messages and refreshes the grid once, in onPostExecute. It never touches
	 * the progress dialog.
	 */
	private class ClassTask extends AsyncTask<String, Void, String> {

		String string1;
		String result1;
		List<All_products_fragment_Bean> target;

		@Override
		protected String doInBackground(String... arg0) {
			Log.e("pageNow", String.valueOf(intPagenow));
			Log.e("params[0]", arg0[0]);
			if (intPagenow == 1) {
				list = new ArrayList<All_products_fragment_Bean>();
			}
			target = list;
			// Parameters go in the order pageSize, pageNow, cat_id. id3 must already hold the
			// chosen category's id.
			string1 = HttpPostUnit.otherHttpPostString3(arg0[0],
					"pageSize", pageSize, "pageNow", String.valueOf(intPagenow),
					"cat_id", id3);
			System.out.println("string1=" + string1);
			if (string1 != null) {

				try {
					JSONObject jb = new JSONObject(string1);
					result1 = jb.getString("首页展示数据");
					Type getJsonType2 = new TypeToken<List<All_Products_Entity>>() {
					}.getType();
					ps = gson.fromJson(result1, getJsonType2);
					// Each row is queued as an addRow post before this task's own result is queued
					// on the main thread. All rows of the page are therefore in list before
					// onPostExecute refreshes the grid.
					for (int k = 0; k < ps.size(); k++) {
						goods_id = ps.get(k).getGoods_id();
						goods_description = ps.get(k).getGoods_description();
						goods_name = ps.get(k).getGoods_name();
						stages_id = ps.get(k).getStages_id();
						periods = ps.get(k).getPeriods();
						total_person = ps.get(k).getTotal_person();
						surplus_person = ps.get(k).getSurplus_person();
						prefecture = ps.get(k).getPrefecture();
						photo1 = ps.get(k).getPhoto1();
						virtual_goods = ps.get(k).getVirtual_goods();
						All_products_fragment_Bean row = new All_products_fragment_Bean(
								goods_name + goods_description, total_person,
								surplus_person, URLUtils.url + photo1,
								prefecture, stages_id, goods_id, virtual_goods,
								periods);
						addRow(target, row);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message m = new Message();
				m.what = 11;
				handler.sendMessage(m);

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			loading = false;
			if (string1 == null) {
				xialaBtn.setVisibility(View.VISIBLE);
			} else {
				xialaBtn.setVisibility(View.GONE);
			}
			// result1 stays null when the request failed or the key was missing. In that case only
			// the refresh animation is ended.
			if (result1 != null) {
				// The text "[]" means an empty page. The pull-up labels then say there is nothing
				// more, and the grid is left unchanged.
				if (result1.equals("[]")) {
					// In this library the two flags choose the start and end layouts. false, true
					// changes only the pull-up (end) labels, and the branch below uses true, false
					// for the pull-down labels.
					ILoadingLayout startLabels = gridView
							.getLoadingLayoutProxy(false, true);
					startLabels.setPullLabel("没有数据了哦！");// 刚下拉时，显示的提示
					startLabels.setRefreshingLabel("没有数据了哦！");// 刷新时
					startLabels.setReleaseLabel("没有数据了哦！");// 下来达到一定距离时，显示的提示
				} else {
					ILoadingLayout startLabels = gridView
							.getLoadingLayoutProxy(true, false);
					startLabels.setPullLabel("上拉刷新...");// 刚下拉时，显示的提示
					startLabels.setRefreshingLabel("正在努力刷新中...");// 刷新时
					startLabels.setReleaseLabel("够了，可以放开了...");// 下来达到一定距离时，显示的提示
					// The full-screen layer where cart animations draw is added to the decor view
					// once, on the first successful load.
					if (animation_viewGroup == null) {
						animation_viewGroup = createAnimLayout();
					}

					// Only a page-1 load builds a new adapter over the fresh list. Later pages
					// append to the same list object the adapter holds, so they need only the
					// notify below.
					if (intPagenow == 1) {
						adapter = new All_products_fragment_Adapter(list,
								All_ProductsActivity.this,
								All_ProductsActivity.this);
					}
					if (adapter != null) {
						// The holder listener is set again after every load and replaces the
						// earlier one. isInCart returns 2 when the item's stages_id is not in the
						// cart, which starts the animation. Any other value shows the
						// already-in-cart toast.
						adapter.SetOnSetHolderClickListener(new HolderClickListener() {

							@Override
							public void onHolderClick(Drawable drawable,
									int[] start_location, int position) {
								if (isInCart(position) == 2) {
									doAnim(drawable, start_location, position);
								} else {
									Toast.makeText(getApplicationContext(),
											"您的购物车已有此件商品",
											Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
					if (intPagenow == 1) {
						gridView.setAdapter(adapter);
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					// The item click listener is set again after every load, and each one replaces
					// the previous. It reads the list shown when it was set, at the clicked position.
					final List<All_products_fragment_Bean> shown = list;
					gridView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Taps that Tool.isFastDoubleClick reports as too quick are ignored.
							if (Tool.isFastDoubleClick()) {

							} else {
								{
									// The detail screen opens only if at least one of the four ids
									// of the tapped row is present. All four are passed as extras,
									// null or not.
									if (shown.get(arg2).getGoods_id() != null
											|| shown.get(arg2).getStages_id() != null
											|| shown.get(arg2)
													.getVirtual_goods() != null
											|| shown.get(arg2).getPrefecture() != null) {
										Intent intent = new Intent(
												All_ProductsActivity.this,
												Product_Details_To_Be_Unveiled2Activity.class);
										// Each pass writes the same four extras for the tapped
										// position, so the intent ends up holding that item's
										// values whatever the list size.
										for (int i = 0; i < shown.size(); i++) {

											intent.putExtra("goods_id", shown
													.get(arg2).getGoods_id());
											intent.putExtra("stages_id", shown
													.get(arg2).getStages_id());
											intent.putExtra(
													"virtual_goods",
													shown.get(arg2)
															.getVirtual_goods());
											intent.putExtra("prefecture", shown
													.get(arg2).getPrefecture());
										}
										startActivity(intent);
									}

								}
							}

						}
					});
				}
			}
			gridView.onRefreshComplete();
		}
	}

	/**
	 * Does no background work. Its onPostExecute starts a page-1 load for the current category and
	 * sort. Pull-down uses it after replacing list and resetting intPagenow.
	 */
	private class DownTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// For first 0 it uses AllTask: goods_selectAll for sort 0, goods_selectJAll for sort
			// 1, and for sort 2 goods_selectZAll when start is 0 or goods_selectZZAll when start
			// is 1, without flipping start. Categories 1 to 8 and 10 use ClassTask with the
			// matching ...All1 endpoint, and sort 2 flips start after the request. Category 9
			// searches with a fixed text per sort key.
			if (first == 0 && senond == 0) {
				// intIageSize is read only by XuNiTask, which sends it as the page size.
				intIageSize = 10;
				intPagenow = 1;
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 0 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectJAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 0 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectZAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 0 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectZZAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 1 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 1 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 1 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				// Flips start after the request is made, so the next use of sort 2 for this
				// category picks the other endpoint.
				start = 1;

			} else if (first == 1 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 2 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 2 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 2 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 2 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 3 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 3 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 3 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 3 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 4 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 4 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 4 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 4 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 5 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 5 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 5 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 5 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 6 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 6 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 6 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 6 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 7 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 7 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 7 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 7 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 8 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 8 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 8 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 8 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 10 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 10 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;

				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 10 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;

				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);
				start = 1;
			} else if (first == 10 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);
				start = 0;
			} else if (first == 9 && senond == 0) {
				intIageSize = 10;
				intPagenow = 1;
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"英雄联盟");
			} else if (first == 9 && senond == 1) {
				intIageSize = 10;
				intPagenow = 1;
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"穿越火线");
			} else if (first == 9 && senond == 2 && start == 0) {
				intIageSize = 10;
				intPagenow = 1;
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"其他");
				start = 1;

			} else if (first == 9 && senond == 2 && start == 1) {
				intIageSize = 10;
				intPagenow = 1;
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"其他");
				start = 0;
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Shows the category popup on startup, anchored to the arrow strip. The show goes through a
	 * new main-thread Handler with a 10 ms delay, so it runs after onCreate has returned.
	 */
	private void isPop() {
		layout = (LinearLayout) findViewById(R.id.all_products_linear);
		all_Products_POP = new All_Products_POP(this);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				all_Products_POP.showPopupWindow(all_products_xiajiantoulinear);
			}
		}, 10);

		if (all_Products_POP.isShowing()) {
			all_products_xiajiantou
					.setBackgroundResource(R.drawable.baisexiangshangjiantou);
			all_products_linear.setAlpha(0.5f);
		}
		// When the popup closes, the arrow and the dimmed content go back to normal. findID
		// assigns both fields before the delayed show can run.
		all_Products_POP.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				all_products_xiajiantou
						.setBackgroundResource(R.drawable.baisexiangxiajiantou);
				all_products_linear.setAlpha(1.0f);
			}
		});
		// Popup index mapping: 0 is all products, and 1 to 8 set first to the same number with
		// that category's id3. 9 switches to keyword search and relabels the checkboxes. 10 only
		// scrolls the strip and closes, and 11 sets first to 10. Every index except 10 sends what
		// 21, which loads page 1.
		all_Products_POP
				.setOnWindowClickListener(new All_Products_POP.OnWindowClickListener() {
					@Override
					public void send(int arg0) {
						// Hides every tab marker first, and each case then shows only its own.
						initImageJiantou();
						Message message = new Message();
						switch (arg0) {

						case 0:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou1.setVisibility(View.VISIBLE);
							// Scrolls the tab strip to a fixed x offset chosen per category. The
							// offsets are constants, not measured from the views.
							horizontalScrollView.smoothScrollTo(0, 50);
							first = 0;
							message.what = 21;
							// Reinstalls the three sort listeners, replacing the current ones. It
							// does not start a load itself.
							isRenqi();

							all_Products_POP.dismiss();
							break;
						case 1:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou2.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(0, 50);
							first = 1;
							id3 = "6";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 2:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou3.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(0, 50);
							first = 2;
							id3 = "2";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 3:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou4.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(0, 50);
							first = 3;
							id3 = "7";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 4:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou5.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(100, 50);
							first = 4;
							id3 = "5";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 5:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou6.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(400, 50);
							first = 5;
							id3 = "3";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 6:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou7.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(800, 50);
							first = 6;
							id3 = "1";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 7:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou8.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(800, 50);
							first = 7;
							id3 = "4";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 8:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou9.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(1600, 50);
							first = 8;
							id3 = "9";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 9:
							renqi.setText("英雄联盟");
							jindu.setText("穿越火线");
							zongxu.setText("其他");
							jiantouImage.setVisibility(View.GONE);
							jiaotou10.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(3200, 50);
							first = 9;
							id3 = "8";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;
						case 10:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							// Index 10 changes no selection. The message keeps what 0, which
							// handler has no case for, so nothing reloads.
							horizontalScrollView.smoothScrollTo(6400, 50);
							all_Products_POP.dismiss();
							break;
						case 11:
							renqi.setText("人气");
							jindu.setText("进度");
							zongxu.setText("总需");
							jiantouImage.setVisibility(View.VISIBLE);
							jiaotou11.setVisibility(View.VISIBLE);
							horizontalScrollView.smoothScrollTo(6400, 50);
							first = 10;
							id3 = "10";
							message.what = 21;
							isRenqi();
							all_Products_POP.dismiss();
							break;

						}
						// Sent for every index. Only what 21 leads to a load.
						handler.sendMessage(message);

					}

				});
	}

	/**
	 * Looks up views and wires their listeners. gridView is found before its last-item listener is
	 * set, and isPullToRefreshscrollView runs only after gridView exists. It also schedules the
	 * startup popup through isPop.
	 */
	private void findID() {
		xialaBtn = (Button) findViewById(R.id.all_products_xialaBtn);
		jiantouImage = (ImageView) findViewById(R.id.all_products_jiantouImage);
		cat_btn = (Button) findViewById(R.id.all_products_buttno4);
		gridView = (PullToRefreshGridView) findViewById(R.id.all_products_frame);
		// Reaching the last item advances the page exactly as pull-up does. Both add one to
		// intPagenow, so each trigger requests the next page, unless one is already loading.
		gridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// A zero-delay post moves the work out of the scroll callback into a later
				// main-thread turn, where the loading flag is checked.
				gridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (loading) {
							return;
						}
						loading = true;
						up_down = true;
						// From page 1 this requests page 2. Because intPagenow is no longer 1, the
						// task keeps list and appends to it.
						intPagenow++;
						UpTask task = new UpTask();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);

			}
		});
		jiaotou1 = (ImageView) findViewById(R.id.all_products_suoyoushangping_sanjiao);
		jiaotou2 = (ImageView) findViewById(R.id.all_products_shoujipingban_sanjiao);
		jiaotou3 = (ImageView) findViewById(R.id.all_products_diannaobangong_sanjiao);
		jiaotou4 = (ImageView) findViewById(R.id.all_products_shumayingyin_sanjiao);
		jiaotou5 = (ImageView) findViewById(R.id.all_products_shenghuodianqi_sanjiao);
		jiaotou6 = (ImageView) findViewById(R.id.all_products_nvxingshishang_sanjiao);
		jiaotou7 = (ImageView) findViewById(R.id.all_products_chaoliuxinping_sanjiao);
		jiaotou8 = (ImageView) findViewById(R.id.all_products_quanqiumeishi_sanjiao);
		jiaotou9 = (ImageView) findViewById(R.id.all_products_qita_sanjiao);
		jiaotou10 = (ImageView) findViewById(R.id.all_products_xuni_sanjiao);
		jiaotou11 = (ImageView) findViewById(R.id.all_products_yiliaomeirong_sanjiao);
		renqi = (CheckBox) findViewById(R.id.all_products_renqi);
		jindu = (CheckBox) findViewById(R.id.all_products_jindu);
		zongxu = (CheckBox) findViewById(R.id.all_products_zongxu);
		hong1 = (ImageView) findViewById(R.id.all_products_hong1);
		hong2 = (ImageView) findViewById(R.id.all_products_hong2);
		hong3 = (ImageView) findViewById(R.id.all_products_hong3);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.all_products_hScrollview);
		all_products_xiajiantoulinear = (LinearLayout) findViewById(R.id.all_products_xiajiantoulinear);
		// This listener is replaced at the end of findID by the dedicated listener there, and
		// onClick has no case for this view.
		all_products_xiajiantoulinear.setOnClickListener(this);
		isPop();
		all_products_xiajiantou = (Button) findViewById(R.id.all_products_xiajiantou);
		isPullToRefreshscrollView();
		all_products_linear = (LinearLayout) findViewById(R.id.all_products_linear);
		suoyoushangping = (RelativeLayout) findViewById(R.id.all_products_suoyoushangping);
		shoujipingban = (RelativeLayout) findViewById(R.id.all_products_shoujipingban);
		diannaobangong = (RelativeLayout) findViewById(R.id.all_products_diannaobangong);
		shumayingyin = (RelativeLayout) findViewById(R.id.all_products_shumayingyin);
		shenghuodianqi = (RelativeLayout) findViewById(R.id.all_products_shenghuodianqi);
		nvxingshishang = (RelativeLayout) findViewById(R.id.all_products_nvxingshishang);
		chaoliuxinping = (RelativeLayout) findViewById(R.id.all_products_chaoliuxinping);
		quanqiumeishi = (RelativeLayout) findViewById(R.id.all_products_quanqiumeishi);
		qita = (RelativeLayout) findViewById(R.id.all_products_qita);
		xuni = (RelativeLayout) findViewById(R.id.all_products_xuni);
		yiliaomeirong = (RelativeLayout) findViewById(R.id.all_products_yiliaomeirong);
		suoyoushangping.setOnClickListener(this);
		shoujipingban.setOnClickListener(this);
		diannaobangong.setOnClickListener(this);
		shumayingyin.setOnClickListener(this);
		shenghuodianqi.setOnClickListener(this);
		nvxingshishang.setOnClickListener(this);
		chaoliuxinping.setOnClickListener(this);
		quanqiumeishi.setOnClickListener(this);
		qita.setOnClickListener(this);
		xuni.setOnClickListener(this);
		yiliaomeirong.setOnClickListener(this);
		// Each tap builds a new popup and attaches these listeners to it, and the field then
		// points only at the new instance. The index mapping is the same as in isPop.
		all_products_xiajiantoulinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fast repeated taps are ignored.
				if (Tool.isFastDoubleClick()) {

				} else {
					switch (v.getId()) {
					case R.id.all_products_xiajiantoulinear:
						all_Products_POP = new All_Products_POP(
								All_ProductsActivity.this);

						all_Products_POP
								.showPopupWindow(all_products_xiajiantoulinear);

						if (all_Products_POP.isShowing()) {
							all_products_xiajiantou
									.setBackgroundResource(R.drawable.baisexiangshangjiantou);
							all_products_linear.setAlpha(0.5f);
						}
						all_Products_POP
								.setOnDismissListener(new OnDismissListener() {

									@Override
									public void onDismiss() {
										all_products_xiajiantou
												.setBackgroundResource(R.drawable.baisexiangxiajiantou);
										all_products_linear.setAlpha(1.0f);
									}
								});
						all_Products_POP
								.setOnWindowClickListener(new All_Products_POP.OnWindowClickListener() {
									@Override
									public void send(int arg0) {
										initImageJiantou();
										Message message = new Message();
										switch (arg0) {

										case 0:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou1.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													0, 50);
											first = 0;
											message.what = 21;
											isRenqi();

											all_Products_POP.dismiss();
											break;
										case 1:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou2.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													0, 50);
											first = 1;
											id3 = "6";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 2:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou3.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													0, 50);
											first = 2;
											id3 = "2";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 3:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou4.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													0, 50);
											first = 3;
											id3 = "7";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 4:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou5.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													100, 50);
											first = 4;
											id3 = "5";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 5:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou6.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													400, 50);
											first = 5;
											id3 = "3";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 6:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou7.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													800, 50);
											first = 6;
											id3 = "1";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 7:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou8.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													800, 50);
											first = 7;
											id3 = "4";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 8:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou9.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													1600, 50);
											first = 8;
											id3 = "9";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 9:
											renqi.setText("英雄联盟");
											jindu.setText("穿越火线");
											zongxu.setText("其他");
											jiantouImage.setVisibility(View.GONE);
											jiaotou10
													.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													3200, 50);
											first = 9;
											id3 = "8";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;
										case 10:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													6400, 50);
											all_Products_POP.dismiss();
											break;
										case 11:
											renqi.setText("人气");
											jindu.setText("进度");
											zongxu.setText("总需");
											jiantouImage
													.setVisibility(View.VISIBLE);
											jiaotou11.setVisibility(View.VISIBLE);
											horizontalScrollView.smoothScrollTo(
													6400, 50);
											first = 10;
											id3 = "10";
											message.what = 21;
											isRenqi();
											all_Products_POP.dismiss();
											break;

										}
										handler.sendMessage(message);

									}

								});
						break;

					}
				}
			}
		});

	}

	/**
	 * Wires the grid's two pull gestures: pull-down reloads page 1 of the current selection, and
	 * pull-up asks for the next page.
	 */
	private void isPullToRefreshscrollView() {

		gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// 下拉刷新
				gridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Page and list are reset here, before DownTask dispatches, and the page-1
						// task then makes its own new list too. Rows from any load still running
						// no longer match list and are dropped. Pull-down ignores and leaves the
						// loading flag.
						up_down = false;
						System.out.println("up_down++++++++=" + up_down);
						intPagenow = 1;
						list = new ArrayList<All_products_fragment_Bean>();
						DownTask task = new DownTask();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// 上拉加载更多
				gridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Returns early while a next-page load is unfinished, so each completed
						// load allows at most one more advance of intPagenow.
						if (loading) {
							return;
						}
						loading = true;
						up_down = true;
						System.out.println("up_down--------------=" + up_down);
						intPagenow++;
						UpTask task = new UpTask();
						task.executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);

			}
		});

	}

	/**
	 * Like DownTask, it does no background work. Its onPostExecute starts the next-page request
	 * for the current selection, after the caller has already advanced intPagenow and set loading.
	 */
	private class UpTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Sort 2 maps start the opposite way from the zongxu listener, because the page-1 load
			// already flipped start. For example, zongxu with first 0 and start 0 loads
			// goods_selectZZAll and sets start to 1, and start 1 here picks goods_selectZZAll
			// again. For categories, start 1 picks goods_selectZAll1, matching the page-1 request.
			if (first == 0 && senond == 0) {
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 0 && senond == 1) {
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectJAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);
			} else if (first == 0 && senond == 2 && start == 0) {
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectZAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);

			} else if (first == 0 && senond == 2 && start == 1) {
				AllTask task2 = new AllTask();
				String alllist = URLUtils.url + "goods_selectZZAll";
				task2.executeOnExecutor(Executors.newCachedThreadPool(), alllist);

			} else if (first == 1 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 1 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 1 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 1 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 2 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 2 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 2 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 2 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 3 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 3 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 3 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 3 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 4 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 4 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 4 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 4 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 5 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 5 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 5 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 5 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 6 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 6 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 6 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 6 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 7 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 7 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 7 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 7 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 8 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 8 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 8 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 8 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 10 && senond == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_All1 = URLUtils.url
						+ "goods_selectAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_All1);
			} else if (first == 10 && senond == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Jian_All1 = URLUtils.url
						+ "goods_selectJAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Jian_All1);
			} else if (first == 10 && senond == 2 && start == 0) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All11 = URLUtils.url
						+ "goods_selectZAll11";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All11);

			} else if (first == 10 && senond == 2 && start == 1) {
				ClassTask task = new ClassTask();
				String goodssearchfromcat_id_Zong_All1 = URLUtils.url
						+ "goods_selectZAll1";
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						goodssearchfromcat_id_Zong_All1);

			} else if (first == 9 && senond == 0) {
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"英雄联盟");
			} else if (first == 9 && senond == 1) {
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"穿越火线");
			} else if (first == 9 && senond == 2 && start == 0) {
				// Category 9 sends the same text for both directions. Unlike the other categories
				// in this dispatch, start flips on every page.
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"其他");
				start = 1;

			} else if (first == 9 && senond == 2 && start == 1) {
				XuNiTask xuNiTask = new XuNiTask();
				xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
						"其他");
				start = 0;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Main-thread handler for load results and selection changes. Case 12 refreshes the grid after
	 * AllTask adds a row. Case 21 starts a page-1 load for the current first, senond and start.
	 * Other what values, such as 0, 3 and 11, match no case.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 12:// 全部展示

				// Same refresh as ClassTask's onPostExecute, but it runs once per row. While
				// intPagenow is 1, a new adapter is built and set for every row received.
				if (animation_viewGroup == null) {
					animation_viewGroup = createAnimLayout();
				}
				if (intPagenow == 1) {
					adapter = new All_products_fragment_Adapter(list,
							All_ProductsActivity.this,
							All_ProductsActivity.this);
				}
				if (adapter != null) {
					adapter.SetOnSetHolderClickListener(new HolderClickListener() {

						@Override
						public void onHolderClick(Drawable drawable,
								int[] start_location, int position) {
							if (isInCart(position) == 2) {
								doAnim(drawable, start_location, position);
							} else {
								Toast.makeText(getApplicationContext(),
										"您的购物车已有此件商品", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
				}
				if (intPagenow == 1) {
					gridView.setAdapter(adapter);
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (Tool.isFastDoubleClick()) {
							System.out.println("过快点击++++++++++++===");
						} else {
							// This listener reads the current list rather than a snapshot, and it
							// skips positions at or past the list's size.
							if (arg2 < list.size() && (list.get(arg2).getGoods_id() != null
									|| list.get(arg2).getStages_id() != null
									|| list.get(arg2).getVirtual_goods() != null
									|| list.get(arg2).getPrefecture() != null)) {

								Intent intent = new Intent(
										All_ProductsActivity.this,
										Product_Details_To_Be_Unveiled2Activity.class);
								// Writes the same four extras once per list entry, with identical
								// values each time.
								for (int i = 0; i < list.size(); i++) {

									intent.putExtra("goods_id", list.get(arg2)
											.getGoods_id());
									intent.putExtra("stages_id", list
											.get(arg2).getStages_id());
									intent.putExtra("virtual_goods",
											list.get(arg2).getVirtual_goods());
									intent.putExtra("prefecture",
											list.get(arg2).getPrefecture());
								}
								startActivity(intent);

							}

						}

					}
				});

				break;

			// Repeats the zongxu listener's mapping, so a category change while sort 2 is active
			// also flips start and the arrow. For example, with first 3, senond 2 and start 1, it
			// requests goods_selectZAll11, sets start to 0 and shows the top arrow.
			case 21:
				if (first == 0 && senond == 0) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
				} else if (first == 0 && senond == 1) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectJAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
				} else if (first == 0 && senond == 2 && start == 0) {
					intPagenow = 1;

					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectZZAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
					start = 1;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 0 && senond == 2 && start == 1) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectZAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
					start = 0;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 1 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 1 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 1 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 1 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 2 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 2 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 2 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 2 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 3 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 3 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 3 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 3 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 4 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 4 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 4 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 4 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 5 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 5 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 5 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 5 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 6 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 6 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 6 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 6 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 7 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 7 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 7 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 7 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 8 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 8 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 8 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 8 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 10 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 10 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Jian_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Jian_All1);
				} else if (first == 10 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 10 && senond == 2 && start == 1) {
					intPagenow = 1;

					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 9 && senond == 0) {
					intPagenow = 1;

					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"英雄联盟");
				} else if (first == 9 && senond == 1) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"穿越火线");
				} else if (first == 9 && senond == 2 && start == 0) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"其他");
					start = 1;

				} else if (first == 9 && senond == 2 && start == 1) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"其他");
					start = 0;
				}
				break;

			}
		};
	};

	/**
	 * Hides all eleven tab markers, and callers then show one. INVISIBLE keeps each marker's
	 * space, so the strip layout does not shift.
	 */
	private void initImageJiantou() {
		jiaotou1.setVisibility(View.INVISIBLE);
		jiaotou2.setVisibility(View.INVISIBLE);
		jiaotou3.setVisibility(View.INVISIBLE);
		jiaotou4.setVisibility(View.INVISIBLE);
		jiaotou5.setVisibility(View.INVISIBLE);
		jiaotou6.setVisibility(View.INVISIBLE);
		jiaotou7.setVisibility(View.INVISIBLE);
		jiaotou8.setVisibility(View.INVISIBLE);
		jiaotou9.setVisibility(View.INVISIBLE);
		jiaotou10.setVisibility(View.INVISIBLE);
		jiaotou11.setVisibility(View.INVISIBLE);
	}

	/**
	 * Handles category tab taps with the same per-category values as the popup. Each tab resets
	 * the page to 1 and then sends what 21 so handler loads it. Any other view id leaves what at
	 * 0, and nothing loads.
	 */
	@Override
	public void onClick(View v) {
		initImageJiantou();
		Message message = new Message();
		switch (v.getId()) {
		case R.id.all_products_suoyoushangping:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			// Set here as well, although case 21 of handler sets it again before starting the
			// task.
			intPagenow = 1;
			jiaotou1.setVisibility(View.VISIBLE);
			String str = getScreenX(suoyoushangping);
			first = 0;
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_shoujipingban:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou2.setVisibility(View.VISIBLE);
			String str1 = getScreenX(shoujipingban);
			first = 1;
			id3 = "6";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_diannaobangong:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou3.setVisibility(View.VISIBLE);
			String str2 = getScreenX(diannaobangong);
			first = 2;
			id3 = "2";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_shumayingyin:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou4.setVisibility(View.VISIBLE);
			String str3 = getScreenX(shumayingyin);
			first = 3;
			id3 = "7";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_shenghuodianqi:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou5.setVisibility(View.VISIBLE);
			String str4 = getScreenX(shenghuodianqi);
			first = 4;
			id3 = "5";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_nvxingshishang:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou6.setVisibility(View.VISIBLE);
			String str5 = getScreenX(nvxingshishang);
			first = 5;
			id3 = "3";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_chaoliuxinping:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou7.setVisibility(View.VISIBLE);
			String str6 = getScreenX(chaoliuxinping);
			first = 6;
			id3 = "1";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_quanqiumeishi:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou8.setVisibility(View.VISIBLE);
			String str7 = getScreenX(quanqiumeishi);
			first = 7;
			id3 = "4";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_xuni:
			renqi.setText("英雄联盟");
			jindu.setText("穿越火线");
			zongxu.setText("其他");
			jiantouImage.setVisibility(View.GONE);
			intPagenow = 1;
			jiaotou10.setVisibility(View.VISIBLE);
			String str9 = getScreenX(xuni);
			first = 9;
			id3 = "8";
			message.what = 21;
			isRenqi();
			break;
		case R.id.all_products_yiliaomeirong:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou11.setVisibility(View.VISIBLE);
			String str10 = getScreenX(qita);
			first = 10;
			id3 = "10";
			message.what = 21;
			isRenqi();
			break;
		// This tab sets first 8 with id3 "9", matching popup index 8, while the tab above sets
		// first 10, matching popup index 11.
		case R.id.all_products_qita:
			renqi.setText("人气");
			jindu.setText("进度");
			zongxu.setText("总需");
			jiantouImage.setVisibility(View.VISIBLE);
			intPagenow = 1;
			jiaotou9.setVisibility(View.VISIBLE);
			String str11 = getScreenX(qita);
			first = 8;
			id3 = "9";
			message.what = 21;
			isRenqi();
			break;

		}
		handler.sendMessage(message);

	}

	/**
	 * Installs the three sort listeners, replacing earlier ones. A CheckBox reports both checking
	 * and unchecking, so every tap on a sort box starts a page-1 load, and every zongxu tap also
	 * flips start.
	 */
	private void isRenqi() {
		renqi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Shows the marker under the chosen sort and hides the other two.
				hong1.setVisibility(View.VISIBLE);
				hong2.setVisibility(View.INVISIBLE);
				hong3.setVisibility(View.INVISIBLE);
				senond = 0;
				// senond was just set to 0, so only first selects the branch. A first outside 0 to
				// 10 loads nothing.
				if (first == 0 && senond == 0) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
				} else if (first == 1 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 2 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 3 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 4 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 5 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 6 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 7 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 8 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 9 && senond == 0) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"英雄联盟");
				} else if (first == 10 && senond == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				}
			}
		});
		jindu.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				hong2.setVisibility(View.VISIBLE);
				hong1.setVisibility(View.INVISIBLE);
				hong3.setVisibility(View.INVISIBLE);
				senond = 1;
				if (first == 0 && senond == 1) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectJAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
					// Puts jindu back to checked after a tap that unchecked it, with this listener
					// detached so the change does not start another load. This only happens when
					// first is 0.
					jindu.setOnCheckedChangeListener(null);
					jindu.setChecked(true);
					jindu.setOnCheckedChangeListener(this);
				} else if (first == 1 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 2 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 3 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 4 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 5 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 6 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 7 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 8 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				} else if (first == 9 && senond == 1) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"穿越火线");
				} else if (first == 10 && senond == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_All1 = URLUtils.url
							+ "goods_selectJAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_All1);
				}
			}
		});
		zongxu.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				hong3.setVisibility(View.VISIBLE);
				hong1.setVisibility(View.INVISIBLE);
				hong2.setVisibility(View.INVISIBLE);
				senond = 2;

				// Each tap alternates direction: start 0 requests one endpoint and sets start to
				// 1, and start 1 requests the other and sets it back to 0. For example, two taps
				// with first 2 request goods_selectZAll1, then goods_selectZAll11. For first 0,
				// start 0 shows the top arrow, while categories show the down arrow.
				if (first == 0 && senond == 2 && start == 0) {
					intPagenow = 1;

					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectZZAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
					start = 1;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 0 && senond == 2 && start == 1) {
					intPagenow = 1;
					AllTask task2 = new AllTask();
					String alllist = URLUtils.url + "goods_selectZAll";
					task2.executeOnExecutor(Executors.newCachedThreadPool(),
							alllist);
					start = 0;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 1 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 1 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 2 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 2 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 3 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 3 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 4 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 4 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 5 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 5 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 6 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 6 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 7 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 7 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 8 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				} else if (first == 8 && senond == 2 && start == 1) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 9 && senond == 2 && start == 0) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"其他");
					start = 1;

				} else if (first == 9 && senond == 2 && start == 1) {
					intPagenow = 1;
					XuNiTask xuNiTask = new XuNiTask();
					xuNiTask.executeOnExecutor(Executors.newCachedThreadPool(),
							"其他");
					start = 0;
				} else if (first == 10 && senond == 2 && start == 1) {
					intPagenow = 1;

					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All11 = URLUtils.url
							+ "goods_selectZAll11";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All11);
					start = 0;
					jiantouImage.setImageResource(R.drawable.top);
				} else if (first == 10 && senond == 2 && start == 0) {
					intPagenow = 1;
					ClassTask task = new ClassTask();
					String goodssearchfromcat_id_Zong_All1 = URLUtils.url
							+ "goods_selectZAll1";
					task.executeOnExecutor(Executors.newCachedThreadPool(),
							goodssearchfromcat_id_Zong_All1);
					start = 1;
					jiantouImage.setImageResource(R.drawable.down);
				}
			}
		});

	}

	/**
	 * Returns the view's left edge in screen pixels, as decimal text.
	 */
	private String getScreenX(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		return String.valueOf(x);
	}

	/**
	 * Keyword search for category 9. It posts the text passed as its only argument with the page
	 * and intIageSize, and reads rows under the key "1". Like ClassTask, it refreshes the grid
	 * once, in onPostExecute, and leaves the dialog alone.
	 */
	private class XuNiTask extends AsyncTask<String, Void, Void> {
		String string;
		List<All_products_fragment_Bean> target;

		@Override
		protected Void doInBackground(String... arg0) {

			// Same page-1 list replacement and target pinning as AllTask.
			if (intPagenow == 1) {
				list = new ArrayList<All_products_fragment_Bean>();
			}
			target = list;
			// The parameter order differs from ClassTask: search text, then page, then size.
			string = HttpPostUnit.otherHttpPostString3(URLUtils.url
					+ "goods_search", "parameter", arg0[0], "pageNow",
					String.valueOf(intPagenow), "pageSize",
					String.valueOf(intIageSize));
			System.out.println(string);

			try {
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);

					// An empty array sends message 3, which handler has no case for, and adds no
					// rows.
					String result1 = jsonObject.getString("1");
					Gson gson = new Gson();
					Type getJsonType2 = new TypeToken<List<All_Products_Entity>>() {
					}.getType();
					ps = gson.fromJson(result1, getJsonType2);
					if (ps.size() == 0) {
						Message message = new Message();
						message.what = 3;
						handler.sendMessage(message);
					} else {
						for (int k = 0; k < ps.size(); k++) {
							goods_id = ps.get(k).getGoods_id();
							goods_description = ps.get(k)
									.getGoods_description();
							goods_name = ps.get(k).getGoods_name();
							stages_id = ps.get(k).getStages_id();
							periods = ps.get(k).getPeriods();
							total_person = ps.get(k).getTotal_person();
							surplus_person = ps.get(k).getSurplus_person();
							prefecture = ps.get(k).getPrefecture();
							photo1 = ps.get(k).getPhoto1();
							virtual_goods = ps.get(k).getVirtual_goods();
							All_products_fragment_Bean row = new All_products_fragment_Bean(
									goods_name + goods_description, total_person,
									surplus_person, URLUtils.url + photo1,
									prefecture, stages_id, goods_id,
									virtual_goods, periods);
							addRow(target, row);

						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			loading = false;
			// Compares the whole reply text with "[]", before any key lookup.
			if (string != null) {
				if (string.equals("[]")) {
					// Both pull layouts get the same labels here, whereas ClassTask sets the end
					// labels for an empty page and the start labels otherwise.
					ILoadingLayout startLabels = gridView
							.getLoadingLayoutProxy(true, true);
					startLabels.setPullLabel("没有数据了哦！");// 刚下拉时，显示的提示
					startLabels.setRefreshingLabel("没有数据了哦！");// 刷新时
					startLabels.setReleaseLabel("没有数据了哦！");// 下来达到一定距离时，显示的提示
				} else {
					ILoadingLayout startLabels = gridView
							.getLoadingLayoutProxy(true, true);
					startLabels.setPullLabel("上拉刷新...");// 刚下拉时，显示的提示
					startLabels.setRefreshingLabel("正在努力刷新中...");// 刷新时
					startLabels.setReleaseLabel("可以放开了...");// 下来达到一定距离时，显示的提示
					// From here on, the refresh is the same as ClassTask's: the overlay is created
					// once, a new adapter is built on page 1, the holder and item click listeners
					// are set, and the adapter is notified.
					if (animation_viewGroup == null) {
						animation_viewGroup = createAnimLayout();
					}

					if (intPagenow == 1) {
						adapter = new All_products_fragment_Adapter(list,
								All_ProductsActivity.this,
								All_ProductsActivity.this);
					}
					if (adapter != null) {
						adapter.SetOnSetHolderClickListener(new HolderClickListener() {

							@Override
							public void onHolderClick(Drawable drawable,
									int[] start_location, int position) {
								if (isInCart(position) == 2) {
									doAnim(drawable, start_location, position);
								} else {
									Toast.makeText(getApplicationContext(),
											"您的购物车已有此件商品",
											Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
					if (intPagenow == 1) {
						gridView.setAdapter(adapter);
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					// Snapshot of list for the click listener below, as in ClassTask.
					final List<All_products_fragment_Bean> shown = list;
					gridView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							if (Tool.isFastDoubleClick()) {

							} else {
								{
									if (shown.get(arg2).getGoods_id() != null
											|| shown.get(arg2).getStages_id() != null
											|| shown.get(arg2)
													.getVirtual_goods() != null
											|| shown.get(arg2).getPrefecture() != null) {
										Intent intent = new Intent(
												All_ProductsActivity.this,
												Product_Details_To_Be_Unveiled2Activity.class);
										for (int i = 0; i < shown.size(); i++) {

											intent.putExtra("goods_id", shown
													.get(arg2).getGoods_id());
											intent.putExtra("stages_id", shown
													.get(arg2).getStages_id());
											intent.putExtra(
													"virtual_goods",
													shown.get(arg2)
															.getVirtual_goods());
											intent.putExtra("prefecture", shown
													.get(arg2).getPrefecture());
										}
										startActivity(intent);
									}

								}
							}

						}
					});
				}
			}
			gridView.onRefreshComplete();
		}

	}

	// 启动组合动画
	private void doAnim(Drawable drawable, int[] start_location, int position) {

		// isClean being set means every earlier animation has ended and the overlay still holds
		// their views, so they are removed before the new one starts. The finally block sets
		// isClean back to true even when starting throws.
		if (!isClean) {
			setAnim(drawable, start_location, position);
		} else {
			try {
				animation_viewGroup.removeAllViews();
				isClean = false;
				setAnim(drawable, start_location, position);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isClean = true;
			}
		}

	}

	/**
	 * Adds a row of a load on the main thread, and only while list is still the list that load
	 * started with.
	 */
	private void addRow(final List<All_products_fragment_Bean> target, final All_products_fragment_Bean row) {
		// The post keeps every change to list on the main thread, where the adapter reads it. The
		// posts run in the order the task queued them, so rows keep the server's order.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (target == list) {
					list.add(row);
				}
			}
		});
	}

	/**
	 * Adds a full-size transparent FrameLayout as a child of the window's decor view. Views in it
	 * are placed by left and top margins from the window's corner, so a flying image can move over
	 * the grid and other content.
	 */
	private FrameLayout createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Adds view to vg as a 90 dp square whose top-left corner is at location, set through margins.
	 * For example, at density 2.0 the square is 180 px, and location {40, 300} puts its corner 40
	 * px from the left and 300 px from the top. The padding is in pixels, not dp.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {

		int x = location[0];
		int y = location[1];
		vg.addView(view);
		LayoutParams lp = new LayoutParams(dip2px(this, 90),
				dip2px(this, 90));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
	 * example, 90 dp at density 1.5 gives 135.0 + 0.5 = 135.5, truncated to 135.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds the flying-image animation. A copy of drawable is placed on the overlay at
	 * start_location, and for AnimationDuration it turns half a circle, shrinks from 1.5 times to
	 * nothing, and moves toward cat_btn. fillAfter keeps the end state, so the copy stays
	 * invisible until the overlay is cleared.
	 */
	private void setAnim(Drawable drawable, int[] start_location, int position) {

		// 小球变化，缩小
		Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, // 缩放中心点x坐标的类型，Relative_to_self是通过自身坐标系确定中心坐标
				Animation.RELATIVE_TO_SELF, 0.1f); // 缩放中心点y坐标的类型
		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);

		ImageView iview = new ImageView(this);
		iview.setImageDrawable(drawable);
		// 传递参数，动画view 放到哪个容器，view格式
		View view = addViewToAnimLayout(animation_viewGroup, iview,
				start_location);
		// Drawn at 60% opacity for the whole flight.
		view.setAlpha(0.6f);

		int[] end_location = new int[2];
		// cat_btn's position in window coordinates. The vertical travel is measured from the start
		// y, while endX is used unchanged as a horizontal travel distance.
		cat_btn.getLocationInWindow(end_location);

		int endX = end_location[0];
		int endY = end_location[1] - start_location[1];

		Animation mTranslateAnimation;
		// Even and odd positions travel differently: even positions move endX + 50 px, and odd
		// positions move endX / 2 - 200 px using integer division. For example, endX 600 gives 650
		// for position 4 and 100 for position 5.
		if (position % 2 == 0) {
			mTranslateAnimation = new TranslateAnimation(0, endX + 50, // 平移动画水平方向的变化
					0, endY);
		} else {
			mTranslateAnimation = new TranslateAnimation(0, (endX / 2) - 200, 0,
					endY);
		}

		// 物品转180度
		Animation mRotateAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		mRotateAnimation.setDuration(AnimationDuration);
		mTranslateAnimation.setDuration(AnimationDuration);

		// true makes the three parts share one interpolator. The set gets no duration of its own,
		// so each part keeps AnimationDuration.
		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);

		mAnimationSet.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				number++;// 开始一个动画+1
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only when the last running animation ends is isClean set and the clean-up
				// message sent, so the views of animations still in flight are not removed.
				number--;
				if (number == 0) {

					isClean = true;
					myHandler.sendEmptyMessage(0);
				}
			}
		});

		view.startAnimation(mAnimationSet);
	}

	/**
	 * Frees the finished image views in the overlay. A failure, such as the overlay not existing
	 * yet, is only logged.
	 */
	@Override
	public void onLowMemory() {
		// isClean is raised around the removal and lowered afterwards, so once this returns,
		// doAnim skips its clearing path.
		isClean = true;
		try {
			animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isClean = false;
		super.onLowMemory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Back is forwarded to the hosting tab activity as message 5 on its searchHandler. Every key
	 * returns true without calling the superclass, so the default handling, including back, never
	 * runs here. getParent() must be a MyTabHostActivity, or the cast throws.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyTabHostActivity ff = (MyTabHostActivity) getParent();
			Message msg = new Message();
			msg.what = 5;
			ff.searchHandler.sendMessage(msg);
		}
		return true;
	}

	/**
	 * 0是不加入 不为零加进去
	 */
	private int isInCart(int position) {

		// position must be a valid index of list. With an empty list, nothing is compared and 2 is
		// returned. Otherwise the item's stages_id is compared with each cart entry, and the first
		// match returns 0. For example, cart ids "a" and "b" and an item with "b" give 0, so the
		// caller shows the toast.
		String stages_id1 = null;
		String stages_id2 = null;
		if (list.size() != 0) {

			stages_id2 = list.get(position).getStages_id();
			for (int i = 0; i < ShoppingCanst.list.size(); i++) {
				stages_id1 = ShoppingCanst.list.get(i).getStages_id();
				System.out.println("stages_id1=" + stages_id1);
				System.out.println("stages_id2=" + stages_id2);

				if (stages_id1.equals(stages_id2)) {
					return 0;

				}
			}
		}
		// 2 means not in the cart, and it is the only value for which the caller starts the
		// animation.
		return 2;

	}
}
