/*
 * Lists the user's red packet records in read-only form. onCreateView inflates the layout, keeps
 * the list and hint views, and starts Task. Task posts the stored user id through
 * WeiHttpClientPost and parses the returned JSON array with Gson. It builds one row per entity
 * holding a fixed title, the formatted charge time and the coin count. onPostExecute chooses the
 * list or the hint views and binds the adapter; this list has no click handling.
 */
package com.evtaria.fragement;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.My_red_packet_fragment2_Adapter;
import com.evtaria.data.My_red_packet_fragment2_Bean;
import com.evtaria.entity.My_red_packet_fragment1_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.StreamTools;
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class My_red_packet_fragment2 extends Fragment {
	private Activity activity;
	private View view;
	private ListView listView;
	/**
	 * Filled only by Task; each row holds a title, a time string and a count string.
	 */
	private List<My_red_packet_fragment2_Bean> list;// list数据源
	private My_red_packet_fragment2_Adapter adapter;
	private String result;// 后台返回的数据
	/**
	 * Raw JSON array text; exactly "[]" makes onPostExecute show the hint instead of the list.
	 */
	private String message;// 后台返回的红包数据
	private int id;// 红包记录id
	private long charge_time;// 充值时间
	private int redpacket_num;// 红包中的夺宝币个数
	private long redpacket_time;// 红包的时间
	private int state;// 红包的状态
	private int user_id;// 用户id
	private LinearLayout tishiLinear;// 获取提示图片
	private TextView tishiText;// 获取提示文字

	public My_red_packet_fragment2() {
	}

	/**
	 * The stored activity feeds the adapter; when it is null, onCreateView uses getActivity()
	 * instead.
	 */
	public My_red_packet_fragment2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
		}
		view = inflater.inflate(R.layout.my_red_packet_fragment2, null);
		tishiLinear = (LinearLayout) view
				.findViewById(R.id.redpackge2_record_tishiLinear);
		tishiText = (TextView) view
				.findViewById(R.id.redpackge2_record_tishiText);
		listView = (ListView) view
				.findViewById(R.id.my_red_packet_fragment2_listview);
		new Task().execute();
		return view;
	}

	/**
	 * 获取后台返回的数据,创建list集合
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Created before the request, so the adapter always receives a list, which is empty
			// when the call or the parsing fails.
			list = new ArrayList<My_red_packet_fragment2_Bean>();// 创建list集合
			// The request runs inside doInBackground, so the network call stays off the main
			// thread.
			String str = WeiHttpClientPost(URLUtils.url
					+ "redpacket_selectRedpacket1",
					MySharePreferences.GetUser_ID(getActivity()));
			System.out.println("str=" + str);
			if (str != null) {
				try {
					JSONObject jsonObject = new JSONObject(str);
					message = jsonObject.getString("未开红包的数据");
					Gson gson = new Gson();
					// These entities are local and discarded after the rows are built, because
					// this screen has no per-row action.
					List<My_red_packet_fragment1_Entity> ps = gson
							.fromJson(
									message,
									new TypeToken<List<My_red_packet_fragment1_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						id = ps.get(i).getId();
						charge_time = ps.get(i).getCharge_time();
						redpacket_num = ps.get(i).getRedpacket_num();
						charge_time = ps.get(i).getCharge_time();
						state = ps.get(i).getState();
						user_id = ps.get(i).getUser_id();
						// The charge time, not the packet time, is formatted as epoch
						// milliseconds; 86400000 gives 1970-01-02 00:00:00 UTC, shown in the
						// device's zone.
						Date date = new Date(charge_time);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(date);
						// The coin count is passed as text, so 5 becomes "5".
						list.add(new My_red_packet_fragment2_Bean("夺宝币大礼包",
								time, String.valueOf(redpacket_num)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null response only raises the toast; onPostExecute still binds the empty list.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("message++++++++++++++" + message);
			// When message is null the view visibility is left unchanged; any text other than
			// exactly "[]" shows the list.
			if (message != null) {
				if (message.equals("[]")) {
					listView.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				} else {
					System.out.println("2进来了");
					listView.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}
			adapter = new My_red_packet_fragment2_Adapter(list, activity);
			listView.setAdapter(adapter);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			// Case 1 falls through to this break, so a network error has no effect beyond the
			// toast.
			case 0:
				break;
			}
		};
	};

	/**
	 * 请求网络 user_id
	 */
	private String WeiHttpClientPost(String url, String user_id) {
		// Posts only the user_id form field as UTF-8. On status 200 it returns the body. Otherwise
		// it returns the result field as it stands, which is null if no request has succeeded.
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// post参数
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("user_id", user_id));
			UrlEncodedFormEntity uefEntity;
			uefEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
			httpPost.setEntity(uefEntity);
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				result = StreamTools.streamToStr(is);
				// 在主线程中打印结果
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("result=" + result);
					}
				});
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down on every path, after the body is already copied
			// into a string.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

}
