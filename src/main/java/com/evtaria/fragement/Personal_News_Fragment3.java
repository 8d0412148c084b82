/*
 * Shows one user's posts as a paged pull-to-refresh list and opens a tapped post in a detail
 * screen. Task posts the user id, page number and page size to the server, parses the returned
 * JSON array into row beans off the main thread, then merges them into the shared list and adapter
 * in onPostExecute. Pulling down resets intPagenow to 1 so the list is rebuilt, while pulling up
 * or reaching the last row advances it, guarded by the loading flag. A null server reply is
 * reported through the handler as a toast.
 */
package com.evtaria.fragement;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.activity.Bask_in_a_single_share2Activity;
import com.evtaria.adapter.Personal_News_Fragment3_Adapter;
import com.evtaria.data.Personal_News_Fragment3_Bean;
import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.entity.Bask_in_a_single_share_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_News_Fragment3 extends Fragment{
	private List<Personal_News_Fragment3_Bean> list = new ArrayList<Personal_News_Fragment3_Bean>();
	private List<Personal_News_Fragment3_item_Bean> list1;
	private List<Personal_News_Fragment3_item_Bean> list2;
	private List<Personal_News_Fragment3_item_Bean> list3;
	private PullToRefreshListView listview;
	private View view;
	private Personal_News_Fragment3_Adapter adapter;
	private String pageSize = "8";
	private String pageNow = "1";
	int intIageSize = Integer.valueOf(pageSize);
	/**
	 * Page number sent with each request: the pull-down handler resets it to 1, and each next-page
	 * request adds one before Task reads it.
	 */
	int intPagenow = Integer.valueOf(pageNow);
	// True from a next-page request until its Task has finished.
	private boolean loading;
	/**
	 * Raw JSON array string per page number, as returned under key "1"; onPostExecute reads only
	 * entry 1 to decide whether the user has any posts at all.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private String user_id1;
	private Activity activity;
	/**
	 * Raw array string of the most recently parsed page; it stays null until a response parses,
	 * and until then the empty-state views are left alone.
	 */
	private String message1;
	/**
	 * This field and the ones below it up to single_time are scratch copies of the entity being
	 * converted; every entity overwrites them, and each is used only to build that entity's row.
	 */
	private String user_name;
	private String periods;
	private String goods_name;
	private String goods_description;
	private String single_title;
	private String single_content;
	private String single_photo1;
	private String single_photo2;
	private String single_photo3;
	private String single_photo4;
	private String single_photo5;
	private String pictrue;
	private String number;
	private String lucky_number;
	private long lottery_time;
	private long single_time;
	private LinearLayout tishiLinear;
	private TextView tishiText;


	/**
	 * With this constructor, activity is filled from getActivity in onCreateView and user_id1
	 * stays null.
	 */
	public Personal_News_Fragment3() {
	}

	/**
	 * Keeps the host activity for the adapter and the id whose posts are requested.
	 */
	public Personal_News_Fragment3(Activity activity, String user_id) {
		this.activity=activity;
		this.user_id1=user_id;
	}

	@SuppressLint("ShowToast")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Covers the no-argument constructor, where activity was never set.
		if (activity == null) {
			activity = getActivity();
		}
		view=inflater.inflate(R.layout.personal_news_fragment3, null);
		findId();
		// Requests the first page at once; intPagenow is still 1 here, so this load builds the
		// adapter.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				new Task().execute();
			}
		}).start();
		return view;
	}

	private void findId() {
		listview = (PullToRefreshListView) view.findViewById(R.id.personal_news_fragment3_listview);
		// Mode.BOTH enables both the header pull-down and the footer pull-up.
		listview.setMode(Mode.BOTH);// 让listview中的ptr_listview实现上拉下拉刷新
		// The proxy for (true, false) changes only the header labels; the later (false, true)
		// proxy changes only the footer labels.
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新...");
			startLabels.setRefreshingLabel("正在载入...");
			startLabels.setReleaseLabel("放开刷新...");
			ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
			endLabels.setPullLabel("上拉加载更多...");// 上拉
			endLabels.setRefreshingLabel("正在载入...");
			endLabels.setReleaseLabel("放开刷新...");
			listview.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
					// A delay of 0 queues the work to run after the current scroll event has been
					// handled.
					listview.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Either reaching the last row or pulling up moves to the next page;
							// with pageSize "8", pageNow 3 asks for the third block of eight.
							// Reaching the last row and pulling up each load the next page, unless one is
							// already loading.
							if (loading) {
								return;
							}
							loading = true;
							intPagenow++;
							new UpTask().execute();// 上拉刷新事件
						}
					}, 0);

				}
			});
					// listview刷新事件
					listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							listview.postDelayed(new Runnable() {

								@Override
								public void run() {
									// Page 1 makes Task replace the list and build a new adapter.
									intPagenow = 1;
									DownTask task = new DownTask();
									task.execute();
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
									intPagenow++;
									new UpTask().execute();
								}
							}, 0);
							
						}
					});
					tishiLinear= (LinearLayout) view.findViewById(R.id.personal3_duobao_record_tishiLinear);
					tishiText= (TextView) view.findViewById(R.id.personal3_duobao_record_tishiText);
		}


	/**
	 * Does no background work; its onPostExecute only starts a Task for the current intPagenow.
	 */
	private class DownTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			new Task().execute();
			super.onPostExecute(result);
		}
		
	}
	
	
private class Task extends AsyncTask<Void, Void, Void> {
	private final List<Personal_News_Fragment3_Bean> rows = new ArrayList<Personal_News_Fragment3_Bean>();
	@Override
	protected Void doInBackground(Void... params) {
		// what stays 0 unless the reply is null; the message is sent on every run, and the handler
		// ignores 0.
		Message message=new Message();
		System.out.println("String.valueOf(intPagenow)="+String.valueOf(intPagenow));
		System.out.println("String.valueOf(pageSize)="+String.valueOf(pageSize));
		// Form values are user_id, pageNow and pageSize; a null result is treated as a network
		// failure below.
		String string = HttpPostUnit.otherHttpPostString3(URLUtils.url+"single_baskSingle1","user_id",user_id1,"pageNow",String.valueOf(intPagenow),"pageSize",String.valueOf(pageSize));
		System.out.println("string="+string);
		if (string != null) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				// The post array comes back as a string under key "1"; it is both parsed and
				// stored in hashMap under the page it answers.
				String resultString = jsonObject.getString("1");
					message1=jsonObject.getString("1");
					hashMap.put(intPagenow, message1);
					System.out.println("message="+message1);
					Gson gson = new Gson();
					List<Bask_in_a_single_share_Entity> jsonlist = gson
							.fromJson(
									(resultString),
									new TypeToken<List<Bask_in_a_single_share_Entity>>() {
									}.getType());// json字符串转为list集合
					
					// Each entity becomes one row, so a page of eight entities adds eight rows.
					for(int i=0;i<jsonlist.size();i++){
						user_name=jsonlist.get(i).getUser_name();
						single_time=jsonlist.get(i).getSingle_time();
						periods=jsonlist.get(i).getPeriods();
						goods_name=jsonlist.get(i).getGoods_name();
						goods_description=jsonlist.get(i).getGoods_description();
						single_title=jsonlist.get(i).getSingle_title();
						single_content=jsonlist.get(i).getSingle_content();
						single_photo1=jsonlist.get(i).getSingle_photo1();
						single_photo2=jsonlist.get(i).getSingle_photo2();
						single_photo3=jsonlist.get(i).getSingle_photo3();
						single_photo4=jsonlist.get(i).getSingle_photo4();
						single_photo5=jsonlist.get(i).getSingle_photo5();
						pictrue=jsonlist.get(i).getPictrue();
						number=jsonlist.get(i).getNumber();
						lucky_number=jsonlist.get(i).getLucky_number();
						lottery_time=jsonlist.get(i).getLottery_time();
						single_time=jsonlist.get(i).getSingle_time();
						
						// Every row gets exactly five photo items, each URL prefixed with
						// URLUtils.url; the click handler relies on indexes 0 to 4.
						list1=new ArrayList<Personal_News_Fragment3_item_Bean>();
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo1));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo2));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo3));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo4));
						list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo5));
						// TimeUtils.Time turns the numeric lottery_time into the date text the row
						// shows.
						String lotteryDate=TimeUtils.Time(lottery_time);
						rows.add(new Personal_News_Fragment3_Bean(periods, number, goods_name, goods_description, lucky_number, lotteryDate, pictrue, "", user_name, single_title, single_content, "", list1, "", ""));
						
					}
			} catch (JSONException e) {
				// Rows built before the failing parse stay in rows, and the message is still sent
				// with what 0.
				e.printStackTrace();
			}
		}else {
			message.what=1;
		}
		handler.sendMessage(message);
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Page 1 replaces the list here on the main thread, and each page's rows are appended to
		// it; the page 1 adapter keeps that list, so rows added later appear after
		// notifyDataSetChanged.
		if (intPagenow==1) {
			list=new ArrayList<Personal_News_Fragment3_Bean>();	//当刷新时清空集合
		}
		list.addAll(rows);
		loading = false;
		// When page 1 came back as "[]", the list is hidden and the hint shown; because entry 1 is
		// used, an empty later page leaves the loaded rows visible.
		if (message1 != null) {
			message1=hashMap.get(1);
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
		// Page 1 always builds a new adapter; a page after it is shown through the one an earlier
		// page 1 load built, and before that load there is none to notify.
		if (intPagenow==1) {
			
			// The adapter is handed the newly built list, so later appends to it show after a
			// notify.
			adapter=new Personal_News_Fragment3_Adapter(list, activity, activity);
			listview.setAdapter(adapter);
		}else if (adapter != null) {
			
			adapter.notifyDataSetChanged();
		}
		// The listener is set again after every load; it reads list when tapped, so it always
		// indexes the current rows.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), Bask_in_a_single_share2Activity.class);
				// The tapped row's post; the list has one pull-to-refresh header row above it.
				Personal_News_Fragment3_Bean row = list.get(arg2 - 1);
				Bundle bundle = new Bundle();
				bundle.putString("user_name", row.getUser_name());
				bundle.putString("periods", row.getPeriods());
				bundle.putString("goods_description", row.getGoods_description());
				bundle.putString("goods_name", row.getGoods_name());
				bundle.putString("single_title", row.getSingle_title());
				bundle.putString("single_content", row.getSingle_content());
				// Indexes 0 to 4 exist because every row was built with five photo items.
				bundle.putString("single_photo1", row.getList().get(0).getPhotoUrl());
				bundle.putString("single_photo2", row.getList().get(1).getPhotoUrl());
				bundle.putString("single_photo3", row.getList().get(2).getPhotoUrl());
				bundle.putString("single_photo4", row.getList().get(3).getPhotoUrl());
				bundle.putString("single_photo5", row.getList().get(4).getPhotoUrl());
				bundle.putString("pictrue", row.getPictrue());
				bundle.putString("number", row.getNumber());
				bundle.putString("lucky_number", row.getLucky_number());
				bundle.putString("single_time", row.getSingel_time());
				bundle.putString("lottery_time", row.getLottery_time());
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Stops the header or footer spinner after every load, whichever page it fetched.
		listview.onRefreshComplete();
	}
}
	
	/**
	 * Same as DownTask: no background work, and its onPostExecute starts a Task for the page
	 * already advanced by the caller.
	 */
	private class UpTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			new Task().execute();
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Receives the message Task sends from its background thread; only what 1, set when the POST
	 * returned null, produces a short toast.
	 */
	@SuppressLint("HandlerLeak")private Handler handler=new Handler(){ 
		@Override
		public void handleMessage(Message msg) {   
			switch (msg.what) {
			case 1:  
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}     
		};

	}; 
}
