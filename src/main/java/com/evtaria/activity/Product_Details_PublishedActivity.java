/*
 * Shows one stage of a goods item once its draw is published or pending, loading the data through
 * a chain of AsyncTasks. Each task starts the next from onPostExecute or onPreExecute: goods
 * details, then winner, then participation records, then this user's count and numbers, then the
 * newer stage. The tasks pass results through activity fields rather than return values. A Handler
 * on the UI thread copies the parsed goods id into goods_id and reveals the photo dots. The last
 * task, GuoqukankanTask, chooses the countdown or winner panel from state, ends the
 * pull-to-refresh and dismisses the progress dialog.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtaria.adapter.Product_Details_Published_Adapter;
import com.evtaria.adapter.Product_Details_To_Be_Unveiled2_Gridview_Adapter;
import com.evtaria.data.Product_Details_Published_Bean;
import com.evtaria.data.Product_Details_To_Be_Unveiled2_Gridview_Bean;
import com.evtaria.entity.Product_Details_Published_Entity;
import com.evtaria.entity.Product_Details_To_Be_Unveiled2_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CircleImageView;
import com.evtaria.mywidget.CustomProgressDialog3;
import com.evtaria.mywidget.MyGridView;
import com.evtaria.mywidget.MyListView;
import com.evtaria.mywidget.Personal_news_Pop;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情已发布界面
 */
public class Product_Details_PublishedActivity extends Activity implements OnClickListener {

	private LinearLayout returnbtn;// 返回按钮
	private Button jisuanxiangqing;// 计算详情
	private Button guoqukankan;// 过去看看
	/**
	 * Created only when Task2 finishes page 1; later pages reuse it and only call
	 * notifyDataSetChanged.
	 */
	private Product_Details_Published_Adapter adapter;

	/**
	 * All participation rows loaded so far. Task resets it to an empty list, Task2 replaces it on
	 * page 1 and appends to it on later pages.
	 */
	private List<Product_Details_Published_Bean> list;
	private Product_Details_To_Be_Unveiled2_Gridview_Adapter gridview_Adapter;
	/**
	 * Rebuilt by DuobaoHaoTask only when its request returns data; otherwise the previous list, or
	 * null, is handed to the grid adapter.
	 */
	private List<Product_Details_To_Be_Unveiled2_Gridview_Bean> gridview_list;

	private int start = 0;
	private MyListView listView;// 参与记录listView。
	private RelativeLayout gouwuche; // 购物车
	private TextView gouwucheText;
	private RelativeLayout tuwenxiangqing;
	private RelativeLayout wangqijiexiao;
	private RelativeLayout shaidanfenxiang;
	private RelativeLayout suoyoucanyurenshu;
	private LinearLayout product_details_published_gerenxinxi;
	private MyGridView gridView;
	/**
	 * Starts as the intent extra, then handler message 11 overwrites it with goods_id1.
	 * GuoqukankanTask and the detail links read it.
	 */
	private String goods_id;
	/**
	 * Written on the background thread by Task; copied into goods_id only on the UI thread through
	 * the handler.
	 */
	private String goods_id1;
	private String periods;
	private String goods_name;
	private String goods_description;
	private TextView shangpingxinxi;
	private String total_person;
	private String surplus_person;
	private String photo1;
	private String photo2;
	private String photo3;
	private String photo4;
	private String photo5;
	/**
	 * Chosen in GuoqukankanTask.onPostExecute: "1" shows the countdown panel, "3" shows the winner
	 * panel, and any other value changes neither.
	 */
	private String state;
	/**
	 * Time at which the countdown ends, in milliseconds; compared with the reference date fetched
	 * in GuoqukankanTask.
	 */
	private long sellfinshed;
	private String stages_id;
	private TextView guoqukankanText;
	/**
	 * Filled from the last element of the goods_gonewgoods response. All four id fields must be
	 * non-null before the "go look" button will open the newer stage.
	 */
	private String qukankanperiods;
	// 过去看看
	private String qukankangoods_id;
	private String qukankanstages_id;
	private String qukankanvirtual_goods;
	private String qukankanprefecture;
	private PullToRefreshScrollView scrollView;
	private String pageSize = "10";
	/**
	 * Fixed at "1". Only DuobaoHaoTask sends it, so that request never pages.
	 */
	private String pageNow = "1";
	/**
	 * Current page of participation records: pull-down resets it to 1 and pull-up increments it.
	 */
	private int intPageNow = Integer.valueOf(pageNow);
	private Gson gson = new Gson();
	/**
	 * Assigned by both Task2 and DuobaoHaoTask, each from its own response.
	 */
	private List<Product_Details_To_Be_Unveiled2_Entity> ps;
	private TextView xingyunhao;
	private CircleImageView touxiang;
	private TextView huojiangzhe;
	private String user_name;
	private String lucky_number;
	private String address;
	private String user_id;
	private TextView yonghuid;
	private TextView dizhi;
	private RelativeLayout huojiangzheRelative; // 获奖者Relative
	private String pictrue;
	private String userid;
	private TextView xianshigengduo;
	private TextView canyucishu;
	private String timevlue;
	private long lottery_time;
	private TextView shijian;
	private Button yijiexiao;
	private RelativeLayout daojishiRleative;
	private String participate_person;
	/**
	 * This user's participation count, written by DuoBaoTask and read by
	 * GuoqukankanTask.onPostExecute; null until a response is parsed.
	 */
	private String count;
	private long indianatime;
	private String indiana_id;
	private TextView huojiangzhecanyucishu;
	private ImageView baiyuan1;
	private ImageView baiyuan2;
	private ImageView baiyuan3;
	private ImageView baiyuan4;
	private ImageView baiyuan5;
	private ViewPager pager;
	private ImageView imageView;
	private long person_time;
	private String number;
	private TextView meiyoucanyuLinear;
	private LinearLayout canyulinear;
	private String cyrc;
	/**
	 * Kept so that a rerun of GuoqukankanTask and onDestroy can cancel the running timer before a
	 * new one starts.
	 */
	private CountDownTimer countDownTimer;
	private TextView daojishi;
	private TextView jusuanguizhe;
	private TextView xuniText;
	private String virtual_goods;
	/**
	 * Shown in onCreate and dismissed only in GuoqukankanTask.onPostExecute, at the end of the
	 * chain.
	 */
	private CustomProgressDialog3 pd;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details_published);
		linearLayout = (LinearLayout) findViewById(R.id.product_details_published_linear);
		// 自定义dialog 加载
		pd = new CustomProgressDialog3(this, R.style.dialog);
		pd.setCancelable(false);
		pd.show();
		// Must run before Task, because findID reads stages_id from the intent and Task posts it
		// to the server.
		findID();
		// Starts the chain. Every task in this class runs on a newly created cached thread pool.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		IntentFilter filter = new IntentFilter();
		filter.addAction("跳转清单");
		// Unregistered in onDestroy; the cart button sends this same action.
		registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * Binds views and click listeners, and reads the intent extras goods_id, stages_id,
	 * virtual_goods and lucky_number. getExtras() is dereferenced directly, so the launching
	 * intent must carry extras.
	 */
	private void findID() {
		xianshigengduo = (TextView) findViewById(R.id.product_details_published_xianshigenduo);
		xianshigengduo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores rapid repeated taps, as every click handler here does.
				if (!Tool.isFastDoubleClick()) {
					Intent intent = new Intent(Product_Details_PublishedActivity.this, Personal_news_Pop.class);
					// Passes the stored user id and the count text currently shown; that text
					// stays empty until GuoqukankanTask sets it.
					intent.putExtra("user_id", MySharePreferences.GetUser_ID(Product_Details_PublishedActivity.this));
					intent.putExtra("user_name", "我的");
					intent.putExtra("stages_id", stages_id);
					intent.putExtra("number", canyucishu.getText().toString().trim());
					startActivity(intent);
				}
			}
		});
		jusuanguizhe = (TextView) findViewById(R.id.product_details_published_jisuanguize);
		jusuanguizhe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Tool.isFastDoubleClick()) {
					Intent intent = new Intent(Product_Details_PublishedActivity.this, JisuanguizeActivity.class);
					startActivity(intent);
				}
			}
		});
		yijiexiao = (Button) findViewById(R.id.product_details_published_yijiexiaoBtn);
		gridView = (MyGridView) findViewById(R.id.product_details_published_gridview);
		daojishi = (TextView) findViewById(R.id.product_details_published_daojishiText);
		huojiangzheRelative = (RelativeLayout) findViewById(R.id.product_details_published_huojiangzheRelative);
		daojishiRleative = (RelativeLayout) findViewById(R.id.product_details_published_daojishiRelative);
		canyulinear = (LinearLayout) findViewById(R.id.product_details_published_canyuLinear);
		huojiangzhecanyucishu = (TextView) findViewById(R.id.product_details_published_canyucishu);
		xuniText = (TextView) findViewById(R.id.product_details_published_xunishangping);
		// 判断是否是虚拟商品
		Intent intent = getIntent();
		virtual_goods = intent.getExtras().getString("virtual_goods");
		// Only the exact value "1" shows the virtual-goods label. Null or any other value leaves
		// the label as laid out.
		if (virtual_goods != null && virtual_goods.equals("1")) {
			xuniText.setVisibility(View.VISIBLE);
		}
		meiyoucanyuLinear = (TextView) findViewById(R.id.product_details_published_meiyoucanyu);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.product_details_published_ScrollView);

		// BOTH enables pull-down for refresh and pull-up for the next page.
		scrollView.setMode(Mode.BOTH);
		scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.postDelayed(new Runnable() {
					public void run() {
						// 更新数据
						intPageNow = 1;
						// Task2's chain also ends in GuoqukankanTask, so a pull-down runs
						// GuoqukankanTask twice, and two countdown timers are created in turn. The
						// second cancels the first.
						new GuoqukankanTask().executeOnExecutor(Executors.newCachedThreadPool());
						new Task2().executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.postDelayed(new Runnable() {
					public void run() {
						// Task2 pages the participation records with this counter, pageSize rows at
						// a time.
						intPageNow++;
						// 加载多一页的数据
						new Task2().executeOnExecutor(Executors.newCachedThreadPool());
					}
				}, 0);
			}
		});
		shangpingxinxi = (TextView) findViewById(R.id.product_details_published_shangpingxingxi);
		guoqukankanText = (TextView) findViewById(R.id.product_details_published_guoqukankanText);
		xingyunhao = (TextView) findViewById(R.id.product_details_published_xingyunhao);
		Intent intent2 = getIntent();
		// Initial lucky number from the caller; Task1 replaces it when a winner is returned.
		xingyunhao.setText(intent2.getExtras().getString("lucky_number"));
		touxiang = (CircleImageView) findViewById(R.id.product_details_published_touxiang);
		huojiangzhe = (TextView) findViewById(R.id.product_details_published_huojiangzhe);
		yonghuid = (TextView) findViewById(R.id.product_details_published_yonghuid);
		dizhi = (TextView) findViewById(R.id.product_details_published_dizhi);
		canyucishu = (TextView) findViewById(R.id.product_details_published_canyucishu1);
		shijian = (TextView) findViewById(R.id.product_details_published_shijian);
		Intent intent1 = getIntent();
		goods_id = intent1.getExtras().getString("goods_id");
		stages_id = intent1.getExtras().getString("stages_id");
		returnbtn = (LinearLayout) findViewById(R.id.product_details_published_returnbtn);
		jisuanxiangqing = (Button) findViewById(R.id.product_details_published_jisuanxiangqing);
		guoqukankan = (Button) findViewById(R.id.product_details_published_guoqukankan);
		listView = (MyListView) findViewById(R.id.product_details_published_listview);
		gouwuche = (RelativeLayout) findViewById(R.id.product_details_published_gouwuche);
		gouwucheText = (TextView) findViewById(R.id.product_details_published_gouwucheText);
		// Cart badge shows 0 when GetUser_ID gives no id or MyTabHostActivity.ps is null;
		// otherwise it shows the size of that shared list.
		if (MySharePreferences.GetUser_ID(this).equals("")) {
			gouwucheText.setText("0");
		} else {
			if (MyTabHostActivity.ps == null) {
				gouwucheText.setText("0");
			} else {
				gouwucheText.setText(String.valueOf(MyTabHostActivity.ps.size()));
			}
		}

		tuwenxiangqing = (RelativeLayout) findViewById(R.id.product_details_published_tuwenxiangqing);
		wangqijiexiao = (RelativeLayout) findViewById(R.id.product_details_published_wangqijiexiao);
		shaidanfenxiang = (RelativeLayout) findViewById(R.id.product_details_published_shaidanfenxiang);
		suoyoucanyurenshu = (RelativeLayout) findViewById(R.id.product_details_published_suoyoucanyurenshu);
		product_details_published_gerenxinxi = (LinearLayout) findViewById(R.id.product_details_published_gerenxinxi);
		// 点的初始化
		baiyuan1 = (ImageView) findViewById(R.id.product_details_published_baiseyuanquan1);
		baiyuan2 = (ImageView) findViewById(R.id.product_details_published_baiseyuanquan2);
		baiyuan3 = (ImageView) findViewById(R.id.product_details_published_baiseyuanquan3);
		baiyuan4 = (ImageView) findViewById(R.id.product_details_published_baiseyuanquan4);
		baiyuan5 = (ImageView) findViewById(R.id.product_details_published_baiseyuanquan5);
		pager = (ViewPager) findViewById(R.id.product_details_published_viewpager);

		returnbtn.setOnClickListener(this);
		// 详情按钮的点击事件
		jisuanxiangqing.setOnClickListener(this);
		guoqukankan.setOnClickListener(this);
		// Broadcasts the cart action and then finishes. This activity's own receiver would finish
		// it on the same action as well.
		gouwuche.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction("跳转清单");
				sendBroadcast(intent);
				finish();
			}
		});
		tuwenxiangqing.setOnClickListener(this);
		// 往期揭晓的方法
		wangqijiexiao.setOnClickListener(this);
		// 晒单分享
		shaidanfenxiang.setOnClickListener(this);
		suoyoucanyurenshu.setOnClickListener(this);
		product_details_published_gerenxinxi.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		if (!Tool.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.product_details_published_returnbtn:
				finish();
				break;

			case R.id.product_details_published_guoqukankan:
				// 单件商品详情跳转
				Intent intent = new Intent(Product_Details_PublishedActivity.this,
						Product_Details_To_Be_Unveiled2Activity.class);
				// The four fields are set only after GuoqukankanTask parses at least one element.
				// Until then, or when the response is empty, a toast is shown instead of
				// navigating.
				if (qukankangoods_id != null && qukankanstages_id != null && qukankanvirtual_goods != null
						&& qukankanprefecture != null) {
					intent.putExtra("goods_id", qukankangoods_id);
					intent.putExtra("stages_id", qukankanstages_id);
					intent.putExtra("virtual_goods", qukankanvirtual_goods);
					intent.putExtra("prefecture", qukankanprefecture);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "该商品已经下架", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.product_details_published_gerenxinxi:
				// 单件商品详情个人信息跳转
				Intent intent4 = new Intent(Product_Details_PublishedActivity.this, Personal_newsActivity.class);
				// userid comes from Task1's award response and stays null until that task has
				// parsed a winner.
				intent4.putExtra("user_id", userid);
				startActivity(intent4);

				break;

			case R.id.product_details_published_jisuanxiangqing:
				// 计算详情跳转
				Intent intent1 = new Intent(Product_Details_PublishedActivity.this, Calculation_SetailsActivity.class);
				// stages_id is read again from the intent rather than from the field; both hold
				// the same extra.
				intent1.putExtra("stages_id", getIntent().getExtras().getString("stages_id"));
				intent1.putExtra("lucky_number", xingyunhao.getText().toString().trim());
				// total_person was last written by Task1 when it returned a winner, and otherwise
				// by Task.
				intent1.putExtra("total_person", total_person);
				startActivity(intent1);
				break;

			case R.id.product_details_published_tuwenxiangqing:
				// 图文详情跳转
				if (virtual_goods != null) {
					if (virtual_goods.equals("1")) {
						Toast.makeText(getApplicationContext(), "虚拟商品没有图片哦~", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent2 = new Intent(Product_Details_PublishedActivity.this,
								Graphic_DetailsActivity.class);
						intent2.putExtra("goods_id", goods_id);
						startActivity(intent2);
					}
				}
				break;
			case R.id.product_details_published_wangqijiexiao:
				// 往期揭晓跳转
				Intent intent5 = new Intent(Product_Details_PublishedActivity.this, To_Phase_OutActivity.class);
				intent5.putExtra("goods_id", goods_id);
				intent5.putExtra("stages_id", getIntent().getExtras().getString("stages_id"));
				intent5.putExtra("virtual_goods", getIntent().getExtras().getString("virtual_goods"));
				startActivity(intent5);
				break;
			case R.id.product_details_published_shaidanfenxiang:
				// 晒单分享跳转
				Intent intent6 = new Intent(Product_Details_PublishedActivity.this, Bask_in_a_single_shareActivity.class);
				intent6.putExtra("goods_id", goods_id);
				intent6.putExtra("stages_id", getIntent().getExtras().getString("stages_id"));
				intent6.putExtra("virtual_goods", getIntent().getExtras().getString("virtual_goods"));
				startActivity(intent6);
				break;
			}
		}
	}

	/**
	 * Installs a new PagerAdapter and page listener on each call, replacing the previous ones.
	 * images always holds the five base-URL-prefixed photo paths built in Task.onPostExecute.
	 */
	private void isPagerAdapter(final String[] images) {
		pager.setAdapter(new PagerAdapter() {

			/**
			 * 判断页面的View是否就是instantiateItem返回的对象
			 */
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			/** 返回有图片的页数，并显示对应数量的圆点 */
			@Override
			public int getCount() {
				// Stops at the first entry equal to the bare base URL, which means no photo.
				// Example: photos 1 and 2 set, photo 3 not → i = 2, messages 0 and 1 reveal two
				// dots, and the count is 2. Each call to getCount sends these messages again.
				for (int i = 0; i < 5; i++) {
					if (images[i].equals(URLUtils.url)) {
						for (int j = 0; j < i; j++) {
							Message msg = new Message();
							msg.what = j;
							handler.sendMessage(msg);
						}
						return i;
					}
				}
				// No blank entry was found, so all five dots are revealed and the count is 5.
				for (int j = 0; j < images.length; j++) {
					Message msg = new Message();
					msg.what = j;
					handler.sendMessage(msg);
				}
				return images.length;
			}

			/**
			 * 创建position对应的页面，没有图片时返回null
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// 打气筒 把layout空间实例化为一个view对象
				View view = getLayoutInflater().inflate(R.layout.product_details_published_viewpager1, null);
				imageView = (ImageView) view.findViewById(R.id.product_details_viewpager1);
				// Only positions below getCount are requested, and those come before the first
				// blank entry, so normally this branch adds the page and returns it.
				if (!images[position].equals(URLUtils.url)) {
					ImageloaderUtils.MyImageLoader3(images[position], imageView,
							Product_Details_PublishedActivity.this);
					container.addView(view);
					if (view != null) {
						return view;
					}
				} else {
					return null;
				}
				return null;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the view that instantiateItem added, so it can be cast and removed
				// directly.
				container.removeView((View) object);
			}

		});

		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Colours the dot at the selected index red and all others white; the page index
				// must stay below 5.
				ImageView[] imageViews = isBaiYuan();
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[arg0].setBackgroundResource(R.drawable.snatch_hongseyuanquan);
					if (arg0 != i) {
						imageViews[i].setBackgroundResource(R.drawable.snatch_baiseyuanquan);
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

	/**
	 * Runs on the UI thread. Message 11 copies the goods id, 0–4 reveal one dot each, and 10 falls
	 * through to default with no effect. The isBaiYuan call only builds an array.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			isBaiYuan();
			switch (msg.what) {
			case 11:
				// 赋值
				goods_id = goods_id1;
				break;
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
			default:
				break;
			}
		}
	};

	private ImageView[] isBaiYuan() {
		ImageView[] images = { baiyuan1, baiyuan2, baiyuan3, baiyuan4, baiyuan5 };
		return images;
	}

	/**
	 * 联网方法1
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		/**
		 * Posts stages_id to goods_getGoodsDetails and copies the fields of each listed entity
		 * into activity fields, so the last entity wins. A null stages_id or null response sends
		 * message 10, which changes nothing, and the fields stay null.
		 */
		protected Void doInBackground(Void... arg0) {
			list = new ArrayList<Product_Details_Published_Bean>();
			String goods_idStr = null;
			if (stages_id != null) {
				goods_idStr = HttpPostUnit
						.otherHttpPostString(URLUtils.url + "goods_getGoodsDetails", "stages_id",
								stages_id);
			}
			if (goods_idStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(goods_idStr);
					String result = jsonObject.getString("1");
					Gson gson = new Gson();
					List<Product_Details_Published_Entity> ps = gson.fromJson(result,
							new TypeToken<List<Product_Details_Published_Entity>>() {
							}.getType());

					for (int i = 0; i < ps.size(); i++) {
						goods_id1 = ps.get(i).getGoods_id();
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
						state = ps.get(i).getState();
						sellfinshed = ps.get(i).getSellfinshed();
						Message msgh = new Message();
						msgh.what = 11;
						// One message per entity. Because the handler reads goods_id1 only when it
						// runs, goods_id ends with the last parsed value.
						handler.sendMessage(msgh);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message msg4 = new Message();
				msg4.what = 10;
				handler.sendMessage(msg4);
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// With no parsed data, periods, goods_name and goods_description print as "null".
			shangpingxinxi.setText("[第" + periods + "期]" + goods_name + goods_description);

			// A null photo field gives the base URL plus "null", which getCount treats as a
			// present photo.
			final String images[] = { URLUtils.url + photo1, URLUtils.url + photo2,
					URLUtils.url + photo3, URLUtils.url + photo4, URLUtils.url + photo5 };
			// Each non-blank photo installs a fresh adapter, and the call after the loop installs
			// one more. Only that last adapter remains.
			for (int i = 0; i < images.length; i++) {
				if (images[i].equals(URLUtils.url)) {
				} else {
					isPagerAdapter(images);
				}
			}
			isPagerAdapter(images);
			// Task1 starts only after the goods fields are on screen, which keeps the order of the
			// chain.
			new Task1().executeOnExecutor(Executors.newCachedThreadPool());
		}

	}

	/**
	 * 联网方法2
	 */
	private class Task1 extends AsyncTask<Void, Void, Void> {
		String string2;

		/**
		 * Reads the winner from users_getAward into shared fields, again keeping the last element.
		 * user_id, user_name, address and pictrue are also written later by Task2.
		 */
		protected Void doInBackground(Void... arg0) {
			try {
				String string = HttpPostUnit.otherHttpPostString(URLUtils.url + "users_getAward",
						"stages_id", stages_id);
				if (string != null) {
					JSONObject jsonObject2 = new JSONObject(string);
					string2 = jsonObject2.getString("1");
					Gson gson2 = new Gson();
					List<Product_Details_Published_Entity> ps1 = gson2.fromJson(string2,
							new TypeToken<List<Product_Details_Published_Entity>>() {
							}.getType());
					for (int i = 0; i < ps1.size(); i++) {
						user_id = ps1.get(i).getUser_id();
						user_name = ps1.get(i).getUser_name();
						address = ps1.get(i).getAddress();
						// Overwrites the value set by Task, so the calculation screen receives the
						// award response's total when one exists.
						total_person = ps1.get(i).getTotal_person();
						participate_person = ps1.get(i).getParticipate_person();
						lottery_time = ps1.get(i).getLottery_time();
						timevlue = ps1.get(i).getTimevlue();
						lucky_number = ps1.get(i).getLucky_number();
						pictrue = ps1.get(i).getPictrue();
						userid = ps1.get(i).getUserid();
					}
				} else {
					Message msg5 = new Message();
					msg5.what = 10;
					handler.sendMessage(msg5);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Task2 is started before the winner views are filled; it writes some of the same
			// fields on its background thread.
			new Task2().executeOnExecutor(Executors.newCachedThreadPool());
			// A null string2, from a failed request, or an empty array leaves the winner views as
			// laid out, with the lucky number from the intent.
			if (string2 != null && !string2.equals("[]")) {
				ImageloaderUtils.MyImageLoader2(URLUtils.url + pictrue, touxiang,
						getApplicationContext());
				huojiangzhe.setText(user_name);
				yonghuid.setText(user_id);
				xingyunhao.setText(lucky_number);
				if (address != null) {
					// An empty address shows a fixed placeholder city; a null address leaves the
					// view unchanged.
					if (address.equals("")) {
						dizhi.setText("北京 北京");
					} else {
						dizhi.setText(address);
					}
				}
				huojiangzhecanyucishu.setText(participate_person);

				// TimeUtils.Time formats the lottery_time value for display.
				String time = TimeUtils.Time(lottery_time);
				System.out.println(time);
				System.out.println(lottery_time);
				shijian.setText(time);

			}
		}
	}

	/**
	 * 联网方法3
	 */
	private class Task2 extends AsyncTask<Void, Void, Void> {
		/**
		 * Collected per run on the background thread and merged into the shared list only in
		 * onPostExecute on the UI thread.
		 */
		private List<Product_Details_Published_Bean> rows = new ArrayList<Product_Details_Published_Bean>();

		protected Void doInBackground(Void... arg0) {
			try {
				String canyujiluString = HttpPostUnit
						.otherHttpPostString3(URLUtils.url + "goods_getGoodsJL1", "stages_id",
								stages_id, "pageNow", String.valueOf(intPageNow), "pageSize", pageSize);
				if (canyujiluString != null) {
					JSONObject jsonObject2 = new JSONObject(canyujiluString);
					String canyujiluString2 = jsonObject2.getString("1");
					ps = gson.fromJson(canyujiluString2,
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
						// Each record becomes one row: full avatar URL, name, address, an empty
						// field, cyrc, the formatted person_time, null and the user id.
						rows.add(new Product_Details_Published_Bean(URLUtils.url + pictrue, user_name, address, "",
								cyrc, TimeUtils.Time1(person_time), null, user_id));
					}
				} else {
					Message msg6 = new Message();
					msg6.what = 10;
					handler.sendMessage(msg6);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Page 1 starts a new list, which drops earlier rows and the list Task created.
			if (intPageNow == 1) {
				list = new ArrayList<Product_Details_Published_Bean>();
			}
			list.addAll(rows);
			// Starts the count and number requests; they finish in GuoqukankanTask.
			new DuoBaoTask().executeOnExecutor(Executors.newCachedThreadPool());
			if (intPageNow == 1) {
				adapter = new Product_Details_Published_Adapter(list, getApplicationContext());
				listView.setAdapter(adapter);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// The listener is installed again after every page and reads the shared list at tap
			// time.
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					if (!Tool.isFastDoubleClick()) {
						Intent intent = new Intent(Product_Details_PublishedActivity.this, Personal_newsActivity.class);
						// Each pass stores the same value, so the extra is the clicked row's user
						// id. With an empty list the intent carries no user_id.
						for (int i = 0; i < list.size(); i++) {
							intent.putExtra("user_id", list.get(arg2).getUser_id());
						}
						startActivity(intent);
					}
				}
			});
			// 设置下拉刷新时自动滚动到顶部的位置
			handler.postDelayed(new Runnable() {
				public void run() {
					// Only page 1 scrolls back to the top, so a pull-up keeps the user's position.
					if (intPageNow == 1) {
						((ScrollView) scrollView.getRefreshableView()).smoothScrollTo(0, 0);
					}
				}
			}, 0);
		}
	}

	/**
	 * 夺宝号码
	 */
	private class DuobaoHaoTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			System.out.println(MySharePreferences.GetUser_ID(Product_Details_PublishedActivity.this));
			// 处理网络请求
			String duobaohaoma = HttpPostUnit.otherHttpPostString4(URLUtils.url
					+ "indiana_selectIndiana1", "stages_id", stages_id, "user_id",
					MySharePreferences.GetUser_ID(Product_Details_PublishedActivity.this), "pageNow",
					pageNow, "pageSize", pageSize);
			if (duobaohaoma != null) {
				gridview_list = new ArrayList<Product_Details_To_Be_Unveiled2_Gridview_Bean>();
				// json数据解析
				try {
					JSONObject jsonObject3 = new JSONObject(duobaohaoma);
					String duobaohaoma2 = jsonObject3.getString("1");
					ps = gson.fromJson(duobaohaoma2, new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
					}.getType());
					for (int i = 0; i < ps.size(); i++) {
						number = ps.get(i).getNumber();
						indiana_id = ps.get(i).getIndiana_id();
						gridview_list.add(new Product_Details_To_Be_Unveiled2_Gridview_Bean(number));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message msg4 = new Message();
				// A null response sends message 11, which copies goods_id1 into goods_id again.
				msg4.what = 11;
				handler.sendMessage(msg4);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// GuoqukankanTask starts here, while DuoBaoTask may still be running, so its count
			// field may not be set yet.
			new GuoqukankanTask().executeOnExecutor(Executors.newCachedThreadPool());
			// A fresh adapter is made on each run, so the grid shows only the first page of my
			// numbers.
			gridview_Adapter = new Product_Details_To_Be_Unveiled2_Gridview_Adapter(gridview_list,
					Product_Details_PublishedActivity.this);
			gridview_Adapter.notifyDataSetChanged();
			gridView.setAdapter(gridview_Adapter);
		}
	}

	/**
	 * 参与次数
	 * 
	 */
	private class DuoBaoTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Reads this user's participation count from users_getTotal, keeping the last listed value
		 * in count.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// 处理网络请求
			String canyurenci = HttpPostUnit.otherHttpPostString2(URLUtils.url + "users_getTotal",
					"stages_id", stages_id, "user_id", MySharePreferences.GetUser_ID(Product_Details_PublishedActivity.this));
			if (canyurenci != null) {
				// json数据解析
				try {
					JSONObject jsonObject4 = new JSONObject(canyurenci);
					String countString = jsonObject4.getString("1");
					Gson gson = new Gson();
					List<Product_Details_To_Be_Unveiled2_Entity> ps = gson.fromJson(countString,
							new TypeToken<List<Product_Details_To_Be_Unveiled2_Entity>>() {
							}.getType());
					for (int i = 0; i < ps.size(); i++) {
						count = ps.get(i).getCount();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Message msg4 = new Message();
				msg4.what = 11;
				handler.sendMessage(msg4);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Starts DuobaoHaoTask before this task's own request, so the two requests run in
			// parallel.
			new DuobaoHaoTask().executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * 过去看看
	 */
	private class GuoqukankanTask extends AsyncTask<Void, Void, Void> {
		/**
		 * s is the device time, ld is the reference date from the response header, and hasDate
		 * records whether ld was obtained.
		 */
		private long s;
		private long ld;
		private boolean hasDate;

		@Override
		protected Void doInBackground(Void... params) {
			// The clock request is made only for state "1", the only state that shows a countdown.
			if ("1".equals(state)) {
				// 可以获取现在时间
				s = new Date().getTime();
				try {
					// Only the Date header of this response is used, as the reference "now" for
					// the countdown. If the connection fails, the IOException branch is taken, no
					// countdown starts, and the participation count is still applied.
					// 参考时钟的网址取自系统属性 "evtaria.clock.url"（默认百度）
					URL url = new URL(System.getProperty("evtaria.clock.url", "https://www.baidu.com/"));
					URLConnection uc = url.openConnection();
					uc.connect(); // 连接
					ld = uc.getDate(); // 取得网站日期时间
					hasDate = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				String string5 = HttpPostUnit.otherHttpPostString(URLUtils.url + "goods_gonewgoods",
						"goods_id", goods_id);
				if (string5 != null) {
					JSONObject jsonObject7 = new JSONObject(string5);
					String qukankan = jsonObject7.getString("1");
					JSONArray array3 = new JSONArray(qukankan);
					// Keeps the last element of the array; an empty array leaves the previous
					// values in place.
					for (int i = 0; i < array3.length(); i++) {
						JSONObject jsonObject6 = array3.getJSONObject(i);
						qukankangoods_id = jsonObject6.getString("goods_id");
						qukankanperiods = jsonObject6.getString("periods");
						qukankanstages_id = jsonObject6.getString("stages_id");
						qukankanprefecture = jsonObject6.getString("prefecture");
						qukankanvirtual_goods = jsonObject6.getString("virtual_goods");
					}
				} else {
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
			if ("1".equals(state)) {
				yijiexiao.setVisibility(View.GONE);
				huojiangzheRelative.setVisibility(View.GONE);
				daojishiRleative.setVisibility(View.VISIBLE);
				// Without a reference date no timer starts and the countdown text stays as laid
				// out.
				if (hasDate) {
					long secandDate = s;
					long firtDate = ld;
					// 中间时间差(毫秒为单位)
					long resultDate = sellfinshed - secandDate - (firtDate - secandDate);
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					// 创建一个CountDownTimer对象
					countDownTimer = new CountDownTimer(resultDate, 1) {
						@Override
						public void onTick(long millisUntilFinished) {
							String hour = TimeUtils.Time3(millisUntilFinished);
							daojishi.setText(hour);
						}

						@Override
						public void onFinish() {
							daojishi.setText("正在计算中...");
						}
					}.start();
				}
				// 如果参与人数为0就让其隐藏
				if (count != null) {
					if (count.equals("0")) {
						meiyoucanyuLinear.setVisibility(View.VISIBLE);
						canyulinear.setVisibility(View.GONE);
					} else {
						canyucishu.setText(String.valueOf(count));
						meiyoucanyuLinear.setVisibility(View.GONE);
						canyulinear.setVisibility(View.VISIBLE);
					}
				}
			} else if ("3".equals(state)) {
				huojiangzheRelative.setVisibility(View.VISIBLE);
				yijiexiao.setVisibility(View.VISIBLE);
				daojishiRleative.setVisibility(View.GONE);
				canyulinear.setVisibility(View.GONE);
				meiyoucanyuLinear.setVisibility(View.GONE);
			}
			// The newer stage's period is shown even when it is null.
			guoqukankanText.setText(qukankanperiods);
			scrollView.onRefreshComplete();
			// Ends the loading started in onCreate; later runs call dismiss on an already hidden
			// dialog.
			pd.dismiss();
		}
	}

	/**
	 * Resets paging and restarts the whole chain from Task, showing the refreshing indicator.
	 */
	private void Refresh() {
		intPageNow = 1;
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		scrollView.setRefreshing();
	}

	/**
	 * 广播机制 跳转清单
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any activity registered for this action finishes on it, this one included.
			if (intent.getAction().equals("跳转清单")) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate. The timer is cancelled so that it stops updating
		// the countdown text after the activity is destroyed.
		unregisterReceiver(broadcastReceiver);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
