/*
 * Search screen that fills a list of hot searches and checks typed queries for matches before
 * opening Search_ResultActivity. On creation it registers a receiver for the action "跳转清单" and
 * starts the Task AsyncTask, which fetches the hot-search entries off the main thread and binds
 * them to the ListView in onPostExecute. A typed query is sent from either the keyboard's Go
 * action or the search button. Either way a worker thread posts it to goods_search with page 1 and
 * size 1. Back on the UI thread, a non-empty "1" entry opens the result page with the query, and
 * "[]" shows a no-match toast. The page closes itself when the broadcast arrives, or on the next
 * resume after get(0).
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.adapter.Searche_Adapter;
import com.evtaria.data.Searche_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
   搜索页面
 */
public class SearchActivity extends SwipeBackActivity implements View.OnClickListener {

	private Searche_Adapter adapter;// 热门搜索适配器
	private EditText editText;// 输入框

	private LinearLayout search_returnbtn;// 返回键
	private LinearLayout linearLayout;
	private TextView sousuo;// 搜索按钮

	private ListView listView;// 列表
	private List<Searche_Bean> list;// 数据来源

	private String rotsearch_context1, rotsearch_context2;// 保存热门搜索内容；1,2行

	/**
	 * 1 means stay open; get(0) makes the next onResume finish the page.
	 */
	private int finishOnResume = 1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// 设置广播信息
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, intentFilter);

		findID();
		// 获取热门搜索内容
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册广播接受者
		unregisterReceiver(broadcastReceiver);
	};

	private void findID() {
		listView = (ListView) findViewById(R.id.search_hot_listview);

		search_returnbtn = (LinearLayout) findViewById(R.id.search_returnbtn);
		sousuo = (TextView) findViewById(R.id.search_sousuo);
		editText = (EditText) findViewById(R.id.search_Ed);

		// 设置输入格式
		InputFilterSpace.inputFilterSpace(editText, 20);

		// 为editText注册回车事件
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean bool = false;

				// Only IME_ACTION_GO is handled and returns true to mark the event consumed; any
				// other action returns false, so the default editor behaviour applies.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// 收缩键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					final String parameter = editText.getText().toString().trim();
					if (!parameter.equals("")) {
						new Thread(new Runnable() {
							public void run() {
								// pageNow "1" and pageSize "1" ask for at most one item, which is
								// enough to tell an empty result from a non-empty one.
								final String result = HttpPostUnit.otherHttpPostString3("" + URLUtils.url + "goods_search", "parameter", parameter, "pageNow", "1", "pageSize", "1");
								runOnUiThread(new Runnable() {
									public void run() {
										if (result == null) {
											return;
										}
										try {
											JSONObject jsonObject = new JSONObject(result);
											System.out.println(jsonObject);
											System.out.println(jsonObject.getString("1"));
											System.out.println(jsonObject.getString("1").equals("[]"));
											// The value under "1" is compared as text: {"1":"[]"}
											// gives the no-match toast, and any other value such
											// as a one-item array opens Search_ResultActivity with
											// the query.
											if (!jsonObject.getString("1").equals("[]")) {
												System.out.println("进来了1111111");
												Intent intent = new Intent(SearchActivity.this, Search_ResultActivity.class);
												intent.putExtra("parameter", parameter);
												startActivity(intent);
											} else {
												System.out.println("进来了2222222");
												Toast.makeText(getApplicationContext(), "没有该商品哦~", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							}
						}).start();
					} else {
						Toast.makeText(getApplicationContext(), "请输入点什么吧", Toast.LENGTH_SHORT).show();
					}
					bool = true;
				}

				return bool;
			}
		});

		search_returnbtn.setOnClickListener(this);
		sousuo.setOnClickListener(this);

		linearLayout = (LinearLayout) findViewById(R.id.search_linear);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyInputMethodManager.MyInputMethodManager1(linearLayout, SearchActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_returnbtn:// 退出键

			finish();
			break;
		case R.id.search_sousuo:// 搜索

			// When Tool.isFastDoubleClick() reports true, the tap is dropped before any request is
			// made.
			if (Tool.isFastDoubleClick()) {
				return;
			}
			// Same probe-then-open flow as the Go action above, with the same empty-input toast.
			final String parameter = editText.getText().toString().trim();
			if (!parameter.equals("")) {
				new Thread(new Runnable() {
					public void run() {
						final String result = HttpPostUnit.otherHttpPostString3("" + URLUtils.url + "goods_search", "parameter", parameter, "pageNow", "1", "pageSize", "1");
						runOnUiThread(new Runnable() {
							public void run() {
								if (result == null) {
									return;
								}
								try {
									JSONObject jsonObject = new JSONObject(result);
									if (!jsonObject.getString("1").equals("[]")) {
										Intent intent = new Intent(SearchActivity.this, Search_ResultActivity.class);
										intent.putExtra("parameter", parameter);
										startActivity(intent);
									} else {
										Toast.makeText(getApplicationContext(), "没有该商品哦~", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				}).start();
			} else {
				Toast.makeText(getApplicationContext(), "请输入点什么吧", Toast.LENGTH_SHORT).show();
			}
			break;
		default:

			break;
		}
	}

	// 获取热门搜索内容
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// The list is replaced on every run and read by onPostExecute on the UI thread once
			// doInBackground returns.
			list = new ArrayList<Searche_Bean>();

			String result;
			try {
				// The hot-search endpoint is called with an empty name and value.
				result = HttpPostUnit.otherHttpPostString("" + URLUtils.url + "rotSearch_selectRotSearch", "", "");
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					// Key "1" holds the array as a string, so it is read as text and parsed again
					// into a JSONArray.
					String string = jsonObject.getString("1");
					JSONArray jsonArray = new JSONArray(string);
					for (int a = 0; a < jsonArray.length(); a++) {

						JSONObject jsonObject1 = jsonArray.getJSONObject(a);// 获取Key=1json数据

						// 保存热门搜索内容；1,2行
						rotsearch_context1 = jsonObject1.getString("rotsearch_context1");
						rotsearch_context2 = jsonObject1.getString("rotsearch_context2");
						System.out.println(rotsearch_context1);
						System.out.println(rotsearch_context2);

						list.add(new Searche_Bean(rotsearch_context1, rotsearch_context2));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		// 在doInBackground之后运行，使用数据填充资源
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			adapter = new Searche_Adapter(SearchActivity.this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (Tool.isFastDoubleClick()) {
						return;
					}
					Intent intent = new Intent(SearchActivity.this, Search_ResultActivity.class);
					for (int i = 0; i < list.size(); i++) {
						// The query sent to the result page is the clicked row's
						// rotsearch_context2 value.
						intent.putExtra("parameter", list.get(position).getRotsearch_context2());
					}
					startActivity(intent);
				}
			});
		}
	}

	// 值为0时，页面恢复时关闭当前页面
	public void get(int value) {
		finishOnResume = value;
		System.out.println("a1=" + finishOnResume);
	}

	protected void onResume() {
		// finish() is requested before super.onResume(), so a page flagged by get(0) closes as
		// soon as it comes back to the foreground.
		if (finishOnResume == 0) {
			this.finish();
		}
		super.onResume();
	}

	/**
	 * 广播接受者，关闭当前页面
	 */

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("接受到了");
			// 获取广播信息
			String a = intent.getAction();
			System.out.println("a=" + a);
			// The filter registers only this action, so every broadcast delivered here closes the
			// page.
			if (a.equals("跳转清单")) {
				System.out.println("执行到了");
				finish();
			}
		}
	};
}
