/*
 * Shows the user's unopened red packets in a list and lets a tap on a row open that packet.
 * onCreateView inflates the layout, keeps the list and hint views, and starts Task. Task's
 * background step posts the stored user id, parses the returned JSON array with Gson into entities
 * kept in ps, and builds one display row per entity in list. onPostExecute chooses the list or the
 * hint views and binds the adapter. The item click then calls DianHttpClientPost on a new thread.
 * On success it drops the same row from list and ps on the UI thread, which relies on the two
 * lists staying index-aligned.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.My_red_packet_fragment1_Adapter;
import com.evtaria.data.My_red_packet_fragment1_Bean;
import com.evtaria.entity.My_red_packet_fragment1_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyListView;
import com.evtaria.utils.HttpPostUnit;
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

public class My_red_packet_fragment1 extends Fragment {
	private Activity activity;
	private View view;
	private MyListView listView;
	/**
	 * Kept parallel to ps: row i is built from ps entry i, and the click handler reads both by the
	 * same position.
	 */
	private List<My_red_packet_fragment1_Bean> list;// list数据源
	private My_red_packet_fragment1_Adapter adapter;
	private Gson gson;
	private String result;// 后台返回的数据
	/**
	 * Raw JSON array text from the response; onPostExecute shows the empty hint only when this is
	 * exactly "[]".
	 */
	private String message;// 未开红包的数据
	/**
	 * This and the next five fields are overwritten on each loop pass, so after parsing they hold
	 * only the last entity's values.
	 */
	private int id;// 红包记录id
	private long charge_time;// 充值时间
	private int redpacket_num;// 红包中的夺宝币个数
	private long redpacket_time;// 红包的时间
	private int state;// 红包的状态
	private int user_id;// 用户id
	/**
	 * Assigned only when the response parses; the click handler reads the tapped entity from it by
	 * position.
	 */
	private List<My_red_packet_fragment1_Entity> ps;// 接受gson转换好的bean类
	private LinearLayout tishiLinear;// 获取提示图片
	private TextView tishiText;// 获取提示文字

	public My_red_packet_fragment1() {
	}

	/**
	 * The stored activity is used for the adapter and toasts; a fragment made with the no-argument
	 * constructor falls back to getActivity() in onCreateView.
	 */
	public My_red_packet_fragment1(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
		}
		view = inflater.inflate(R.layout.my_red_packet_fragment1, null);
		tishiLinear = (LinearLayout) view
				.findViewById(R.id.redpackge1_record_tishiLinear);
		tishiText = (TextView) view
				.findViewById(R.id.redpackge1_record_tishiText);
		listView = (MyListView) view
				.findViewById(R.id.my_red_packet_fragment1_listview);
		// The views are looked up first because onPostExecute changes their visibility and sets
		// the list's adapter.
		new Task().execute();
		return view;
	}

	/**
	 * 获取后台返回的数据,创建list集合
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The list is created before the request, so onPostExecute gets an empty list, not
			// null, when the request or the parsing fails.
			list = new ArrayList<My_red_packet_fragment1_Bean>();// 创建list集合
			try {
				// A null result from this call takes the else branch below, which reports a
				// network error.
				String str = HttpPostUnit
						.otherHttpPostString(URLUtils.url
								+ "redpacket_selectRedpacket", "user_id",MySharePreferences.GetUser_ID(getActivity()));
				System.out.println("为开红包数据=" + str);
				if (str != null) {
					JSONObject jsonObject = new JSONObject(str);
					// getString throws JSONException if the key is absent; the catch below then
					// leaves list empty.
					message = jsonObject.getString("未开红包的数据");
					gson = new Gson();
					ps = gson
							.fromJson(
									message,
									new TypeToken<List<My_red_packet_fragment1_Entity>>() {
									}.getType());
					for (int i = 0; i < ps.size(); i++) {
						id = ps.get(i).getId();
						charge_time = ps.get(i).getCharge_time();
						redpacket_num = ps.get(i).getRedpacket_num();
						redpacket_time = ps.get(i).getRedpacket_time();
						state = ps.get(i).getState();
						user_id = ps.get(i).getUser_id();
						// The timestamp is taken as epoch milliseconds, so 1000 formats as one
						// second past 1970-01-01 00:00:00 UTC, shown in the device's time zone.
						Date date = new Date(redpacket_time);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(date);
						list.add(new My_red_packet_fragment1_Bean("消费大礼包",
								time));
					}

				} else {
					// Only the toast is triggered here; onPostExecute still runs and binds the
					// empty list.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When message stays null, the visibility of the views is left unchanged. Any text
			// other than exactly "[]", for example "[ ]", shows the list.
			if (message != null) {
				if (message.equals("[]")) {
					listView.setVisibility(View.GONE);
					tishiLinear.setVisibility(View.VISIBLE);
					tishiText.setVisibility(View.VISIBLE);
				} else {
					System.out.println("1进来了");
					listView.setVisibility(View.VISIBLE);
					tishiLinear.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
				}
			}
			adapter = new My_red_packet_fragment1_Adapter(list, activity);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int positin, long arg3) {
					// 开始拆红包开红包
					final String red_balanceStr = String.valueOf(ps.get(positin)
							.getRedpacket_num());
					final String user_idStr = String.valueOf(ps.get(positin)
							.getUser_id());
					final String idStr = String.valueOf(ps.get(positin).getId());
					// The row and entity objects are captured before the request, so the later
					// removal targets these exact objects even if positions have shifted.
					final My_red_packet_fragment1_Bean row = list.get(positin);
					final My_red_packet_fragment1_Entity packet = ps.get(positin);
					System.out.println("red_balanceStr=" + red_balanceStr);
					System.out.println("user_idStr=" + user_idStr);
					System.out.println("idStr=" + idStr);
					// The request runs on its own thread because Android does not allow network
					// calls on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
					final String str = DianHttpClientPost(URLUtils.url
							+ "redpacket_updateRedpacket", user_idStr,
							red_balanceStr, idStr);
					// The response is handled on the UI thread because the toasts and the adapter
					// refresh must run there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
					System.out.println("str=" + str);
					try {
						JSONObject jsonObject = new JSONObject(str);
						// Only the exact value under key "1" counts as success. Any other value
						// shows the failure toast, and a missing key throws JSONException, which
						// is caught below.
						if (jsonObject.getString("1").equals("修改成功")) {
							Toast.makeText(activity,
									"恭喜你获得了" + red_balanceStr + "个夺宝币",
									Toast.LENGTH_SHORT).show();
							// 移除成功的数据
							list.remove(row);
							// Removing by object, not by index, keeps list and ps aligned with
							// each other.
							ps.remove(packet);
							// 刷新适配器
							adapter.notifyDataSetInvalidated();
						} else {
							Toast.makeText(activity, "拆开失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
						}
					});
						}
					}).start();

				}
			});
		}

	}

	/**
	 * Only what == 1 is handled, which shows the network-error toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			}
		};
	};

	/**
	 * 上传数据
	 */
	private String DianHttpClientPost(String url, String user_id,
			String red_balance, String id) {

		// Sends user_id, red_balance and id as a UTF-8 form POST. On status 200 it returns the
		// body as a string. Otherwise it returns whatever the result field already holds, which is
		// null if no request has succeeded.
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// post参数
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("user_id", user_id));
			formparams.add(new BasicNameValuePair("red_balance", red_balance));
			formparams.add(new BasicNameValuePair("id", id));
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
			// Runs on both the success and the failure paths, after the body has already been read
			// into a string.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
