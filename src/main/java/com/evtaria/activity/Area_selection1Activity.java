/*
 * Lets the user pick a region in three levels from a server list and returns the three chosen
 * names to the caller. onCreate starts Task, which loads the top level into list and posts message
 * 2. The handler then binds list to a new adapter and installs the click listener. The counter
 * start decides what a tap means: the first two taps record a name and start Task1 to load the
 * tapped region's children, and the third records the last name, sets result code 20 and finishes.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.Area_selection_Adapter;
import com.evtaria.data.Area_selection_Bean;
import com.evtaria.entity.Area_selection_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Area_selection1Activity extends Activity {

	private ListView listView;
	private String region_id, region_name;
	private List<Area_selection_Bean> list;
	private Area_selection_Adapter adapter;
	private TextView sheng, shi, qu;
	/**
	 * Counts the levels already chosen: 0 before the first tap, 1 after it and 2 after the second.
	 * The click listener reads it to pick which TextView to fill and whether to fetch again.
	 */
	private int start = 0;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				adapter = new Area_selection_Adapter(list,
						Area_selection1Activity.this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Taps on an empty list do nothing at any level. Example: tapping row 3 at
						// level 0 shows that row's text in sheng, moves start to 1 and fetches the
						// children of that row's region_id.
						if (start == 0 && list.size() != 0) {
							start++;
							sheng.setText(list.get(arg2).getText());
							new Task1().execute(list.get(arg2).getRegion_id());
						} else if (start == 1 && list.size() != 0) {
							shi.setText(list.get(arg2).getText());
							start++;
							new Task1().execute(list.get(arg2).getRegion_id());
						} else if (start == 2 && list.size() != 0) {
							// At the third level no further request is made; the three trimmed
							// TextView texts become the extras sheng, shi and qu.
							qu.setText(list.get(arg2).getText());
							Intent intent = new Intent(
									Area_selection1Activity.this,
									Add_AddressActivity.class);
							intent.putExtra("sheng", sheng.getText().toString()
									.trim());
							intent.putExtra("shi", shi.getText().toString()
									.trim());
							intent.putExtra("qu", qu.getText().toString().trim());
							// The caller tells this outcome apart by result code 20.
							setResult(20, intent);
							Area_selection1Activity.this.finish();
						}
					}
				});
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_selection);
		// 联网请求
		new Task().execute();
		// 点击该页面以外的部分时关闭该页面
		setFinishOnTouchOutside(true);
		// These lookups run after the task has started but before its message can be handled,
		// because the handler runs on the main thread only after onCreate returns.
		listView = (ListView) findViewById(R.id.area_selection_listview);
		sheng = (TextView) findViewById(R.id.area_selection_sheng);
		shi = (TextView) findViewById(R.id.area_selection_shi);
		qu = (TextView) findViewById(R.id.area_selection_qu);
	}

	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Message message = new Message();
			list = new ArrayList<Area_selection_Bean>();
			// 联网拿返回值
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "region_selectRegion", "", "");
			System.out.println("string=" + string);
			if (string != null) {
				// 将返回的值转换成entity类所在集合
				// 外层{}解析出来
				try {
					JSONObject jsonObject = new JSONObject(string);
					// 获取到了里面的数据.
					String message1 = jsonObject.getString("1");
					// gson一个第三方解析key-value的jar包.
					Gson gson = new Gson();
					List<Area_selection_Entity> fromJson = gson.fromJson(
							message1,
							new TypeToken<List<Area_selection_Entity>>() {
							}.getType());
					for (int i = 0; i < fromJson.size(); i++) {
						region_id = fromJson.get(i).getRegion_id();
						region_name = fromJson.get(i).getRegion_name();
						list.add(new Area_selection_Bean(region_name, region_id));
						// what becomes 2 only once at least one row has been added. An empty array
						// or a JSONException leaves it at 0, which the handler ignores, just as it
						// ignores what 1 for a null response.
						message.what = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}
	}

	/**
	 * Parses the same way as Task, but posts the tapped region's id as parent_id to
	 * region_selectRegion1 to get that region's children.
	 */
	private class Task1 extends AsyncTask<String, String, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Message message = new Message();
			list = new ArrayList<Area_selection_Bean>();
			// 联网拿返回值
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "region_selectRegion1", "parent_id", params[0]);
			System.out.println("string=" + string);
			if (string != null) {
				// 将返回的值转换成entity类所在集合
				// 外层{}解析出来
				try {
					JSONObject jsonObject = new JSONObject(string);
					// 获取到了里面的数据.
					String message1 = jsonObject.getString("1");
					// gson一个第三方解析key-value的jar包.
					Gson gson = new Gson();
					List<Area_selection_Entity> fromJson = gson.fromJson(
							message1,
							new TypeToken<List<Area_selection_Entity>>() {
							}.getType());
					for (int i = 0; i < fromJson.size(); i++) {
						region_id = fromJson.get(i).getRegion_id();
						region_name = fromJson.get(i).getRegion_name();
						list.add(new Area_selection_Bean(region_name, region_id));
						message.what = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}
	}
}
