/*
 * Shows a list of notices fetched from the server. onCreate wires the views and runs Task on a
 * cached thread pool; Task requests the first page, parses it with Gson into News_frame1_Bean rows
 * in the shared list field and posts a Message to handler. On the main thread, code 2 attaches a
 * new adapter over list, and tapping a row opens News_WeiBoActivity with that notice's url.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.News_frame1_Adapter;
import com.evtaria.data.News_frame1_Bean;
import com.evtaria.entity.News_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends SwipeBackActivity{
	
	/**
	 * Built during activity construction on the main thread, so this Handler uses the main looper
	 * and handleMessage may touch views even though Task sends from a background thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 2, set when at least one notice was parsed, builds the list; other codes
			// are ignored.
			case 2:
				adapter = new News_frame1_Adapter(list, NewsActivity.this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap that Tool.isFastDoubleClick() flags is dropped without opening
						// anything.
						if(Tool.isFastDoubleClick()){
							return;
						}else{
							Intent intent = new Intent(NewsActivity.this,News_WeiBoActivity.class);
							// The pull-to-refresh list places a header row before the data, so
							// position 1 maps to list index 0.
							position = position - 1;
							for(int i=0; i<list.size(); i++){
								// The url extra is the notice's urljsp path, which
								// News_WeiBoActivity appends to URLUtils.url.
								intent.putExtra("url", list.get(position).getUrl());
							}
							startActivity(intent);
						}
					}
				});
				break;

			default:
				break;
			}
		}
	};
	
	private PullToRefreshListView listView;
	private News_frame1_Adapter adapter;
	private List<News_frame1_Bean> list;
	
	// 公告信息
	private String notice_id;
	/**
	 * These fields are overwritten for each parsed notice, so once Task ends they hold the last
	 * entry's values.
	 */
	private String notice_title;
	private String notice_content;
	private long notice_time;
	private String urljsp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		findID();
		Task task = new Task();
		task.executeOnExecutor(Executors.newCachedThreadPool());
		
	}
	private void findID() {
		listView = (PullToRefreshListView) findViewById(R.id.news_listview);
		findViewById(R.id.news_returnbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void isListView() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
				listView.onRefreshComplete();
			}

			// 上拉刷新
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
	}
	private class Task extends AsyncTask<Void, Void, Void>{


		@Override
		protected Void doInBackground(Void... params) {
			// list is replaced on the background thread before any message is sent, so the handler
			// reads the filled list.
			list = new ArrayList<News_frame1_Bean>();
			Message message = new Message();
			// Asks the notice_seleteNotice endpoint for page 1 with a page size of 12; a null
			// result sets code 1.
			String strResponse = HttpPostUnit.otherHttpPostString2(URLUtils.url+"notice_seleteNotice","pageSize","12","pageNow","1");
			if(strResponse != null){
				try {
					JSONObject obj= new JSONObject(strResponse);
					// The notices arrive as a JSON array string under the key "1", which Gson
					// turns into News_Entity objects.
					String noticeChild = obj.getString("1");
					Gson gson = new Gson();
					List<News_Entity> senw = gson.fromJson(noticeChild, new TypeToken<List<News_Entity>>(){}.getType());
					for (int i = 0; i < senw.size(); i++) {
						notice_id = senw.get(i).getNotice_id();
						notice_title = senw.get(i).getNotice_title();
						notice_content = senw.get(i).getNotice_content();
						notice_time = senw.get(i).getNotice_time();
						urljsp = senw.get(i).getUrljsp();
						String futureDate = TimeUtils.Time2(notice_time);// 时间
						list.add(new News_frame1_Bean(R.drawable.icon, notice_title, notice_content, futureDate, urljsp));
						// what is set only inside the loop, so an empty array or a JSONException
						// leaves it at 0 and nothing is drawn.
						message.what = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	
}
