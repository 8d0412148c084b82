/*
 * Drives a shopping home screen: a banner carousel, an auto-scrolling notice list and a paged
 * product grid sorted by one of four controls, all filled from endpoints under URLUtils.url.
 * Startup runs a chain of AsyncTasks, each on a fresh cached thread pool: VTask checks the app
 * version and then starts BannerTask, which builds the pager and starts Task for the hot list.
 * XiaolabaTask loads notices and then starts Task1, which rebuilds the shared cart in
 * ShoppingCanst.list. Many fields are overwritten by whichever task ran last, and the grid page
 * number intPagenow is shared by sort changes, pull-down (reset to 1) and pull-up (increment).
 * Between onStart and onStop a scheduled ScrollTask and handler rotate the banner every five
 * seconds, and tapping a grid item's cart control plays a fly-to-cart animation on a window-wide
 * overlay.
 */
package com.evtaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.OnScrollListener1;
import com.evtaria.adapter.Snatch_Fragment1_GridView_Adapter;
import com.evtaria.adapter.Snatch_Fragment1_GridView_Adapter.HolderClickListener;
import com.evtaria.adapter.Snatch_Listview_Adapter;
import com.evtaria.adapter.Snatch_Listview_Bean;
import com.evtaria.data.Snatch_Fragment1_GridView_Bean;
import com.evtaria.entity.Snatch_Entity;
import com.evtaria.entity.Snatch_ViewPager_Entity;
import com.evtaria.entity.Winning_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.AutoLoadListener;
import com.evtaria.mywidget.MyGridView;
import com.evtaria.pop.Snatch_Pop2;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.FileUtils;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.IsNetworkAvailable;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;
import com.evtaria.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the search, notice, shortcut and fourth-sort controls wired in
 * findID, and OnScrollListener1 so the pull-to-refresh scroll view can report scroll positions.
 */
public class SnatchActivity extends Activity implements OnClickListener,
		OnScrollListener1 {
	/**
	 * Transparent overlay on the window's decor view that hosts flying cart images; it stays null
	 * until Task.onPostExecute first calls createAnimLayout, so a removeAllViews call before then
	 * throws NullPointerException, which the surrounding try blocks catch.
	 */
	private FrameLayout animation_viewGroup;
	LinearLayout search_edit, search01, search02, rlayout;
	private MyGridView gridView;
	private Button search;
	private LinearLayout fenlei, shiyuanzhuanqu, shaidan, chongzhi;
	private RelativeLayout gonggao;

	private PullToRefreshScrollView scrollView;

	private String goods_id;
	private String user_id;
	private String user_name;
	/**
	 * Index of the sort last chosen: 0 for goods_gethot, 1 for goods_getnew, 2 for goods_progress,
	 * 3 for the fourth button. The grid's item-click loop in Task also reuses it as a counter.
	 */
	private int i;
	private ListView listView;
	private String photourl;
	private ViewPager pager;

	/**
	 * Built in the same loop as imagesurl in BannerTask, so entry n here describes banner page n;
	 * the pager's click handler relies on this.
	 */
	private List<Snatch_ViewPager_Entity> viewPager_list;
	private List<Snatch_Entity> ps;
	private List<Snatch_Entity> ps1;

	/**
	 * Banner image URLs; null until BannerTask first runs, then replaced by a new list on each
	 * run.
	 */
	private List<String> imagesurl;
	/**
	 * Length in milliseconds of the rotate, scale and translate parts of the fly-to-cart
	 * animation.
	 */
	private int AnimationDuration = 1000;
	/**
	 * Number of fly-to-cart animations currently running; the overlay is cleared only when it
	 * drops back to zero.
	 */
	private int number = 0;
	/**
	 * True when the overlay should be emptied before the next image is added; set when the last
	 * running animation ends and reset once myHandler has removed the views.
	 */
	private boolean isClean = false;
	private String stages_id;
	private String cat_id;
	private String cat_name;
	private String goods_name;
	private String periods;
	private String participant_person;
	private String surplus_person;
	private String photo1;

	private String total_person;

	private Handler handler;
	private String prefecture;
	private String virtual_goods;
	private RadioGroup group;
	private RadioButton renqiRB, zuixinRB, jinduRB, zongxuRB;

	/**
	 * Runs on the main thread; message 0, sent when the running-animation count reaches zero,
	 * empties the overlay, and the catch covers the overlay still being null.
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

			default:
				break;
			}
		};
	};
	private Snatch_Fragment1_GridView_Adapter adapter;
	private ImageView baiyuan1, baiyuan2, baiyuan3;
	/**
	 * Grid data shared with the adapter and also read by the grid's item click and by
	 * canAddToCart, both of which index it by grid position.
	 */
	private List<Snatch_Fragment1_GridView_Bean> list = new ArrayList<Snatch_Fragment1_GridView_Bean>();

	private String searchstr;

	private String cate;

	/**
	 * Page size and first page as strings, parsed once into intIageSize (20) and intPagenow (1)
	 * when the activity is constructed; later paging changes only intPagenow.
	 */
	private String pageSize = "20";
	private String pageNow = "1";
	/**
	 * Sent as the prefecture parameter with every grid request.
	 */
	private String prefecture1 = "0";
	int intIageSize = Integer.valueOf(pageSize);
	int intPagenow = Integer.valueOf(pageNow);
	private List<Snatch_Listview_Bean> listview_list;
	private Snatch_Listview_Adapter listview_Adapter;

	private String goods_id1;
	private String stages_id1;
	private String user_name1;
	private String goods_name1;
	private String periods1;
	private String user_id1;
	/**
	 * Number of taps on the fourth sort button; its parity picks goods_needperson or
	 * goods_needperson1, and GetTask and GetDataTask read the same parity to reload that order.
	 */
	private int zongxudianjicishu = 0;
	/**
	 * Created in onStart and shut down in onStop; a pull-down refresh may replace it when the
	 * banner list came back empty.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private Gson gson = new Gson();

	private String goods_description;
	private int currentItem = 0; // 当前图片的索引号
	private List<Inventory_Bean> shoplist;

	private Button cat_btn;
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms ends
	 * the process.
	 */
	private long exitTime = 0;
	private ImageView jiantouImage;
	/**
	 * Row position of the notice list auto-scroll; set back to 0 when it reaches the list's item
	 * count.
	 */
	private int index;
	private int searchLayoutTop;

	/**
	 * Callback that only shows a short toast when invoked.
	 */
	AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
		@Override
		public void execute() {
			Toast.makeText(SnatchActivity.this, "滚动至底部", 500).show();
		}
	};


	/**
	 * Resets the shared ShoppingCanst.isConut map, binds views and starts VTask, then may open
	 * one-time screens. handler is assigned only after VTask is started and receives the messages
	 * posted by the background tasks and ScrollTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snatch);
		ShoppingCanst.isConut = new HashMap<String, Integer>();
		findID();

		// VTask's onPostExecute starts BannerTask, whose onPostExecute builds the pager and starts
		// Task, so the banner and the first grid page load in that order.
		new VTask().executeOnExecutor(Executors.newCachedThreadPool());

		// A stored flag of "yes" opens Snatch_HongBaoActivity once; writing "no" back stops it
		// opening again at the next check, which onResume repeats.
		if (MySharePreferences.GetHongBao(SnatchActivity.this).equals("yes")) {
			Intent intent = new Intent(SnatchActivity.this,
					Snatch_HongBaoActivity.class);
			startActivity(intent);
			MySharePreferences.PutHongBao(SnatchActivity.this, "no", "");
		}

		// For a user with no stored id, Snatch_Pop2 opens only when key 2 has no entry in the
		// shared ShoppingCanst.first map; putting 2 under that key stops it showing again while
		// the map keeps the entry.
		if (MySharePreferences.GetUser_ID(SnatchActivity.this).equals("")) {
			if (ShoppingCanst.first.get(2) == null) {
				Intent intent = new Intent(SnatchActivity.this,
						Snatch_Pop2.class);
				startActivity(intent);
				ShoppingCanst.first.put(2, 2);
			}
		}

		// Every message moves the pager to currentItem before the switch, so ScrollTask's ticks
		// (what 0) and the status codes 10, 11 and 15 posted by the tasks all sync the banner;
		// only what 13 also rebuilds the pager and reloads the hot list.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				pager.setCurrentItem(currentItem);
				switch (msg.what) {
				case 13:
					isViewPager(imagesurl);
					new Task()
							.executeOnExecutor(
									Executors.newCachedThreadPool(),
									URLUtils.url + "goods_gethot");
					break;
				default:
					break;

				}
			};
		};

	}

	/**
	 * Each resume reloads the notice list and, through it, the cart; checks for a win when a user
	 * id is stored; and puts the scroll view into its refreshing state.
	 */
	@Override
	protected void onResume() {
		new XiaolabaTask().executeOnExecutor(Executors.newCachedThreadPool());

		if (!MySharePreferences.GetUser_ID(SnatchActivity.this).equals("")) {
			new TaskZhongjiang().executeOnExecutor(Executors
					.newCachedThreadPool());
		}

		// The refresh request is posted, so it runs after onResume returns, by which time the mode
		// has been set back to BOTH below.
		scrollView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.setRefreshing();
			}
		}, 0);

		// BOTH keeps pull-up paging available alongside pull-down refresh.
		scrollView.setMode(Mode.BOTH);

		if (MySharePreferences.GetHongBao(SnatchActivity.this).equals("yes")) {
			Intent intent = new Intent(SnatchActivity.this,
					Snatch_HongBaoActivity.class);
			startActivity(intent);
			MySharePreferences.PutHongBao(SnatchActivity.this, "no", "");
		}

		super.onResume();
	}

	/**
	 * Installs a new PagerAdapter over the given URL list and a page listener that recolours the
	 * indicator dots. The adapter keeps the list it was given, so a later BannerTask, which
	 * assigns a new list to imagesurl, shows only after isViewPager runs again from its
	 * onPostExecute.
	 */
	public void isViewPager(final List<String> imageurl1) {
		List<String> imageurl = imageurl1;
		pager.setAdapter(new PagerAdapter() {
			private ImageView imageView;

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return imageurl.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				View view = getLayoutInflater().inflate(
						R.layout.snatch_viewpager1, null);
				imageView = (ImageView) view.findViewById(R.id.snatch_viewpager1_image);

				ImageloaderUtils.MyImageLoader3(imageurl.get(position),
						imageView, SnatchActivity.this);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!Tool.isFastDoubleClick()) {
							// position is the page index, valid for viewPager_list because that
							// list is built in step with the URL list.
							String cate = viewPager_list.get(position).getCate();
							// A banner with none of goods id, stages id or prefecture set does
							// nothing when tapped.
							if (viewPager_list.get(position).getGoods_id() != null
									|| viewPager_list.get(position).getStages_id() != null
									|| viewPager_list.get(position).getPrefecture() != null) {
								// cate "0" opens product details for the banner's ids and "1"
								// opens search results for the banner's search string; any other
								// value does nothing, and both branches show a toast instead when
								// no network is available.
								if (cate.equals("0")) {
									Intent intent = new Intent(
											SnatchActivity.this,
											Product_Details_To_Be_Unveiled2Activity.class);
									intent.putExtra("goods_id", viewPager_list
											.get(position).getGoods_id());
									intent.putExtra("stages_id", viewPager_list
											.get(position).getStages_id());
									intent.putExtra("prefecture", viewPager_list
											.get(position).getPrefecture());
									intent.putExtra("virtual_goods",
											viewPager_list.get(position)
													.getVirtual_goods());

									if (IsNetworkAvailable
											.isNetworkAvailable(SnatchActivity.this)) {
										startActivity(intent);
									} else {
										Toast.makeText(getApplicationContext(),
												"当前没有可用网络！", Toast.LENGTH_LONG)
												.show();
									}

								} else if (cate.equals("1")) {
									Intent intent = new Intent(
											SnatchActivity.this,
											Search_ResultActivity.class);
									intent.putExtra("parameter", viewPager_list
											.get(position).getSearch());
									if (IsNetworkAvailable
											.isNetworkAvailable(SnatchActivity.this)) {
										startActivity(intent);
									} else {
										Toast.makeText(getApplicationContext(),
												"当前没有可用网络！", Toast.LENGTH_LONG)
												.show();
									}
								}

							}
						}
					}
				});
				container.addView(view);
				return view;
			}
		});
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// The three dot views are indexed directly by the selected page. The selected dot
				// turns red and the rest turn white; pages past the third have no dot, so all three
				// turn white.
				ImageView[] imageview1 = isBaiYuan1();
				for (int i = 0; i < imageview1.length; i++) {
					if (arg0 < imageview1.length) {
						imageview1[arg0]
								.setBackgroundResource(R.drawable.snatch_hongseyuanquan);
					}

					pager.setCurrentItem(arg0);
					if (arg0 != i) {
						imageview1[i]
								.setBackgroundResource(R.drawable.snatch_baiseyuanquan);
					}
				}

			}
		});
	}

	/**
	 * Builds the indicator array fresh on each call in display order, so index n is the dot for
	 * page n.
	 */
	private ImageView[] isBaiYuan1() {
		ImageView[] imageview1 = { baiyuan1, baiyuan2, baiyuan3 };

		return imageview1;
	}

	/**
	 * Binds the layout's views and listeners, then sets up pull-to-refresh and the sort group; it
	 * runs in onCreate before any task starts, since every task callback uses these fields.
	 */
	private void findID() {
		search01 = (LinearLayout) findViewById(R.id.search01);
		search02 = (LinearLayout) findViewById(R.id.search02);
		rlayout = (LinearLayout) findViewById(R.id.rlayout);
		search_edit = (LinearLayout) findViewById(R.id.search_edit);

		listView = (ListView) findViewById(R.id.snatch_include_listview);
		jiantouImage = (ImageView) findViewById(R.id.snatch_jiantouImage);

		cat_btn = (Button) findViewById(R.id.snatch_image);

		renqiRB = (RadioButton) findViewById(R.id.snatch_rb1);
		zuixinRB = (RadioButton) findViewById(R.id.snatch_rb2);
		jinduRB = (RadioButton) findViewById(R.id.snatch_rb3);
		zongxuRB = (RadioButton) findViewById(R.id.snatch_rb4);
		// onCheckedChanged fires only when the checked button changes, so the fourth button uses a
		// click listener, which fires on every tap and lets repeated taps toggle its order.
		zongxuRB.setOnClickListener(this);

		baiyuan1 = (ImageView) findViewById(R.id.snatch_baiseyuanquan1);
		baiyuan2 = (ImageView) findViewById(R.id.snatch_baiseyuanquan2);
		baiyuan3 = (ImageView) findViewById(R.id.snatch_baiseyuanquan3);

		search = (Button) findViewById(R.id.snatch_searchBtn);
		gonggao = (RelativeLayout) findViewById(R.id.snatch_gonggaoBtn);
		fenlei = (LinearLayout) findViewById(R.id.snatch_fenleiLinear);
		shiyuanzhuanqu = (LinearLayout) findViewById(R.id.snatch_shiyuanzhuanquLinear);
		shaidan = (LinearLayout) findViewById(R.id.snatch_shaidanLinear);
		chongzhi = (LinearLayout) findViewById(R.id.snatch_chognzhiLinear);
		search.setOnClickListener(this);
		gonggao.setOnClickListener(this);
		fenlei.setOnClickListener(this);
		shiyuanzhuanqu.setOnClickListener(this);
		shaidan.setOnClickListener(this);
		chongzhi.setOnClickListener(this);

		group = (RadioGroup) findViewById(R.id.snatch_rg);
		pager = (ViewPager) findViewById(R.id.snatch_viewpager);
		gridView = (MyGridView) findViewById(R.id.snatch_grivview);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.snatch_ScrollView);
		// Registers this activity to receive the scroll view's scroll positions through onScroll.
		scrollView.setOnScrollListener1(this);

		scrollView.setMode(Mode.BOTH);

		isPullToRefreshGridView();

		isRadioGroup();
	}

	/**
	 * Starts a new single-thread scheduler on every start; onStop shuts it down, so the banner
	 * does not advance while the activity is stopped.
	 */
	@Override
	protected void onStart() {
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		// 1秒后开始运行ScrollTask，之后以5秒的间隔执行
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1L, 5L,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// After shutdown no new ticks begin; the next onStart makes a new executor.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * Ignores taps flagged by Tool.isFastDoubleClick, then routes by view id.
	 */
	@Override
	public void onClick(View v) {
		if (!Tool.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.snatch_searchBtn:
				Intent intent5 = new Intent(SnatchActivity.this,
						SearchActivity.class);
				intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent5);
				break;
			case R.id.snatch_gonggaoBtn:
				Intent intent = new Intent(SnatchActivity.this,
						NewsActivity.class);
				startActivity(intent);
				break;
			case R.id.snatch_fenleiLinear:
				// The cast requires this activity's parent to be MyTabHostActivity; message 1 goes
				// to that parent's searchHandler instead of starting an activity here.
				MyTabHostActivity tabHost = (MyTabHostActivity) getParent();

				Message msg = new Message();
				msg.what = 1;
				tabHost.searchHandler.sendMessage(msg);
				break;
			case R.id.snatch_shiyuanzhuanquLinear:
				// A second guard, Utils.isFastClick, must also pass before
				// Tenyuan_PerfectureActivity opens.
				if (!Utils.isFastClick()) {
					Intent intent1 = new Intent(SnatchActivity.this,
							Tenyuan_PerfectureActivity.class);
					startActivity(intent1);
				}

				break;
			case R.id.snatch_shaidanLinear:
				Intent intent2 = new Intent(SnatchActivity.this,
						Snatch_ShareActivity.class);
				startActivity(intent2);
				break;
			case R.id.snatch_chognzhiLinear:
				Intent intent3;
				// An empty stored user id sends the user to LoginActivity instead of
				// RechargeActivity.
				if (MySharePreferences.GetUser_ID(SnatchActivity.this).equals(
						"")) {
					intent3 = new Intent(SnatchActivity.this,
							LoginActivity.class);
				} else {
					intent3 = new Intent(SnatchActivity.this,
							RechargeActivity.class);
				}

				startActivity(intent3);
				break;
			case R.id.snatch_rb4:
				// Starts the fourth order from page 1, so Task replaces the grid instead of
				// appending.
				i = 3;
				intPagenow = 1;

				// An even tap count loads goods_needperson with the down arrow, an odd one
				// goods_needperson1 with the up arrow. Example: first tap, count 0,
				// goods_needperson, count becomes 1; second tap, count 1, goods_needperson1, count
				// becomes 2.
				if (zongxudianjicishu % 2 == 0) {
					jiantouImage.setImageResource(R.drawable.down);
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool(), URLUtils.url
							+ "goods_needperson");
				} else if (zongxudianjicishu % 2 == 1) {
					jiantouImage.setImageResource(R.drawable.top);
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool(), URLUtils.url
							+ "goods_needperson1");
				}

				zongxudianjicishu++;
				break;
			}
		}
	}

	/**
	 * Each of the first three controls resets the arrow image, stores its index in i, restarts
	 * from page 1 and loads its endpoint, so Task's onPostExecute rebuilds the grid.
	 */
	private void isRadioGroup() {
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.snatch_rb1:// 人气
					jiantouImage.setImageResource(R.drawable.a2);
					i = 0;
					intPagenow = 1;
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool(), URLUtils.url
							+ "goods_gethot");
					break;
				case R.id.snatch_rb2:// 最新
					jiantouImage.setImageResource(R.drawable.a2);
					i = 1;
					intPagenow = 1;
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool(), URLUtils.url
							+ "goods_getnew");
					break;
				case R.id.snatch_rb3:// 进度
					jiantouImage.setImageResource(R.drawable.a2);
					i = 2;
					intPagenow = 1;
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool(), URLUtils.url
							+ "goods_progress");
					break;
				}
			}
		});

	}

	/**
	 * Required by OnScrollListener1; scroll positions are not used.
	 */
	@Override
	public void onScroll(int scrollY) {
	}

	/**
	 * Puts the scroll view into its refreshing state 100 ms after the call.
	 */
	public void onRefresh() {
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.setRefreshing();
			}
		}, 100);
	}

	/**
	 * Pull-down restarts the current sort at page 1 through GetTask, which also reloads the
	 * notices; pull-up advances the page through GetDataTask, whose results are appended.
	 */
	private void isPullToRefreshGridView() {
		scrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						scrollView.postDelayed(new Runnable() {
							@Override
							public void run() {
								intPagenow = 1;
								new GetTask().executeOnExecutor(Executors
										.newCachedThreadPool());
								// Only a banner list that exists but is empty is reloaded: the old
								// scheduler is shut down, BannerTask runs again and then reloads
								// the hot list, and a new scheduler starts ticking. A null list
								// skips this.
								if (imagesurl != null && imagesurl.size() == 0) {
									if (scheduledExecutorService != null) {
										scheduledExecutorService.shutdown();
									}

									new BannerTask()
											.executeOnExecutor(Executors
													.newCachedThreadPool());

									scheduledExecutorService = Executors
											.newSingleThreadScheduledExecutor();
									// 1秒后开始运行ScrollTask，之后以5秒的间隔执行
									scheduledExecutorService
											.scheduleAtFixedRate(
													new ScrollTask(), 1L, 5L,
													TimeUnit.SECONDS);

								}
							}
						}, 0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						scrollView.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Example: after page 1 a pull-up makes intPagenow 2, Task
								// requests pageNow 2, and its onPostExecute appends the results to
								// the grid.
								intPagenow++;
								new GetDataTask().executeOnExecutor(Executors
										.newCachedThreadPool());
							}
						}, 0);
					}
				});
	}

	/**
	 * Plays the fly-to-cart animation for one grid item; when isClean is set, the overlay is
	 * emptied first so finished images do not pile up before the new one is added.
	 */
	private void doAnim(Drawable drawable, int[] start_location, int position) {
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
	 * Adds a transparent, full-window FrameLayout on top of the decor view's content and returns
	 * it; each call adds another layer.
	 */
	private FrameLayout createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(this);
		LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Puts the view in the overlay as a 90 dp square whose top-left corner is the given window
	 * location, set through left and top margins, with 5 px padding.
	 */
	@SuppressLint("NewApi")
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
	 * dip转为PX
	 */
	private int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: 20 dp at density 1.33 gives
		// 26.6, plus 0.5 is 27.1, which becomes 27.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds one animation set for a new image at start_location: it shrinks from 1.5x to nothing
	 * around a point 10% into the image, turns 180 degrees around its centre, and moves toward
	 * cat_btn, all over AnimationDuration. fillAfter keeps the final state until the overlay is
	 * cleared.
	 */
	@SuppressLint("NewApi")
	private void setAnim(Drawable drawable, int[] start_location, int position) {

		Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);

		ImageView iview = new ImageView(this);
		iview.setImageDrawable(drawable);

		final View view = addViewToAnimLayout(animation_viewGroup, iview,
				start_location);
		view.setAlpha(0.6f);
		int[] end_location = new int[2];
		// The target is cat_btn's top-left corner in window coordinates.
		cat_btn.getLocationInWindow(end_location);

		// The horizontal move equals the button's x, and the vertical move the gap from the start
		// y. Example: button at (540, 1700) and start y 900 give a move of (540, 800) for even
		// positions and (70, 800) for odd ones, since 540 / 2 - 200 = 70.
		int endX = end_location[0];
		int endY = end_location[1] - start_location[1];

		TranslateAnimation mTranslateAnimation;
		if (position % 2 == 0) {
			mTranslateAnimation = new TranslateAnimation(0, endX,
					0, endY);
		} else {
			mTranslateAnimation = new TranslateAnimation(0, endX / 2 - 200,
					0, endY);
		}

		RotateAnimation mRotateAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setDuration(AnimationDuration);

		mTranslateAnimation.setDuration(AnimationDuration);
		// true makes the three animations share one interpolator.
		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mAnimationSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// Start and end callbacks pair up, so the overlay is cleared only after the last
				// of several concurrent animations ends.
				number++;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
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
	 * Frees the overlay's images; isClean is true while clearing and false afterwards.
	 */
	@Override
	public void onLowMemory() {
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
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Consumes every back key event so the system never handles it; only the first down event of a
	 * press, with repeat count 0, counts toward exiting.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	private void exitApp() {

		// Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms is
		// within 2000 ms and exits, while one at 12500 ms would show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			System.exit(0);
		}
	}

	/**
	 * Fetches one grid page from the endpoint in params[0], sending pageSize, pageNow and
	 * prefecture, and collects it off the main thread; onPostExecute merges it into list and the
	 * grid. intPagenow is read both when the request is built and when the result is merged.
	 */
	private class Task extends AsyncTask<String, Void, String> {
		/**
		 * Kept per task, so results from concurrent requests stay apart until each onPostExecute
		 * adds them.
		 */
		private List<Snatch_Fragment1_GridView_Bean> loaded = new ArrayList<Snatch_Fragment1_GridView_Bean>();

		@Override
		protected String doInBackground(String... params) {
			try {
				String str = HttpPostUnit.otherHttpPostString3(
						params[0], "pageSize",
						String.valueOf(intIageSize), "pageNow",
						String.valueOf(intPagenow), "prefecture", prefecture1);
				if (str != null) {
					JSONObject jsonObject = new JSONObject(str);
					String page = jsonObject.getString("查询的数据");
					// Gson parses the result into Snatch_Entity objects; each item's fields pass
					// through the activity's shared fields into a new grid bean.
					if (page != null) {
						List<Snatch_Entity> ps = gson.fromJson(page,
								new TypeToken<List<Snatch_Entity>>() {
								}.getType());
						for (int i = 0; i < ps.size(); i++) {
							stages_id = ps.get(i).getStages_id();
							goods_id = ps.get(i).getGoods_id();
							cat_id = ps.get(i).getCat_id();
							cat_name = ps.get(i).getCat_name();
							goods_name = ps.get(i).getGoods_name();
							goods_description = ps.get(i)
									.getGoods_description();
							periods = ps.get(i).getPeriods();
							participant_person = ps.get(i)
									.getParticipant_person();
							surplus_person = ps.get(i).getSurplus_person();
							photo1 = ps.get(i).getPhoto1();
							prefecture = ps.get(i).getPrefecture();
							total_person = ps.get(i).getTotal_person();
							virtual_goods = ps.get(i).getVirtual_goods();

							loaded.add(new Snatch_Fragment1_GridView_Bean(
									stages_id, goods_id, cat_id, cat_name,
									goods_name, goods_description, periods,
									total_person, participant_person,
									surplus_person, prefecture, photo1,
									virtual_goods));
							// One message 10 per item; handler treats it only as a cue to set the
							// pager's current item.
							Message message = new Message();
							message.what = 10;
							if (message != null) {
								handler.sendMessage(message);
							}
						}
					} else {
						Message message = new Message();
						message.what = 11;
						handler.sendMessage(message);
					}
				} else {
					// A null response sends message 11; onPostExecute still runs, so on page 1 the
					// grid is rebuilt empty.
					Message message = new Message();
					message.what = 11;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Page 1 starts a fresh list. Later pages append to the list the current adapter
			// already holds, so for them only notifyDataSetChanged is needed.
			if (intPagenow == 1) {
				list = new ArrayList<Snatch_Fragment1_GridView_Bean>();
			}
			list.addAll(loaded);
			// The adapter is rebuilt and set only for page 1, which binds it to the list created
			// above. Later pages reuse it.
			if (intPagenow == 1) {
				adapter = new Snatch_Fragment1_GridView_Adapter(list,
						getApplicationContext(), SnatchActivity.this);
			}
			// Every finished page adds a new overlay layer and points animation_viewGroup at it.
			animation_viewGroup = createAnimLayout();

			if (adapter != null) {
				// The cart callback is registered again each time; it animates only when
				// canAddToCart reports the stage is not already in the cart, and otherwise shows a
				// toast.
				adapter.SetOnSetHolderClickListener(new HolderClickListener() {

					@Override
					public void onHolderClick(Drawable drawable,
							int[] start_location, int position) {
						if (canAddToCart(position) == 2) {
							doAnim(drawable, start_location, position);
						} else {
							Toast.makeText(getApplicationContext(),
									"您的购物车已有此件商品", Toast.LENGTH_SHORT).show();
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
			// A grid tap opens product details with the tapped item's ids when at least one of
			// them is set.
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (!Tool.isFastDoubleClick()) {
						int position = arg2;
						if (list.size() != 0) {
							if (list.get(position).getGoods_id() != null
									|| list.get(position).getStages_id() != null
									|| list.get(position).getVirtual_goods() != null
									|| list.get(position).getPrefecture() != null) {
								Intent intent5 = new Intent(SnatchActivity.this,
										Product_Details_To_Be_Unveiled2Activity.class);
								for (i = 0; i < list.size(); i++) {
									intent5.putExtra("goods_id", list.get(position)
											.getGoods_id());
									intent5.putExtra("stages_id", list.get(position)
											.getStages_id());
									intent5.putExtra("virtual_goods", list
											.get(position).getVirtual_goods());
									intent5.putExtra("prefecture",
											list.get(position).getPrefecture());
								}
								startActivity(intent5);
							}
						}
					}
				}
			});
			// Ends the pull-to-refresh spinner for both pull-down and pull-up.
			scrollView.onRefreshComplete();

		}
	}

	/** 购物车中已有该期商品时返回0，否则返回2 */
	private int canAddToCart(int position) {
		// Example: cart stage ids [a, b] and an item with stage b give 0; an item with stage c
		// gives 2. The cart entry's id is the receiver of equals, so a null id on the grid item
		// does not match.
		int s = 2;
		String stages_id = list.get(position).getStages_id();
		for (int i = 0; i < ShoppingCanst.list.size(); i++) {
			String stages_id1 = ShoppingCanst.list.get(i).getStages_id();
			if (stages_id1.equals(stages_id)) {
				s = 0;
				break;
			}
		}
		return s;
	}

	/**
	 * Records the bottom edge of rlayout each time the window gains focus, after layout has run.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			searchLayoutTop = rlayout.getBottom();
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (pager) {
				// Advances the banner index in a cycle: with three banner URLs it goes 0, 1, 2, 0.
				// While the list is not loaded or empty, the tick is skipped. This runs on the
				// scheduler thread, so the page change itself is left to the main-thread handler.
				if (imagesurl == null || imagesurl.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % imagesurl.size();

				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	/**
	 * Fetches the banner list and rebuilds imagesurl and viewPager_list in step, each URL being
	 * URLUtils.url followed by the entry's photo path; onPostExecute rebuilds the pager and loads
	 * the hot list. Both lists are replaced at the start of doInBackground, so they are empty
	 * while the request runs and stay empty if it fails.
	 */
	private class BannerTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			viewPager_list = new ArrayList<Snatch_ViewPager_Entity>();
			String str = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "titleContext_selectpanner", "", "");
			imagesurl = new ArrayList<String>();
			try {
				if (str != null) {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject != null) {
						String page = jsonObject.getString("1");
						Gson gson = new Gson();
						ps = gson.fromJson(page,
								new TypeToken<List<Snatch_Entity>>() {
								}.getType());
						for (int i = 0; i < ps.size(); i++) {
							goods_id = ps.get(i).getGoods_id();
							photourl = ps.get(i).getPhotourl();
							stages_id = ps.get(i).getStages_id();
							prefecture = ps.get(i).getPrefecture();
							virtual_goods = ps.get(i).getVirtual_goods();
							searchstr = ps.get(i).getSearch();
							cate = ps.get(i).getCate();
							imagesurl.add(URLUtils.url + photourl);

							viewPager_list.add(new Snatch_ViewPager_Entity(
									goods_id, photourl, stages_id, prefecture,
									virtual_goods, searchstr, cate));
						}
						return null;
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
			isViewPager(imagesurl);
			// The hot list loads at whatever page intPagenow holds at that moment.
			new Task().executeOnExecutor(Executors.newCachedThreadPool(),
					URLUtils.url + "goods_gethot");
		}

	}

	/**
	 * Does no background work; onPostExecute reloads the current sort at the already advanced
	 * intPagenow, so Task appends. The first three controls are checked in order, and only when
	 * none is checked does the fourth button's parity decide: an odd count means the last tap
	 * loaded goods_needperson, so odd maps to it here.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (renqiRB.isChecked()) {
				periods1 = 1 + "";
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_gethot");
			} else if (zuixinRB.isChecked()) {
				periods1 = 1 + "";
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_getnew");
			} else if (jinduRB.isChecked()) {
				periods1 = 1 + "";
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_progress");
			} else if (zongxudianjicishu % 2 == 1) {
				periods1 = 1 + "";
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_needperson");
			} else if (zongxudianjicishu % 2 == 0) {
				periods1 = 1 + "";
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_needperson1");
			}

		}
	}

	/**
	 * Pull-down counterpart of GetDataTask: onPreExecute starts XiaolabaTask, which reloads
	 * notices and then the cart, and onPostExecute reloads the current sort at page 1, so Task
	 * rebuilds the grid.
	 */
	private class GetTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			new XiaolabaTask().executeOnExecutor(Executors.newCachedThreadPool());
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (renqiRB.isChecked()) {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_gethot");
			} else if (zuixinRB.isChecked()) {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_getnew");
			} else if (jinduRB.isChecked()) {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_progress");
			} else if (zongxudianjicishu % 2 == 1) {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_needperson");
			} else if (zongxudianjicishu % 2 == 0) {
				new Task().executeOnExecutor(Executors.newCachedThreadPool(),
						URLUtils.url + "goods_needperson1");
			}
			// Ends the spinner as soon as Task is started; Task ends it again when its page
			// arrives.
			scrollView.onRefreshComplete();
		}
	}

	/**
	 * Loads notices into a new listview_list on each run, then in onPostExecute binds a new
	 * adapter, restarts the auto-scroll runnable, sets the item click and starts Task1.
	 */
	private class XiaolabaTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			listview_list = new ArrayList<Snatch_Listview_Bean>();
			String str = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "notice_getGongGao", "", "");
			if (str != null) {
				try {
					JSONObject jsonobject = new JSONObject(str);
					String page = jsonobject.getString("1");
					Gson gson = new Gson();
					ps1 = gson.fromJson(page,
							new TypeToken<List<Snatch_Entity>>() {
							}.getType());
					for (int i = 0; i < ps1.size(); i++) {
						periods1 = ps1.get(i).getPeriods();
						stages_id1 = ps1.get(i).getStages_id();
						goods_id1 = ps1.get(i).getGoods_id();
						goods_name1 = ps1.get(i).getGoods_name();
						user_name1 = ps1.get(i).getUser_name();
						user_id1 = ps1.get(i).getUser_id();
						virtual_goods = ps1.get(i).getVirtual_goods();
						
						listview_list.add(new Snatch_Listview_Bean(user_name1,
								goods_name1, periods1, stages_id1, goods_id1,
								user_id1, virtual_goods));
					}
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null response sends message 11 and leaves the list empty, so the notice list
				// is bound with no rows.
				Message message = new Message();
				message.what = 11;
				handler.sendMessage(message);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			listview_Adapter = new Snatch_Listview_Adapter(listview_list,
					getApplicationContext());
			listView.setAdapter(listview_Adapter);
			// Removing any pending run first keeps one five-second scroll chain, since runnable
			// posts itself again and this runs on every resume and pull-down.
			if (handler != null) {
				handler.removeCallbacks(runnable);
			}
			handler.postDelayed(runnable, 5000);

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Opens published product details for the tapped notice when it has a goods
					// id, and only with a network connection; otherwise a toast is shown.
					if (listview_list.size() != 0) {
						if (listview_list.get(arg2).getGoods_id() != null) {
							Intent intent = new Intent(SnatchActivity.this,
									Product_Details_PublishedActivity.class);
							intent.putExtra("goods_id", listview_list.get(arg2)
									.getGoods_id());
							intent.putExtra("stages_id", listview_list
									.get(arg2).getStages_id());
							intent.putExtra("user_id", listview_list.get(arg2)
									.getUser_id());
							intent.putExtra("virtual_goods", listview_list
									.get(arg2).getVirtual_goods());

							if (IsNetworkAvailable
									.isNetworkAvailable(SnatchActivity.this)) {
								startActivity(intent);
							} else {
								Toast.makeText(getApplicationContext(),
										"当前没有可用网络！", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			});

			// Task1 starts only after the notices are bound and rebuilds the cart list from the
			// server.
			new Task1().executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * Steps the notice list one row every five seconds by scrolling 20 dp in 70 ms; steps 6 and 11
	 * scroll 3 px more, and once index reaches the item count it goes back to 0 and scrolls to the
	 * top. Example: with 8 notices, runs 1 to 7 scroll down, the sixth by the extra 3 px, and the
	 * eighth returns to the top.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			index = index + 1;
			if (index >= listView.getCount()) {
				index = 0;
				listView.smoothScrollToPosition(0);
			} else if (index == 6 || index == 11) {
				listView.smoothScrollBy(Snatch_Listview_Adapter.dip2px(
						SnatchActivity.this, 20) + 3, 70);
			} else {
				listView.smoothScrollBy(Snatch_Listview_Adapter.dip2px(
						SnatchActivity.this, 20), 70);
			}

			handler.postDelayed(this, 5000);
		}
	};

	/**
	 * Reads versionName from this app's own PackageInfo; getPackageInfo throws
	 * NameNotFoundException when the package is not found, which is why the caller catches
	 * Exception.
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				this.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Compares the server's version with the installed one, then starts BannerTask. The kept value
	 * is the edition_num of the last array entry, since each loop pass overwrites editionNum.
	 */
	private class VTask extends AsyncTask<Void, Void, Void> {
		String editionNum;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String str = HttpPostUnit.otherHttpPostString(URLUtils.url
						+ "edition_selectEndition", "", "");
				if (str != null) {
					JSONObject jsonobject = new JSONObject(str);
					String page = jsonobject.getString("1");

					JSONArray jsonarray = new JSONArray(page);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject object1 = jsonarray.getJSONObject(i);
						editionNum = object1.getString("edition_num");
					}

					// Any previously downloaded mrdb.apk in the app's external files folder is
					// deleted before the comparison.
					if (FileUtils
							.contains(Environment.getExternalStorageDirectory()
									+ "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk")) {
						FileUtils
								.remove(Environment
										.getExternalStorageDirectory()
										+ "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk");
					}

					try {
						String mVerName = getVersionName();
						// Any difference opens UpdateActivity, since the comparison is plain
						// string equality rather than an ordering of versions.
						if (!mVerName.equals(editionNum)) {
							Intent intent = new Intent(SnatchActivity.this,
									UpdateActivity.class);
							startActivity(intent);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// BannerTask starts once the check finishes, whether or not the response parsed.
			new BannerTask().executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * Requests the user's cart items from order_insertSelect with the stored user id, turns
	 * entries whose prefecture is "0" or "1" into Inventory_Bean rows, and in onPostExecute makes
	 * that list the shared ShoppingCanst.list.
	 */
	private class Task1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			shoplist = new ArrayList<Inventory_Bean>();
			StringBuffer stringBuffer = new StringBuffer();
			// A null shared cart skips the request and leaves shoplist empty, which onPostExecute
			// still installs.
			if (ShoppingCanst.list != null) {
				for (int i = 0; i < ShoppingCanst.list.size(); i++) {
					String stages_id = ShoppingCanst.list.get(i).getStages_id();
					stringBuffer.append(stages_id + ",");
				}
				try {
					String str = HttpPostUnit
							.otherHttpPostString2(URLUtils.url
									+ "order_insertSelect", "stages_id", "",
									"user_id", MySharePreferences
											.GetUser_ID(SnatchActivity.this));

					if (str != null) {
						JSONObject jsonObject = new JSONObject(str);
						String page = jsonObject.getString("1");
						if (page != null) {
							Gson gson = new Gson();
							List<Snatch_Entity> ps = gson
									.fromJson(
											page,
											new TypeToken<List<Snatch_Entity>>() {
											}.getType());
							for (int i = 0; i < ps.size(); i++) {
								String stages_id = ps.get(i).getStages_id();
								goods_id = ps.get(i).getGoods_id();
								cat_id = ps.get(i).getCat_id();
								cat_name = ps.get(i).getCat_name();
								goods_name = ps.get(i).getGoods_name();
								goods_description = ps.get(i)
										.getGoods_description();
								periods = ps.get(i).getPeriods();
								participant_person = ps.get(i)
										.getParticipant_person();
								surplus_person = ps.get(i).getSurplus_person();
								photo1 = ps.get(i).getPhoto1();
								prefecture = ps.get(i).getPrefecture();
								total_person = ps.get(i).getTotal_person();
								virtual_goods = ps.get(i).getVirtual_goods();

								// Prefecture "0" gives a count of 1 and "1" a count of 10; entries
								// with any other or a null prefecture are left out of the cart.
								String prefecturea = "0";
								String prefecturet = "1";

								if (prefecture != null) {
									if (prefecture.equals(prefecturea)) {
										int count1 = 1;
										shoplist.add(new Inventory_Bean(goods_id, URLUtils.url
												+ photo1, total_person,
												surplus_person, goods_name
														+ goods_description,
												false, false, count1,
												prefecture, goods_id,
												virtual_goods, periods,
												stages_id, ""));
									} else if (prefecture.equals(prefecturet)) {
										int count9 = 10;
										shoplist.add(new Inventory_Bean(goods_id, URLUtils.url
												+ photo1, total_person,
												surplus_person, goods_name
														+ goods_description,
												false, false, count9,
												prefecture, goods_id,
												virtual_goods, periods,
												stages_id, ""));
									}
								}
							}
							return null;
						} else {
							Message message = new Message();
							message.what = 15;
							handler.sendMessage(message);
						}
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
			// Replaces the shared cart with shoplist even when the request failed, so a failed
			// load leaves an empty or partial cart list.
			ShoppingCanst.list = new ArrayList<Inventory_Bean>();
			ShoppingCanst.list = shoplist;
		}
	}

	/**
	 * For a user with a stored id, asks indiana_selectzongjiang for wins and opens WinningActivity
	 * with the goods name, periods and stages id.
	 */
	private class TaskZhongjiang extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (!MySharePreferences.GetUser_ID(SnatchActivity.this).equals(
						"")) {
					String str = HttpPostUnit.otherHttpPostString(URLUtils.url
							+ "indiana_selectzongjiang", "user_id",
							MySharePreferences.GetUser_ID(SnatchActivity.this));

					if (str != null) {
						JSONObject jsonObject = new JSONObject(str);
						String page = jsonObject.getString("1");
						// A result equal to the server's fixed no-win text opens nothing.
						if (!page.equals("该用户还没有中奖")) {
							Gson gson = new Gson();
							List<Winning_Entity> ps = gson
									.fromJson(
											page,
											new TypeToken<List<Winning_Entity>>() {
											}.getType());
							for (int i = 0; i < ps.size(); i++) {
								goods_name = ps.get(i).getGoods_name();
								periods = ps.get(i).getPeriods();
								stages_id = ps.get(i).getStages_id();
							}

							// The values come from the last list entry, since each loop pass
							// overwrites them.
							if (goods_name != null || periods != null
									|| stages_id != null) {
								Intent intent = new Intent(SnatchActivity.this,
										WinningActivity.class);
								intent.putExtra("goods_name", goods_name);
								intent.putExtra("periods", periods);
								intent.putExtra("stages_id", stages_id);
								startActivity(intent);
							}
						}
					} else {
						// A null response sends message 15, which handler treats like any other
						// message and only syncs the pager.
						Message message = new Message();
						message.what = 15;
						handler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

}
