/*
 * Shows a paged grid of goods for one prefecture, sorted by one of three server endpoints that the
 * header tabs choose, and lets the user add goods to a list with an animation that flies each item
 * to the cart button. Every load goes through Task. Task posts the endpoint name with page size,
 * page number and prefecture, turns the JSON array into beans off the main thread, and merges them
 * into list on the main thread. Page 1 replaces list and adapter, and later pages append. The
 * fields postion and num record the current sort and direction, so pull-down (GetTask) and pull-up
 * or last-item paging (GetDataTask) rerun the same endpoint, while intPagenow and loading keep
 * paging in step. The cart button's text is both the count shown and the count read back when
 * adding, and animations run on a transparent overlay that is cleared once the last running
 * animation ends.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtaria.adapter.Tenyuan_Perfecture_Adapter;
import com.evtaria.adapter.Tenyuan_Perfecture_Adapter.HolderClickListener;
import com.evtaria.data.Tenyuan_Perfecture_Bean;
import com.evtaria.entity.Snatch_Entity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the return and three sort tabs through onClick below; the cart button and
 * grid get their own listeners in findID.
 */
public class Tenyuan_PerfectureActivity extends SwipeBackActivity implements OnClickListener {

	private Button cat_btn;
	private LinearLayout returnLinear, renqiLinear, jinduLinear, zongxuLinear;
	private ImageView hong1, hong2, hong3;
	private PullToRefreshGridView gridView;

	private Tenyuan_Perfecture_Adapter adapter;

	/**
	 * Parsed once into the int fields below. prefecture is sent unchanged with every request.
	 */
	private String pageSize = "20", pageNow = "1", prefecture = "1";

	/**
	 * intIageSize is 20 rows per request; intPagenow is the page the next Task captures when it is
	 * constructed.
	 */
	int intIageSize = Integer.valueOf(pageSize);
	int intPagenow = Integer.valueOf(pageNow);
	// True while a page is requested or a Task is running.
	private boolean loading;

	private ImageView jiantouImage;

	private String goods_id, goods_name, photo1, goods_description,
			participant_person, total_person, surplus_person, stages_id,
			cat_id, cat_name, periods, virtual_goods;

	private FrameLayout animation_viewGroup;
	private int AnimationDuration = 1000;// 动画时间
	/**
	 * Incremented when an animation starts and decremented when it ends, so reaching zero means
	 * nothing is in flight and the overlay can be emptied.
	 */
	private int number = 0;// 加入购物车的顺序，做动画时用到
	/**
	 * Refilled with the cart button's window coordinates on every animation, giving the fly-to
	 * target.
	 */
	private int[] end_location;

	/**
	 * Rows the adapter shows; rebuilt on page 1 and appended to on later pages, both only in
	 * Task.onPostExecute.
	 */
	private List<Tenyuan_Perfecture_Bean> list;

	/**
	 * 0 until a tab is tapped, then 1 (hot), 2 (progress) or 3 (need-person); the reload tasks
	 * treat 0 the same as 1.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenyuan_prefecture);
		findID();

		IntentFilter filter = new IntentFilter();
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, filter);

		// Initial load: page 1 of the hot endpoint, with postion still 0 so later refreshes stay
		// on the same sort.
		new Thread(new Runnable() {

			@Override
			public void run() {
				new Task()
				.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_gethot");
			}
		}).start();
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Finishes on the action string also registered in onCreate, including the broadcast this
	 * activity sends itself from the cart button.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("跳转清单")) {
				finish();
			}
		}
	};

	protected void onResume() {
		super.onResume();
		// With a stored user id, the count comes from the tab host's shared list; the holder click
		// handler later parses this text as the current count.
		if (!MySharePreferences.GetUser_ID(Tenyuan_PerfectureActivity.this)
				.equals("")) {
			cat_btn.setText(String.valueOf(MyTabHostActivity.ps.size()));
		} else {
			cat_btn.setText("0");
		}
	}

	private void findID() {
		jiantouImage=(ImageView) findViewById(R.id.tenyuan_prefecture_jiantouImage);
		cat_btn = (Button) findViewById(R.id.tenyuan_prefecture_gouwucheText);
		cat_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every receiver registered for this action hears it, this activity's own
				// included, so it is closed both by finish() here and by its receiver.
				Intent intent = new Intent();
				intent.setAction("跳转清单");
				sendBroadcast(intent);
				finish();
			}
		});
		hong1 = (ImageView) findViewById(R.id.tenyuan_prefecture_hong1);
		hong2 = (ImageView) findViewById(R.id.tenyuan_prefecture_hong2);
		hong3 = (ImageView) findViewById(R.id.tenyuan_prefecture_hong3);
		returnLinear = (LinearLayout) findViewById(R.id.tenyuan_prefecture_returnLinear);
		renqiLinear = (LinearLayout) findViewById(R.id.tenyuan_prefecture_renqiLinear);
		jinduLinear = (LinearLayout) findViewById(R.id.tenyuan_prefecture_jinduLinear);
		zongxuLinear = (LinearLayout) findViewById(R.id.tenyuan_prefecture_zongxuLinear);
		returnLinear.setOnClickListener(this);
		renqiLinear.setOnClickListener(this);
		jinduLinear.setOnClickListener(this);
		zongxuLinear.setOnClickListener(this);

		gridView = (PullToRefreshGridView) findViewById(R.id.tenyuan_prefecture_gridview);
		// 设置下拉刷新和上拉加载
		gridView.setMode(Mode.BOTH);
		gridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Scrolling to the end and pulling up both advance the page. Each one starts a
				// load unless one is already running.
				if(!loading){
				loading = true;
				intPagenow++;
				new GetDataTask().execute();
				}
			}
		});
		gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-down does not check loading; it resets to page 1, and GetTask reloads
				// whichever sort is current.
				intPagenow = 1;
				new GetTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				if(!loading){
				loading = true;
				intPagenow++;
				new GetDataTask().execute();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Taps that come too close together are dropped, so one tap cannot start two loads.
		if (!Tool.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.tenyuan_prefecture_returnLinear:
				finish();
				break;
			case R.id.tenyuan_prefecture_renqiLinear:
				postion=1;
				hong1.setVisibility(View.VISIBLE);
				hong2.setVisibility(View.INVISIBLE);
				hong3.setVisibility(View.INVISIBLE);
				// Resetting to page 1 makes Task rebuild list and adapter instead of appending to
				// the old sort's rows.
				intPagenow=1;
				new Task()
				.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_gethot");
				break;
			case R.id.tenyuan_prefecture_jinduLinear:
				postion=2;
				hong2.setVisibility(View.VISIBLE);
				hong1.setVisibility(View.INVISIBLE);
				hong3.setVisibility(View.INVISIBLE);
				intPagenow=1;
				new Task()
				.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_progress");
				break;
			case R.id.tenyuan_prefecture_zongxuLinear:
				postion=3;
				hong3.setVisibility(View.VISIBLE);
				hong2.setVisibility(View.INVISIBLE);
				hong1.setVisibility(View.INVISIBLE);
				intPagenow=1;
				// num counts taps on this tab. First tap: num 0 loads goods_needperson with the
				// down arrow, then num becomes 1; second tap: num 1 loads goods_needperson1 with
				// the up arrow, and num becomes 2.
				if(num%2==0){
					jiantouImage.setImageResource(R.drawable.down);
					new Task()
					.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson");
				}else if(num%2==1){
					jiantouImage.setImageResource(R.drawable.top);
					new Task()
					.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson1");
				}
				num++;
				break;
			default:
				break;
			}
		}
	}

	// 返回0表示购物车中已有该期商品，返回2表示没有
	private int checkInCart(int position) {
		// The position indexes list, and a match is by stage id against the shared cart list; an
		// empty cart returns 2.
		String stages_id2 = list.get(position).getStages_id();
		for (int i = 0; i < ShoppingCanst.list.size(); i++) {
			String stages_id = ShoppingCanst.list.get(i).getStages_id();
			if (stages_id.equals(stages_id2)) {
				return 0;
			}
		}
		return 2;
	}

	private void doAnim(Drawable drawable, int[] start_location, int postion) {
		// When isClean is set, the overlay is emptied first; the finally block sets isClean back
		// to true whether or not setAnim succeeded.
		if (!isClean) {
			setAnim(drawable, start_location, postion);
		} else {
			try {
				animation_viewGroup.removeAllViews();
				isClean = false;
				setAnim(drawable, start_location, postion);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isClean = true;
			}
		}
	}

	/**
	 * @Description: 创建动画层
	 * @return FrameLayout 动画层
	 */
	private FrameLayout createAnimLayout() {
		// The layer fills the window and is added to the decor view, so it draws above the layout;
		// each call adds another layer.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 将执行动画的view添加到动画层
	 * @param vg
	 *            动画层
	 * @param view
	 *            执行动画的view
	 * @param location
	 *            动画开始的位置
	 * @return View 返回执行动画的view
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		// The flying image is a 90dp square placed by margins at the start location, measured from
		// the overlay's top-left.
		LayoutParams lp = new LayoutParams(dip2px(this, 90), dip2px(this, 90));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * dip转为PX
	 */
	private int dip2px(Context context, float dipValue) {
		float fontScale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 3.0, 90dp gives 270.5 and becomes 270; at 1.5 it
		// gives 135.5 and becomes 135.
		return (int) (dipValue * fontScale + 0.5f);
	}

	/**
	 * @Description: 设置动画
	 * @param draw 动画图片
	 * @param start_location 动画开始的位置
	 * @param type 条目位置
	 * @return void
	 */
	private void setAnim(final Drawable draw, int[] start_location, int type) {

		// Shrinks from 1.5 times to nothing about a point 10% in from the view's left and top
		// edges.
		Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);
		Animation mTranslateAnimation;
		final ImageView iview = new ImageView(this);
		iview.setImageDrawable(draw);
		final View view = addViewToAnimLayout(animation_viewGroup, iview,
				start_location);
		view.setAlpha(0.6f);// 设置透明度
		// 计算位移
		end_location = new int[2];
		cat_btn.getLocationInWindow(end_location);

		int endX = end_location[0];// 动画位移的x坐标
		// The offsets are relative to the view's start position. Example: with the cart button at
		// (600, 80) and a start of (50, 900), an even type moves by (500, -820) and an odd type by
		// (200, -820).
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		if (type % 2 == 0) {
			mTranslateAnimation = new TranslateAnimation(0, endX - 100, 0, endY);
		} else {
			mTranslateAnimation = new TranslateAnimation(0, endX / 2 - 100, 0,
					endY);
		}

		Animation mRotateAnimation = new RotateAnimation(0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setDuration(AnimationDuration);
		// 移动动画
		mTranslateAnimation.setDuration(AnimationDuration);

		// true shares one interpolator across the three parts; fillAfter keeps the final, shrunken
		// state instead of snapping back.
		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);

		mAnimationSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				number++;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				number--;

				// Only the last animation to finish clears the overlay, posting to the handler so
				// removal happens after this callback returns.
				if (number == 0) {
					isClean = true;
					myHandler.sendEmptyMessage(0);
				}
			}
		});

		view.startAnimation(mAnimationSet);
	}

	private boolean isClean = false;
	/**
	 * Message 0 empties the overlay and resets isClean, which lets doAnim add views without
	 * clearing first.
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

	@Override
	public void onLowMemory() {
		// The overlay is emptied here even while animations are running, and isClean ends false.
		isClean = true;
		try {
			animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isClean = false;
		super.onLowMemory();
	}
	private int num=0;
	/**
	 * Does no background work; it only runs the sort dispatch in onPostExecute on the main thread.
	 * The caller has already advanced intPagenow.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(postion==0||postion==1){
				new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_gethot");
			}else if(postion==2){
				new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_progress");
			}else{
				// num was already advanced by the tab tap, so the parity is inverted here: after
				// the first tap num is 1, and paging continues goods_needperson, the endpoint that
				// tap loaded.
				if(num%2==1){
					jiantouImage.setImageResource(R.drawable.down);
					new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson");
				}else if(num%2==0){
					jiantouImage.setImageResource(R.drawable.top);
					new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson1");
				}
			}
		}
	}

	/**
	 * Reload for pull-down: forces page 1, so the Task it starts replaces list and adapter.
	 */
	private class GetTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			intPagenow=1;	
			if(postion==0||postion==1){
				new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_gethot");
			}else if(postion==2){
				new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
						"goods_progress");
			}else 
				if(postion==3){
				// Same parity rule as the paging branch. Only postion 3 reaches it; before any
				// tab is tapped a pull-down reloads the hot list.
				if(num%2==1){
					new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson");
				}else 
					if(num%2==0){
					new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							"goods_needperson1");
				}
			}
		}
	}

	/**
	 * 异步取数据，画页面
	 * 
	 */
	private class Task extends AsyncTask<String, Void, Void> {

		// Page and rows belong to this load; rows are merged into list on the main thread.
		private final int page = intPagenow;
		private final List<Tenyuan_Perfecture_Bean> items = new ArrayList<Tenyuan_Perfecture_Bean>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set here as well, so the paging listeners skip a request while this load runs.
			loading = true;
		}

		@Override
		protected Void doInBackground(String... param) {
			// Page 1 starts a fresh list once the request returns. Later pages append to it, and
			// onPostExecute builds a new adapter only for page 1.
			// A null response leaves list unchanged. onPostExecute still runs and notifies the
			// adapter.
			String json = HttpPostUnit
					.otherHttpPostString3(URLUtils.url + param[0], "pageSize",
							String.valueOf(intIageSize), "pageNow",
							String.valueOf(page), "prefecture",
							prefecture);
			// A null response sends message 0x001 and leaves items empty.
			if (json != null) {

				try {
					JSONObject obj = new JSONObject(json);
					// The array comes as a string under the key named here, and Gson then converts
					// it to entities.
					String query = obj.getString("查询的数据");
					Gson gson = new Gson();
					List<Snatch_Entity> ps = gson.fromJson(query,
							new TypeToken<List<Snatch_Entity>>() {
							}.getType());
					// Copies each entity's fields into the activity fields and builds a bean from
					// them, prefixing the photo path with the base URL.
					for (int i = 0; i < ps.size(); i++) {
						photo1 = ps.get(i).getPhoto1();
						goods_name = ps.get(i).getGoods_name();
						goods_description = ps.get(i).getGoods_description();
						participant_person = ps.get(i).getParticipant_person();
						total_person = ps.get(i).getTotal_person();
						surplus_person = ps.get(i).getSurplus_person();
						stages_id = ps.get(i).getStages_id();
						goods_id = ps.get(i).getGoods_id();
						cat_id = ps.get(i).getCat_id();
						cat_name = ps.get(i).getCat_name();
						periods = ps.get(i).getPeriods();
						virtual_goods=ps.get(i).getVirtual_goods();

						items.add(new Tenyuan_Perfecture_Bean(stages_id,
								goods_id, cat_id, cat_name, goods_name,
								goods_description, periods, total_person,
								participant_person, surplus_person, URLUtils.url
										+ photo1,virtual_goods));

					}

				} catch (JSONException e) {
					// Rows parsed before the failure stay in items and are still merged in
					// onPostExecute.
					e.printStackTrace();
				}
			} else {
				Message msg = new Message();
				msg.what = 0x001;
				handler.sendMessage(msg);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Clearing the flag lets the next scroll to the end or pull-up fetch another page.
			loading = false;
			// Page 1 replaces the list even when items is empty, so an empty first page empties
			// the grid.
			if (page == 1) {
				list = new ArrayList<Tenyuan_Perfecture_Bean>();
			}
			list.addAll(items);
			if (page == 1) {
				adapter = new Tenyuan_Perfecture_Adapter(list,
						getApplicationContext(),
						Tenyuan_PerfectureActivity.this);
				gridView.setAdapter(adapter);
			}

			// Needed for appended pages, which keep the old adapter; after this every load adds a
			// new overlay, and the overlay field points at the newest one.
			adapter.notifyDataSetChanged();

			// 加入购物车，动画时要用
			animation_viewGroup = createAnimLayout();

			// 条目的点击事件
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The extras come from the clicked row, with prefecture fixed to "1".
					Intent intent = new Intent();
					intent.setClass(Tenyuan_PerfectureActivity.this,
							Product_Details_To_Be_Unveiled2Activity.class);
					for (int i = 0; i < list.size(); i++) {

						intent.putExtra("goods_id", list.get(position).getGoods_id());
						intent.putExtra("stages_id", list.get(position).getStages_id());
						intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
						intent.putExtra("prefecture", "1");
					}
					startActivity(intent);
				}
			});
			// The type passed in is used as the index into list, both to check for the item in the
			// cart and to pick the direction of the animation.
			adapter.SetOnSetHolderClickListener(new HolderClickListener() {
				public void onHolderClick(Drawable draw, int[] start_location,
						int type) {
					// The limit of 35 is checked against the button's text, not the cart list
					// itself.
					if (Integer.valueOf(cat_btn.getText().toString()) == 35) {
						Toast.makeText(getApplicationContext(), "清单最多能加入35件商品哟！",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						// The broadcast goes out before the duplicate check, so it is sent for
						// duplicates as well.
						intent.setAction("加入清单");
						sendBroadcast(intent);
						int cat_num = Integer.valueOf(cat_btn.getText()
								.toString().trim());
						// Example: with the text "4" and the item not yet in the cart, the count
						// becomes 5 and the animation runs; with a duplicate, the text is written
						// back as 4.
						if (checkInCart(type) == 2) {
							cat_num++;
							doAnim(draw, start_location, type);
						} else {
							Toast.makeText(getApplicationContext(), "您的购物车已有此件商品",
									Toast.LENGTH_SHORT).show();
						}
						cat_btn.setText(String.valueOf(cat_num));
					}
				}
			});
			// Ends the pull indicator for refreshes and pages alike.
			gridView.onRefreshComplete();

		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared main menu; returning true shows it.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
