/*
 * Shows the signed-in user's messages as a paged pull-to-refresh list filled from the server. Each
 * load is a Task: it posts the user id, the page number and a page size of 10 to info_selectinfo,
 * then reads field "1" of the JSON reply. Depending on that field, it tells the handler to show
 * the no-messages button, to mark the end of the data, or to hide the button and parse the rows.
 * The listeners and Task share intPageNow, and loading and noMore only gate the last-item
 * listener.
 */
package com.evtaria.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Information_Adapter;
import com.evtaria.data.Information_Bean;
import com.evtaria.entity.Information_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends SwipeBackActivity{
	private List<Information_Bean> list = new ArrayList<Information_Bean>();
	private Information_Adapter adapter;
	private PullToRefreshListView listView;
	private String pageNow = "1";
	/**
	 * pageNow only seeds this counter with 1. The listeners change the counter on the main thread,
	 * doInBackground reads it on a worker thread, and onPostExecute reads it again on the main
	 * thread.
	 */
	private int intPageNow = Integer.valueOf(pageNow);
	/**
	 * Set true in onPreExecute and false in onPostExecute, so it covers one whole Task. Only the
	 * last-item listener checks it.
	 */
	private boolean loading;
	/**
	 * Set by handler case 0 when the server says there are no more messages, and cleared by
	 * pull-down so paging can start again.
	 */
	private boolean noMore;
	private Button messageBtn;
	/**
	 * The parsing loop overwrites these for each entry, so after a load they hold the values of
	 * the last entry on that page.
	 */
	String info_id,stages_id,user_id,periods,goods_name,messages,state,infotime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		findViewById(R.id.information_returnbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		isListView();
	}
	
	/**
	 * Starts the first load, which is page 1 since intPageNow starts at 1, and then wires the pull
	 * and last-item listeners that drive later loads.
	 */
	private void isListView() {
		messageBtn = (Button)findViewById(R.id.information_messageBtn);
		
		listView = (PullToRefreshListView)findViewById(R.id.information_listview);
		// set mode both  
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//抓取数据
		
		//开启多线程，
		//把它多线程的方式到apadter去
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		
		// scrollBar_Down   向下刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes onPostExecute replace both the list and the adapter
				// instead of appending.
				intPageNow = 1;
				noMore = false;
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
			}
			//向上刷新
			@Override
	        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	            // Pulling up and reaching the last item both advance by one page; reaching the last
	            // item does nothing while a load runs or after the last page. The results are
	            // appended to the existing list.
	            intPageNow += 1;
	            new Task().executeOnExecutor(Executors.newCachedThreadPool());
	        }
		});
		
		// set last listener
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Without this guard, scrolling to the end during a load, or after the last page,
				// would keep raising the page number.
				if (loading || noMore) return;
				intPageNow += 1;
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
			}
				
		});
	}
	/**
	 * Created on the main thread, so doInBackground can post here to change views safely. Case 0
	 * only toasts and sets noMore, case 1 swaps the list for messageBtn, and case 2 hides
	 * messageBtn again.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(),"您没有更多的信息了哦~", 10).show();
				noMore = true;
				break;
			case 1:
				messageBtn.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			case 2:
				messageBtn.setVisibility(View.GONE);
			}
		}
		
	};
	/**
	 * Each instance fetches one page into its own loaded list. The shared list is touched only in
	 * onPostExecute, on the main thread.
	 */
	private class Task extends AsyncTask<Void, Void, Void>{
		private final List<Information_Bean> loaded = new ArrayList<Information_Bean>();
		@Override
		protected void onPreExecute() {
			loading = true;
		}
		@Override
		protected Void doInBackground(Void... params) {
			//数据源
			
			
			try {
			  // A null reply skips all parsing, so loaded stays empty and onPostExecute just
			  // finishes the refresh.
			  String str = 	HttpPostUnit.otherHttpPostString3(URLUtils.url+"info_selectinfo", "user_id", MySharePreferences.GetUser_ID(InformationActivity.this), "pageNow", String.valueOf(intPageNow), "pageSize",10+"");
			  if(str!=null){
				  JSONObject object = new JSONObject(str);
				  // Field "1" holds either one of two status texts, none at all or none left, or a
				  // JSON array of entries given as text.
				  String one = object.getString("1");
				  if(one.equals("你还没有消息")){
					  Message message = new Message();
					  message.what = 1;
					  handler.sendMessage(message);
				  }else if(one.equals("已经没有更多消息了")){
					  Message message = new Message();
					  message.what = 0;
					  handler.sendMessage(message);
				  }else{
					  Message message = new Message();
					  message.what = 2;
					  handler.sendMessage(message);
					  Gson gson = new Gson();
					  Type t = new TypeToken<List<Information_Entity>>() {  
					  }.getType();
					  // The TypeToken keeps the element type, which Gson needs to build
					  // Information_Entity objects rather than untyped maps.
					  List<Information_Entity> list1 = gson.fromJson(one, t);
					  for(int i=0;i<list1.size();i++){
						  info_id = list1.get(i).getInfo_id();
						  stages_id = list1.get(i).getStages_id();
						  user_id = list1.get(i).getUser_id();
						  periods = list1.get(i).getPeriods();
						  goods_name = list1.get(i).getGoods_name();
						  messages = list1.get(i).getMessages();
						  state = list1.get(i).getState();
						  infotime = list1.get(i).getInfotime();
						  
						  // infotime must be text of a decimal long. The same value goes to two
						  // TimeUtils formatters, giving the bean's two time strings.
						  String time1 = TimeUtils.Time5(Long.valueOf(infotime));
						  String time2 = TimeUtils.Time6(Long.valueOf(infotime));
						  
						  // For example, periods "12", goods_name "Pen" and messages "won" give
						  // the line "[12期]Pen(won)".
						  loaded.add(new Information_Bean(time1,time2, "["+periods+"期]"+goods_name+"("+messages+")"));
					  }
				  }
				  
			  }
			} catch (JSONException e) {
				// After a parse error the page just stays partly filled or empty. onPostExecute
				// still runs and ends the refresh.
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(intPageNow==1){
				// A new list on page 1, here on the main thread, drops earlier pages. Later pages
				// add to this same list.
				list = new ArrayList<Information_Bean>();
			}
			// On later pages the new rows go after the earlier ones. For example, page 2 adds up
			// to 10 rows after the first 10.
			list.addAll(loaded);
			loading = false;
			//适配器
			if(intPageNow ==1){
				adapter = new Information_Adapter(list, getApplicationContext());
				listView.setAdapter(adapter);
			}else if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			//当调用完毕时，隐藏指示
			listView.onRefreshComplete();
		}
	}
}
