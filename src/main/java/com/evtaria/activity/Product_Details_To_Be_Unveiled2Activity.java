/*
 * Shows one product stage: it reads the goods, stage, virtual-goods and prefecture values from the
 * launching intent, binds the views, and loads data through a chain of background tasks. The chain
 * runs Task, then Task1, Task3, Task2 and GuoqukankanTask, each started from the previous one's
 * onPostExecute; the last one dismisses the blocking progress dialog. Background threads pass
 * results to the UI through the `handler` messages 0–4 (pager dots), 13 (participation count) and
 * 15 (number grid), and through String fields that onPostExecute reads afterwards. Pull-to-refresh
 * re-runs Task2, which in turn re-runs GuoqukankanTask. Adding to the list flies a copy of the
 * product image toward the cart icon on an overlay layer; number1, isClean and myHandler clear
 * that layer after the last animation ends.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtaria.adapter.Product_Details_Published_Adapter;
import com.evtaria.adapter.Product_Details_To_Be_Unveiled2_Gridview_Adapter;
import com.evtaria.data.Product_Details_Published_Bean;
import com.evtaria.data.Product_Details_To_Be_Unveiled2_Gridview_Bean;
import com.evtaria.entity.Product_Details_To_Be_Unveiled2_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CustomProgressDialog3;
import com.evtaria.mywidget.MyGridView;
import com.evtaria.mywidget.MyListView;
import com.evtaria.mywidget.Personal_news_Pop;
import com.evtaria.pop.Product_Details_To_Be_Unveiled2_Pop;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待揭晓商品详情界面2
 * 
 */
public class Product_Details_To_Be_Unveiled2Activity extends Activity implements
		View.OnClickListener {
	private RelativeLayout tuwenxiangqing, wangqijiexiao, shaidanfenxiang,
			suoyoucanyurenshu, gouwuche, daojishiRelative;
	private LinearLayout canyuLinear, returnbtn;
	private ViewPager pager;
	private MyListView listView;
	private MyGridView gridView;
	/**
	 * goods_id1, stages_id, virtual_goods and prefecture come from the intent; goods_id, periods,
	 * goods_name, goods_description, total_person, surplus_person and photo1–photo5 are written by
	 * Task3; count by Task; number and indiana_id by Task1; the qukankan fields by
	 * GuoqukankanTask. The qukankan values feed the buy popup and the cart entry, so they stay
	 * null until that task has run.
	 */
	private String goods_id, periods, goods_name, user_name, address,
			count, indiana_id, number, cyrc, pictrue, goods_description,
			user_id, user_id1, stages_id, surplus_person, total_person,
			goods_id1, photo1, photo2, photo3, photo4, photo5,
			prefecture, virtual_goods,qukankangoods_id,qukankanperiods,qukankanstages_id,qukankanprefecture,qukankanvirtual_goods;
	/**
	 * One Gson instance is shared by every task to turn the array under key "1" into entity lists.
	 */
	final Gson gson = new Gson();
	private long indianatime, person_time;
	private Product_Details_Published_Adapter adapter;
	private Product_Details_To_Be_Unveiled2_Gridview_Adapter gridview_Adapter;
	/**
	 * Every task reassigns this list, so it holds whichever response was parsed most recently.
	 */
	private List<Product_Details_To_Be_Unveiled2_Entity> ps;
	private List<Product_Details_Published_Bean> list;
	private List<Product_Details_To_Be_Unveiled2_Gridview_Bean> gridview_list;
	private TextView name, name2, jisuanguize, xianshigenduo,
			product_details_to_be_unveiled2_shengyu,
			product_details_to_be_unveiled2_zongxu, canyuText, canyuchishu,
			gouwucheText, xunishangping;
	/**
	 * These strings only seed the int counters below, giving page 1 and a page size of 15.
	 */
	private String pageNow = "1", pageSize = "15";
	/**
	 * Pull-down resets intPageNow to 1 and pull-up adds 1; Task1 and Task2 send both values as the
	 * pageNow and pageSize parameters.
	 */
	private int intPageNow = Integer.valueOf(pageNow),
			intPageSize = Integer.valueOf(pageSize);
	private ProgressBar bar;
	private Button lijicanyu, jiaruqingdan;
	private ImageView bgimage, image1, gouwucheImage, imageView, baiyuan1,
			baiyuan2, baiyuan3, baiyuan4, baiyuan5;
	private PullToRefreshScrollView scrollView;
	private CustomProgressDialog3 pd;
	/**
	 * Shared duration in milliseconds for the rotate, scale and translate parts of the fly-to-cart
	 * animation.
	 */
	private int AnimationDuration = 1000;//动画时间
	/**
	 * Count of fly-to-cart animations in progress: each start adds one and each end subtracts one,
	 * so the overlay is cleared only when it reaches zero.
	 */
	private int number1 = 0;
	/**
	 * True while the overlay still holds finished animation views; doAnim clears the overlay first
	 * when it is set.
	 */
	private boolean isClean = false;
	/**
	 * Overlay layer created by createAnimLayout on every successful add-to-list click; setAnim
	 * places the flying image on it.
	 */
	private FrameLayout animation_viewGroup;
	private ViewGroup group;
	/**
	 * Message 0 is posted when the last animation ends. It empties the overlay and resets isClean,
	 * and any exception from removeAllViews is ignored.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				try {
					animation_viewGroup.removeAllViews();
				} catch (Exception e) {

				}
				isClean = false;
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be present, because getExtras() is dereferenced directly; stages_id and
		// goods_id1 drive every request below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details_to_be_unveiled2);
		// The dialog cannot be cancelled, so it blocks the screen until GuoqukankanTask's
		// onPostExecute dismisses it at the end of the chain.
		pd = new CustomProgressDialog3(Product_Details_To_Be_Unveiled2Activity.this,R.style.dialog);
		pd.setCancelable(false);
		pd.show();
		goods_id1 = getIntent().getExtras().getString("goods_id");
		stages_id = getIntent().getExtras().getString("stages_id");
		virtual_goods = getIntent().getExtras().getString("virtual_goods");
		prefecture = getIntent().getExtras().getString("prefecture");
		user_id1 = MySharePreferences.GetUser_ID(Product_Details_To_Be_Unveiled2Activity.this);
		// Views are bound before any task starts, because the tasks' results are written into
		// these views.
		findID();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what=10;
				handler.sendMessage(msg);
			}
		}).start();
		// Only the first task is started here; each task starts the next one from onPostExecute,
		// giving the order Task, Task1, Task3, Task2, GuoqukankanTask.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Task task = new Task();
				task.executeOnExecutor(Executors.newCachedThreadPool(),
						new Void[] {});
			}
		}).start();
		// Registering for "跳转清单" lets the cart button in any instance of this screen close all
		// open instances, including the one that sent it; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver,filter);
	}
	/**
	 * Finishes the activity on the "跳转清单" broadcast, which onClick sends when the cart button is
	 * tapped.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String STATION_NAME = arg1.getAction();
			if (STATION_NAME.equals("跳转清单")) {
				finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	/**
	 * Derives the bar from the total and remaining text. For example, total 200 and remaining 199
	 * gives 1/200 = 0.005, which is forced to 1 so a single buyer still shows; total 200 and
	 * remaining 150 gives 0.25, or 25. An empty total skips the update, and non-integer text
	 * throws NumberFormatException.
	 */
	private void isProgress() {
		if (!product_details_to_be_unveiled2_zongxu.getText().toString().trim()
				.equals("")) {
			int zongxu = Integer.valueOf(product_details_to_be_unveiled2_zongxu
					.getText().toString().trim());
			int shengyu = Integer
					.valueOf(product_details_to_be_unveiled2_shengyu.getText()
							.toString().trim());
			int canyu = zongxu - shengyu;
			bar.setMax(100);
			double dou1 = Double.valueOf(String.valueOf(canyu));
			double dou2 = Double.valueOf(String.valueOf(zongxu));
			double dou3 = dou1 / dou2;
			if (dou3 > 0 && dou3 < 0.01) {
				bar.setProgress(1);
			} else {
				int a = (int) (dou3 * 100);
				bar.setProgress(a);
			}
		}
	}
	/**
	 * Binds every view and click listener; onCreate calls it before the tasks run, so the handlers
	 * and onPostExecute methods can rely on these fields.
	 */
	private void findID() {
		bgimage = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_image);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.product_details_to_be_unveiled2_ScrollView);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resetting to page 1 makes Task2's onPostExecute replace the list and
						// adapter instead of appending.
						intPageNow = 1;
						new Task2().executeOnExecutor(
								Executors.newCachedThreadPool(), new Void[] {});
					}
				}, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The next page is appended to the existing list by Task2's onPostExecute.
						intPageNow = intPageNow + 1;
						new Task2().executeOnExecutor(
								Executors.newCachedThreadPool(), new Void[] {});

					}
				}, 0);
			}
		});
		// image1 and bgimage are bound to the same view id; image1 is both the animation start
		// point and the source of the flying drawable.
		image1 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_image);
		gouwucheImage = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_gouwucheImage);
		gouwucheText = (TextView) findViewById(R.id.product_details_to_be_unveiled2_gouwucheText);
		// When the shared list exists and a user is logged in, the badge shows the list size; when
		// the list is null it shows "0"; with a list but no login the layout's default text stays.
		if (MyTabHostActivity.ps != null) {
			if (!MySharePreferences.GetUser_ID(Product_Details_To_Be_Unveiled2Activity.this).equals("")) {
				gouwucheText.setText(String.valueOf(MyTabHostActivity.ps.size()));
			}
		}else {
			gouwucheText.setText("0");
		}

		xunishangping = (TextView) findViewById(R.id.product_details_to_be_unveiled2_xunishangping);
		// "0" hides the virtual-goods label and any other value shows it; a null value leaves the
		// layout default.
		if (virtual_goods != null) {
			if (virtual_goods.equals("0")) {
				xunishangping.setVisibility(View.GONE);
			} else {
				xunishangping.setVisibility(View.VISIBLE);
			}
		}
		daojishiRelative = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_daojishiRelative);
		product_details_to_be_unveiled2_zongxu = (TextView) findViewById(R.id.product_details_to_be_unveiled2_zongxu);
		product_details_to_be_unveiled2_shengyu = (TextView) findViewById(R.id.product_details_to_be_unveiled2_shengyu);
		bar = (ProgressBar) findViewById(R.id.product_details_to_be_unveiled2_progress);
		returnbtn = (LinearLayout) findViewById(R.id.product_details_to_be_unveiled2_returnbtn);
		listView = (MyListView) findViewById(R.id.product_details_to_be_unveiled2_listview);
		gouwuche = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_gouwuche);
		tuwenxiangqing = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_tuwenxiangqing);
		wangqijiexiao = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_wangqijiexiao);
		shaidanfenxiang = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_shaidanfenxiang);
		suoyoucanyurenshu = (RelativeLayout) findViewById(R.id.product_details_to_be_unveiled2_suoyoucanyurenshu);
		canyuLinear = (LinearLayout) findViewById(R.id.product_details_to_be_unveiled2_canyu);
		canyuText = (TextView) findViewById(R.id.product_details_to_be_unveiled2_meiyoucanyu);
		jisuanguize = (TextView) findViewById(R.id.product_details_to_be_unveiled2_jisuanguize);
		jisuanguize.setOnClickListener(this);
		name = (TextView) findViewById(R.id.product_details_to_be_unveiled2_name);
		name2 = (TextView) findViewById(R.id.product_details_to_be_unveiled2_name2);
		xianshigenduo = (TextView) findViewById(R.id.product_details_to_be_unveiled2_xianshigenduo);
		xianshigenduo.setOnClickListener(this);
		lijicanyu = (Button) findViewById(R.id.product_details_to_be_unveiled2_lijicanyu);
		lijicanyu.setOnClickListener(this);
		jiaruqingdan = (Button) findViewById(R.id.product_details_to_be_unveiled2_jiaruqingdan);
		jiaruqingdan.setOnClickListener(this);
		canyuchishu = (TextView) findViewById(R.id.product_details_to_be_unveiled2_canyucishu);
		gridView = (MyGridView) findViewById(R.id.product_details_to_be_unveiled2_gridview);
		baiyuan1 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_baiseyuanquan1);
		baiyuan2 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_baiseyuanquan2);
		baiyuan3 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_baiseyuanquan3);
		baiyuan4 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_baiseyuanquan4);
		baiyuan5 = (ImageView) findViewById(R.id.product_details_to_be_unveiled2_baiseyuanquan5);
		pager = (ViewPager) findViewById(R.id.product_details_to_be_unveiled2_viewpager);
		returnbtn.setOnClickListener(this);
		gouwuche.setOnClickListener(this);
		tuwenxiangqing.setOnClickListener(this);
		wangqijiexiao.setOnClickListener(this);
		shaidanfenxiang.setOnClickListener(this);
		suoyoucanyurenshu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that Tool.isFastDoubleClick reports as too quick are dropped entirely.
		if (!Tool.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.product_details_to_be_unveiled2_returnbtn:
				Product_Details_To_Be_Unveiled2Activity.this.finish();
				break;
			case R.id.product_details_to_be_unveiled2_gouwuche:
				Intent intent1 = new Intent();
				// The broadcast also reaches this activity's own receiver, so this instance
				// finishes as well as any other instance that is open.
				intent1.setAction("跳转清单");
				sendBroadcast(intent1);
				finish();
				break;
			case R.id.product_details_to_be_unveiled2_lijicanyu:
				if (MySharePreferences.GetUser_ID(Product_Details_To_Be_Unveiled2Activity.this).equals("")) {
					Intent intent = new Intent(Product_Details_To_Be_Unveiled2Activity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// The popup receives the qukankan ids from GuoqukankanTask together with the
					// current product's name, counts, first photo and description.
					Product_Details_To_Be_Unveiled2_Pop pop = new Product_Details_To_Be_Unveiled2_Pop(
							Product_Details_To_Be_Unveiled2Activity.this, qukankangoods_id, qukankanperiods, goods_name,
							total_person, surplus_person, photo1, goods_description, qukankanprefecture,
							qukankanvirtual_goods, qukankanstages_id);
					
					pop.showPopupWindow(lijicanyu);
					pop.isShowing();
					// On dismiss, the count label is refreshed from the "cishu" key of the "test"
					// preferences, which shows empty text when the key is absent.
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
							String cishu = sp.getString("cishu", "");
							canyuchishu.setText(cishu);
						}
					});
				}
				break;
			case R.id.product_details_to_be_unveiled2_jiaruqingdan:
				if (MySharePreferences.GetUser_ID(
						Product_Details_To_Be_Unveiled2Activity.this)
						.equals("")) {
					Intent intent = new Intent(Product_Details_To_Be_Unveiled2Activity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// The cap is an exact match on the badge number, so the badge text must parse
					// as an integer; at 35 nothing is sent or animated.
					if (Integer.valueOf(gouwucheText.getText().toString())==35) {
						Toast.makeText(getApplicationContext(), "清单最多能加入35件商品哟！", Toast.LENGTH_SHORT).show();
					}else {
						// Sends "加入清单" and calls InventoryActivity.isInsert with the intent's
						// stages_id and the user id, whether or not the stage is already in
						// ShoppingCanst.list.
						Intent intent2 = new Intent();
						intent2.setAction("加入清单");
						sendBroadcast(intent2);
						int[] start_location = new int[2];
						
						Prepaid_phone_records_Activity BuyActivity = new Prepaid_phone_records_Activity();
						InventoryActivity.isInsert(stages_id, BuyActivity,
								MySharePreferences.GetUser_ID(Product_Details_To_Be_Unveiled2Activity.this));
						// The start point is image1's position in window coordinates, and a fresh
						// overlay is attached to the decor view for this click.
						image1.getLocationInWindow(start_location);
						animation_viewGroup = createAnimLayout();
						int i = Integer.valueOf(gouwucheText.getText().toString().trim());

						// 2 means the stage is not yet in ShoppingCanst.list. For example, with 3
						// entries and none matching, the image flies, the badge goes from 3 to 4
						// and one entry is appended; with a match, only the toast is shown.
						int count = getStagesCartState();
						
						if (count == 2) {
							// 执行动画
							Drawable drawable = image1.getDrawable();
							doAnim(drawable, start_location);
							i++;
							Toast.makeText(getApplicationContext(), "加入成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "您的购物车已有此件商品",
									Toast.LENGTH_SHORT).show();
						}
						// The entry is appended only in the count-2 case, so ShoppingCanst.list
						// never gains a second entry with the same stages_id from this screen.
						if (count == 2)
						ShoppingCanst.list.add(new Inventory_Bean(qukankangoods_id,
								URLUtils.url + photo1,
								total_person, surplus_person, goods_name
										+ goods_description, false,
								false, 1, qukankanprefecture,
								qukankangoods_id, qukankanvirtual_goods, qukankanperiods, qukankanstages_id,""));
						// When the stage was already present, i is unchanged and the badge is
						// rewritten with its old value.
						gouwucheText.setText(String.valueOf(i));
					}
				}
				break;
			case R.id.product_details_to_be_unveiled2_jisuanguize:
				Intent intent = new Intent(
						Product_Details_To_Be_Unveiled2Activity.this,
						JisuanguizeActivity.class);
				startActivity(intent);
				break;
			case R.id.product_details_to_be_unveiled2_xianshigenduo:
				Intent intent2 = new Intent(
						Product_Details_To_Be_Unveiled2Activity.this,
						Personal_news_Pop.class);
				// Opens the record screen for the logged-in user, with "我" as the name, this stage
				// and the number currently shown in the count label.
				intent2.putExtra("user_id", MySharePreferences.GetUser_ID(Product_Details_To_Be_Unveiled2Activity.this));
				intent2.putExtra("user_name", "我");
				intent2.putExtra("stages_id", stages_id);
				intent2.putExtra("number", canyuchishu.getText().toString().trim());
				startActivity(intent2);
				break;
			case R.id.product_details_to_be_unveiled2_tuwenxiangqing:
				// virtual_goods must be non-null here; "1" shows a toast instead of opening the
				// detail screen.
				if (virtual_goods.equals("1")) {
					Toast.makeText(getApplicationContext(),
							"虚拟商品没有图片哦~", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent3 = new Intent(
							Product_Details_To_Be_Unveiled2Activity.this,
							Graphic_DetailsActivity.class);
					intent3.putExtra("goods_id", goods_id1);
					startActivity(intent3);
				}
				break;
			case R.id.product_details_to_be_unveiled2_wangqijiexiao:
				// 往期揭晓
				Intent intent4 = new Intent(
						Product_Details_To_Be_Unveiled2Activity.this,
						To_Phase_OutActivity.class);
				intent4.putExtra("goods_id", goods_id1);
				intent4.putExtra("stages_id", stages_id);
				intent4.putExtra("user_id", user_id1);
				intent4.putExtra("virtual_goods", virtual_goods);
				startActivity(intent4);
				break;
			case R.id.product_details_to_be_unveiled2_shaidanfenxiang:
				Intent intent5 = new Intent(
						Product_Details_To_Be_Unveiled2Activity.this,
						Bask_in_a_single_shareActivity.class);
				intent5.putExtra("goods_id", goods_id1);
				intent5.putExtra("stages_id", stages_id);
				intent5.putExtra("user_id", user_id1);
				System.out.println("virtual_goods=" + virtual_goods);
				intent5.putExtra("virtual_goods", virtual_goods);
				startActivity(intent5);
				break;
			}
		}
	}

	
	/**
	 * Scans ShoppingCanst.list linearly and compares each entry's stages_id with the intent's
	 * stages_id. It returns 0 on the first match and 2 when there is none; entries with a null
	 * stages_id never match.
	 */
	private int getStagesCartState() {
		System.out.println("ShoppingCanst.list.size()="+ShoppingCanst.list.size());	
		for (int i = 0; i < ShoppingCanst.list.size(); i++) {
			String stages_id1 = ShoppingCanst.list.get(i).getStages_id();		
			System.out.println("stages_id1="+stages_id1);
			System.out.println("stages_id2="+stages_id);
		if (stages_id1 != null && stages_id1.equals(stages_id)) {
			return 0;
		} 
	}
		return 2;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 适配器
	private void isPagerAdapter(final String[] str) {
		// str must hold at least five entries, because getCount indexes 0–4. A slot equal to the
		// bare base URL marks a photo field that was empty.
		pager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				// The page count is the index of the first empty slot. For example, photo1 and
				// photo2 set and photo3 empty gives 2 pages, and messages 0 and 1 reveal the first
				// two dots. ViewPager calls getCount repeatedly, so these messages are re-sent
				// each time, which only sets the same visibility again.
				for (int i = 0; i < 5; i++) {
					if (str[i].equals(URLUtils.url)) {

						for (int j = 0; j < i; j++) {
							Message msg = new Message();
							msg.what = j;
							handler.sendMessage(msg);
						}
						return i;
					}
				}
				for (int i = 0; i < str.length; i++) {
					Message msg = new Message();
					msg.what = i;
					handler.sendMessage(msg);
				}
				return str.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = getLayoutInflater()
						.inflate(
								R.layout.product_details_published_viewpager1,
								null);
				imageView = (ImageView) view
						.findViewById(R.id.product_details_viewpager1);
				// Only slots that are not the bare base URL are inflated and added; within the
				// count from getCount every slot has a real photo.
				if (!str[position].equals(URLUtils.url)) {

					ImageloaderUtils
							.MyImageLoader3(
									str[position],
									imageView,
									Product_Details_To_Be_Unveiled2Activity.this);
					container.addView(view);
				} else {
					return null;
				}
				if (view != null) {
					return view;
				} else {
					return view;
				}
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Paints the selected dot red and every other dot white. The position must stay
				// below 5, the size of the dot array.
				ImageView[] iv = isBaiYuan();
				for (int i = 0; i < iv.length; i++) {
					iv[arg0].setBackgroundResource(R.drawable.snatch_hongseyuanquan);
					if (arg0 != i) {
						iv[i].setBackgroundResource(R.drawable.snatch_baiseyuanquan);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private ImageView[] isBaiYuan() {
		// The array order matches the pager's page index, so iv[position] is the dot for that
		// page.
		ImageView[] iv = { baiyuan1, baiyuan2, baiyuan3, baiyuan4, baiyuan5 };
		return iv;
	}
	
	//************************************************************************************动画
	
	private void doAnim(Drawable drawable, int[] start_location) {
		// Without leftover views the animation starts directly. Otherwise the overlay is emptied
		// first, and isClean is left true by the finally block whether or not that succeeds.
		if (!isClean) {
			setAnim(drawable, start_location);	
		} else {
			try {
				animation_viewGroup.removeAllViews();
				isClean = false;
				setAnim(drawable, start_location);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isClean = true;
			}
		}

	}

	/**
	 * @Description: 创建动画层
	 * @return
	 */
	private FrameLayout createAnimLayout() {
		// The full-screen transparent FrameLayout is added to the window's decor view, so the
		// flying image can pass over all other content.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @param vg
	 *            存放动画的栈
	 * @param view
	 *            执行动画的view
	 * @param location
	 *            动画的起始位置
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Places the view as a 90dp square whose top-left corner is at the given window
		// coordinates, using margins inside the overlay, with 5px padding.
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(this, 90), dip2px(this, 90));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	private int dip2px(Context context, float dpValue) {
		// Multiplies by the display density and adds 0.5 to round. For example, 90dp at density
		// 1.5 gives 135.5, which becomes 135.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * 
	 * @Description: 开始执行动画
	 * @param drawable
	 * @param start_location
	 */

	private void setAnim(Drawable drawable, int[] start_location) {
		// The image shrinks from 1.5 times its size to zero, around a point 10% across and 10%
		// down the view. setFillAfter keeps it invisible after the animation until the overlay is
		// cleared.
		Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);

		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);

		ImageView iview = new ImageView(this);
		iview.setImageDrawable(drawable);
		final View view = addViewToAnimLayout(animation_viewGroup, iview, start_location);
		// The flying copy is drawn at 60% opacity.
		view.setAlpha(0.6f);
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		gouwucheImage.getLocationInWindow(end_location);// gouwucheImage是动画结束的地方
		// The x offset is the cart's absolute x, while y is the difference from the start. For
		// example, start y 300 and cart y 1700 moves the image 1400 px down, and horizontally by
		// the cart's x minus 100.
		int endX = end_location[0] ;// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标

		Animation mTranslateAnimation = new TranslateAnimation(0, endX - 100,
				0, endY);
		
		// The image makes a half turn about its own centre while it moves.
		RotateAnimation mRotateAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setDuration(AnimationDuration);
		mTranslateAnimation.setDuration(AnimationDuration);

		// The set is built with true, so rotate, scale and translate share one interpolator, and
		// setFillAfter keeps the end state.
		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);
		
		// Overlapping animations from rapid clicks are counted here, so the overlay is cleared
		// through myHandler only after the last one ends, by setting isClean and posting message
		// 0.
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				number1++;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				number1--;

				if (number1 == 0) {
					
					isClean = true;
					myHandler.sendEmptyMessage(0);

				}
			}

		});
		view.startAnimation(mAnimationSet);


	}
	@Override
	public void onLowMemory() {

		// Empties the overlay and leaves isClean false. When no add-to-list click has created an
		// overlay yet, the exception is printed and the method continues.
		isClean = true;
		try {
			animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isClean = false;
		super.onLowMemory();
	}
	/**
	 * Messages 0–4 reveal the matching pager dot, message 13 updates the participation views from
	 * count, and message 15 installs a new grid adapter built from gridview_list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baiyuan1.setVisibility(View.VISIBLE);
				break;
			case 1:
				baiyuan2.setVisibility(View.VISIBLE);
				break;
			case 2:
				baiyuan3.setVisibility(View.VISIBLE);
				break;
			case 3:
				baiyuan4.setVisibility(View.VISIBLE);
				break;
			case 4:
				baiyuan5.setVisibility(View.VISIBLE);
				break;
			case 13:
				// A null count leaves the views unchanged. "0" shows canyuText and hides
				// canyuLinear; any other value shows canyuLinear with the count. Both branches
				// hide the countdown layout.
				if (count!= null) {
					if (count.equals("0")) {
						daojishiRelative.setVisibility(View.GONE);
						canyuText.setVisibility(View.VISIBLE);
						canyuLinear.setVisibility(View.GONE);
					} else {
						canyuLinear.setVisibility(View.VISIBLE);
						daojishiRelative.setVisibility(View.GONE);
						canyuText.setVisibility(View.GONE);
						canyuchishu.setText(count);
					}
				}
				break;
			case 15://gridview适配器
				// Task1 sends one message per row, so a page of N numbers builds N adapters; each
				// one uses gridview_list as it stands when the message is handled.
				gridview_Adapter = new Product_Details_To_Be_Unveiled2_Gridview_Adapter(gridview_list, Product_Details_To_Be_Unveiled2Activity.this);
				gridview_Adapter.notifyDataSetChanged();
				gridView.setAdapter(gridview_Adapter);
				break;
			}
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 查找参与次数
	private class Task extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Posts stages_id and user_id1 to users_getTotal. The response must be a JSON object
			// whose key "1" holds an array; when there are several rows the last row's count wins,
			// and an empty array sends no message 13.
			String responseJson2 = HttpPostUnit.otherHttpPostString2(
					URLUtils.url + "users_getTotal" , "stages_id", stages_id,"user_id",user_id1);
			if (responseJson2 != null) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseJson2);
					String listString = jsonObject.getString("1");
					ps = gson
							.fromJson(
									listString,
									new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						count = ps.get(i).getCount();
						Message msg = new Message();
						msg.what = 13;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message msg = new Message();
				msg.what = 11;
				handler.sendMessage(msg);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// The next task starts whether or not this request or its parsing succeeded.
			new Task1().executeOnExecutor(Executors.newCachedThreadPool(), new Void[] {});
			super.onPostExecute(result);
		}
	}

	// 查找夺宝号码
	private class Task1 extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Fetches the user's numbers for this stage, one page at a time. gridview_list is
			// replaced only when a response arrives, so after a failed request the grid keeps its
			// old data.
			String responseJson = HttpPostUnit.otherHttpPostString4(
					URLUtils.url + "indiana_selectIndiana1" , "stages_id", stages_id,
					"user_id", user_id1,"pageNow",String.valueOf(intPageNow),"pageSize",String.valueOf(intPageSize));
			if (responseJson != null) {
				gridview_list = new ArrayList<Product_Details_To_Be_Unveiled2_Gridview_Bean>();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseJson);
					String listString = jsonObject.getString("1");
					ps = gson
							.fromJson(
									listString,
									new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						number = ps.get(i).getNumber();
						// indiana_id is overwritten for each row, so only the last row's value
						// remains.
						indiana_id = ps.get(i).getIndiana_id();
						gridview_list.add(new Product_Details_To_Be_Unveiled2_Gridview_Bean(number));
						Message msg = new Message();
						msg.what = 15;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The chain continues to the goods details even when the numbers request failed.
			new Task3().executeOnExecutor(Executors.newCachedThreadPool(), new Void[] {});
		}
	}

	// 查找参与记录
	private class Task2 extends AsyncTask<Void, Void, Void> {
		/**
		 * Each Task2 instance collects its own page in rows, so overlapping refreshes do not share
		 * a buffer; onPostExecute then merges rows into list on the UI thread.
		 */
		private final List<Product_Details_Published_Bean> rows = new ArrayList<Product_Details_Published_Bean>();
		@Override
		protected Void doInBackground(Void... arg0) {
			System.out.println("intPageNow=" + intPageNow);
			System.out.println("intPageSize=" + intPageSize);
			// Requests one page of participation records for the stage, sized by intPageNow and
			// intPageSize.
			String responseJson1 = HttpPostUnit.otherHttpPostString3(
					URLUtils.url + "goods_getGoodsJL1" , "stages_id", stages_id,
					"pageNow", String.valueOf(intPageNow),
					"pageSize", String.valueOf(intPageSize));
			System.out.println("canyujilu="+responseJson1);
			JSONObject jsonObject2;
			try {
				if (responseJson1 != null) {
					jsonObject2 = new JSONObject(responseJson1);
					String listString2 = jsonObject2.getString("1");
					ps = gson
							.fromJson(
									listString2,
									new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						user_id = ps.get(i).getUser_id();
						pictrue = ps.get(i).getPictrue();
						user_name = ps.get(i).getUser_name();
						address = ps.get(i).getAddress();
						indianatime = ps.get(i).getIndianatime();
						person_time = ps.get(i).getPerson_time();
						cyrc = ps.get(i).getCyrc();

						// Each record becomes a bean holding the picture URL prefixed with the
						// base URL, the name, the address, "" and null in two slots, the
						// participation count, the user id, and person_time formatted by
						// TimeUtils.Time1.
						rows.add(new Product_Details_Published_Bean(URLUtils.url
								+ pictrue, user_name, address, "", cyrc,
								TimeUtils.Time1(person_time), null,user_id
								));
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
			
			// Every page load, including each pull-to-refresh, runs GuoqukankanTask again, which
			// also calls dismiss on the progress dialog again.
			new GuoqukankanTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[] {});
			// Page 1 replaces the list and sets a new adapter; any later page appends to the same
			// list and only notifies the adapter.
			if (intPageNow == 1) {
				list = new ArrayList<Product_Details_Published_Bean>();
			}
			list.addAll(rows);
			if (intPageNow == 1) {
				adapter = new Product_Details_Published_Adapter(list,
						getApplicationContext());
				listView.setAdapter(adapter);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Tapping a record opens Personal_newsActivity with that row's user id; the loop
			// writes the same extra on every pass.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (!Tool.isFastDoubleClick()) {
						if (list.get(arg2).getUser_id() != null || list.get(arg2).getUser_id() != null) {
							Intent intent =new Intent(Product_Details_To_Be_Unveiled2Activity.this, Personal_newsActivity.class);
							for (int i = 0; i < list.size(); i++) {
								intent.putExtra("user_id", list.get(arg2).getUser_id());
								System.out.println("user_id=+++"+user_id);
								System.out.println("user_id=++++"+list.get(arg2).getUser_id());
							}
							startActivity(intent);
						}
					}
				}
			});
			// Only a page-1 load scrolls back to the top; appended pages keep the current scroll
			// position.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (intPageNow == 1) {
						((ScrollView) scrollView.getRefreshableView()).smoothScrollTo(0, 0);
					}
				}
			}, 0);
			// Ends the pull indicator whether or not the request returned data.
			scrollView.onRefreshComplete();
		}
	}

	// 查找商品详情
	private class Task3 extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Fetches the goods details for the intent's goods_id1; when there are several rows,
			// the last row's values are kept.
			String responseJson = HttpPostUnit.otherHttpPostString(URLUtils.url+"goods_getGoodsDetails1", "goods_id", goods_id1);
			JSONObject jsonObject;
			try {
				if (responseJson != null) {
					jsonObject = new JSONObject(responseJson);
					String listString = jsonObject.getString("1");
					ps = gson
							.fromJson(
									listString,
									new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						goods_id = ps.get(i).getGoods_id();
						periods = ps.get(i).getPeriods();
						goods_name = ps.get(i).getGoods_name();
						goods_description = ps.get(i).getGoods_description();
						total_person = ps.get(i).getTotal_person();
						surplus_person = ps.get(i).getSurplus_person();
						photo1 = ps.get(i).getPhoto1();
						photo2 = ps.get(i).getPhoto2();
						photo3 = ps.get(i).getPhoto3();
						photo4 = ps.get(i).getPhoto4();
						photo5 = ps.get(i).getPhoto5();
						Message msg = new Message();
						msg.what = 12;
						handler.sendMessage(msg);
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
			// Task2 is started before the views are filled; the fields it later relies on, such as
			// goods_id for GuoqukankanTask, have already been set in doInBackground.
			new Task2().executeOnExecutor(Executors.newCachedThreadPool(), new Void[] {});
			// total_person and surplus_person must be integer strings, or isProgress throws
			// NumberFormatException.
			product_details_to_be_unveiled2_zongxu.setText(total_person);
			product_details_to_be_unveiled2_shengyu.setText(surplus_person);
			isProgress();
			String[] str = { URLUtils.url + photo1, URLUtils.url + photo2,
					URLUtils.url + photo3, URLUtils.url + photo4,
					URLUtils.url + photo5 };
			// isPagerAdapter runs once for each photo slot that is not the bare base URL, and each
			// call installs a fresh adapter over the same array; when all five slots are empty the
			// pager gets no adapter.
			for (int i = 0; i < str.length; i++) {
				if (!str[i].equals(URLUtils.url)) {
					isPagerAdapter(str);
				}
			}
			ImageloaderUtils.MyImageLoader2(URLUtils.url + photo1, image1,
					getApplicationContext());
			ImageloaderUtils.MyImageLoader2(URLUtils.url + photo1, bgimage,
					getApplicationContext());
			// The title wraps the period in brackets before the name; periods "12" and name "X"
			// give "[第12期]X".
			name.setText("[第" + periods + "期]" + goods_name);
			System.out.println("goods_description="+goods_description);
			name2.setText(goods_description);
			System.out.println("name2="+name2.getText().toString());
		}
	}
	private class GuoqukankanTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Uses goods_id from Task3's response, not the intent's goods_id1. The value under
				// key "1" is parsed as a JSON array, and the qukankan fields keep the last
				// element's values.
				String responseJson = HttpPostUnit.otherHttpPostString(
						URLUtils.url + "goods_gonewgoods", "goods_id", goods_id);
				if (responseJson != null) {
					System.out.println("GuoqukankanTaskstring="+responseJson);
					JSONObject jsonObject3 = new JSONObject(responseJson);
					String listString3 = jsonObject3.getString("1");
					JSONArray jsonArray = new JSONArray(listString3);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						qukankangoods_id = jsonObject.getString("goods_id");
						qukankanperiods = jsonObject.getString("periods");
						qukankanstages_id = jsonObject.getString("stages_id");
						qukankanprefecture = jsonObject.getString("prefecture");
						qukankanvirtual_goods = jsonObject.getString("virtual_goods");
					}
				}else {
					Message msg = new Message();
					msg.what = 10;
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
			// Dismisses the dialog shown in onCreate, so the screen stays blocked until the whole
			// chain has finished once.
			pd.dismiss();
		}
	}
}
