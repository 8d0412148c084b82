/*
 * Shows a won item, lets the user pick one of their saved delivery addresses, and sends that pick
 * for the prize round. Item details come from the starting intent's extras and are bound again on
 * every resume. On each resume Task also reloads the address list off the main thread and installs
 * a new adapter with single-choice clicks. Confirm posts the checked address id together with the
 * intent's stages_id, and closes the screen on the success text. A receiver registered for the
 * life of the screen closes it when "申请成功" is broadcast.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.Shipping_Requistion_Adapter;
import com.evtaria.data.Shipping_Requistion_Bean;
import com.evtaria.entity.Manage_Address_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流申请填写收货地址
 * 
 * 
 */
public class Shipping_Requistion2Activity extends SwipeBackActivity implements
		View.OnClickListener {
	
	/**返回按钮*/
	private LinearLayout returnlinear;
	/**中奖商品图片*/
	private ImageView imageView;
	/**商品名称TextView*/
	private TextView goodsname;
	/**期数*/
	private TextView qishu;
	/**幸运码text*/
	private TextView xingyunma;
	/**总需*/
	private TextView zongxu;
	/**原价*/
	private TextView yuanjia;
	/**确认按钮*/
	private Button queren;
	/**商品会购金额*/
	private TextView huigoujine;
	/**添加地址*/
	private TextView addaddress;
	private ListView listView;
	/**
	 * Replaced as a whole by each load; each entry carries its own checked flag, which drives the
	 * selection.
	 */
	private List<Shipping_Requistion_Bean> list = new ArrayList<Shipping_Requistion_Bean>();
	private Shipping_Requistion_Adapter adapter;
	/**
	 * Scratch values that the background loop writes for each address before building its bean.
	 */
	private String id, address, person_phone, person_name, a_state,
			detail_address;
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("申请成功")) {
				Shipping_Requistion2Activity.this.finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shipping_requistion2);
		/**
		 * 注册广播接收器
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("申请成功");
		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole screen, including while it is hidden.
		registerReceiver(broadcastReceiver, intentFilter);
	}
	
	/**
	 * 当页面销毁时调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	
	/**
	 * 当页面从隐藏到显示时调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		findID();
		
		// The address list is fetched again on each resume, so an address added on the add-address
		// screen appears on return.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		
	}

	private void findID() {
		listView = (ListView) findViewById(R.id.shipping_requistion_listview);
		returnlinear = (LinearLayout) findViewById(R.id.shipping_requistion_returnbtn);
		imageView = (ImageView) findViewById(R.id.shipping_requistion_image);
		goodsname = (TextView) findViewById(R.id.shipping_requistion_goodsnameText);
		qishu = (TextView) findViewById(R.id.shipping_requistion_goodsqishuText);
		xingyunma = (TextView) findViewById(R.id.shipping_requistion_goodsxingyunmaText);
		zongxu = (TextView) findViewById(R.id.shipping_requistion_goodszongxuText);
		yuanjia = (TextView) findViewById(R.id.shipping_requistion_goodsyuanjiaText);
		huigoujine = (TextView) findViewById(R.id.shipping_requistion_goodshuigoujineText);
		addaddress = (TextView) findViewById(R.id.shipping_requistion_addaddressText);
		queren = (Button) findViewById(R.id.shipping_requistion_querenText);
		
		returnlinear.setOnClickListener(this);
		addaddress.setOnClickListener(this);
		queren.setOnClickListener(this);
		
		/**
		 * 获取商品的图片
		 */
		String posturl = URLUtils.url + getIntent().getExtras().getString("photo1");
		ImageloaderUtils.MyImageLoader2(posturl, imageView, getApplicationContext());
		

		//此处需要从上一页接收过来的数据
		
		/**
		 * 商品名称
		 */
		String name = getIntent().getExtras().getString("name");
		goodsname.setText(name);
		
		/**
		 * 期数
		 */
		String periods = getIntent().getExtras().getString("periods");
		qishu.setText(periods);
		
		/**
		 * 幸运号码
		 */
		String luckynum = getIntent().getExtras().getString("luckynum");
		xingyunma.setText(luckynum);
		
		/**
		 * 总需
		 */
		String total = getIntent().getExtras().getString("total");
		zongxu.setText(total);
		
		/**
		 * 原价
		 */
		String price = getIntent().getExtras().getString("price");
		yuanjia.setText(price);
		
		/**
		 * 会购金额
		 */
		//此处获得的原价的数字，计算会购，然后填充
		int price2 = Integer.valueOf(getIntent().getExtras().getString("price"));
		
		//会购金额=原价除以10，再乘以9
		int i =(price2/10)*9;
		huigoujine.setText(i+"");
		
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shipping_requistion_returnbtn:
			finish();
			break;
		case R.id.shipping_requistion_addaddressText:
			Intent intent = new Intent(Shipping_Requistion2Activity.this,
					Add_AddressActivity.class);
			intent.putExtra("state", "1");
			startActivity(intent);
			break;
		case R.id.shipping_requistion_querenText:// 提交物流申请
			
			// Counts the checked addresses so that an empty choice gets a prompt instead of a
			// request.
			int i2 = 0;
			for (int i = 0; i < list.size(); i++) {
				
				if (list.get(i).isCheck()) {
					i2++;
				}
			}
			if (i2==0) {
				//没选中收货地址
				Toast.makeText(getApplicationContext(), "请选择收货地址", 10).show();
			}else {
				// One request is sent per checked entry; the item-click handler leaves one entry
				// checked, so this is normally a single request.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) 
					{
						final String posturl = URLUtils.url+"address_updatestagesaddressid";
						final String addressId = list.get(i).getId();
						// stages_id is read from the starting extras and sent along with the
						// address id.
						final String stagesId = getIntent().getExtras().getString("stages_id");
						new Thread(new Runnable() {
							public void run() {
								final String string = HttpPostUnit.otherHttpPostString2(posturl, "address_id", addressId,"stages_id",stagesId);
								// The reply is handled on the main thread, where finish and the
								// toast are called.
								runOnUiThread(new Runnable() {
									public void run() {
										try {
											// A null reply gives no feedback.
											if (string!=null) {
												JSONObject jsonObject = new JSONObject(string);
												String str = jsonObject.getString("1");
												// On the success text the screen closes; any other
												// text shows a failure toast.
												if (str.equals("设置成功")) {
													
													finish();
												}else {
													Toast.makeText(getApplicationContext(), "设置失败", 10).show();
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							}
						}).start();
					}
				}
			}
			break;
		default:
			break;
		}
	}
	private class Task extends AsyncTask<Void, Void, Void> {
		/**
		 * Built in the background and swapped in on the main thread, so the list on screen is not
		 * changed while the worker runs.
		 */
		private List<Shipping_Requistion_Bean> loaded;

		@Override
		protected Void doInBackground(Void... params) {
			loaded = new ArrayList<Shipping_Requistion_Bean>();
		
			String posturl = URLUtils.url + "address_selectAddress1";
			// The user id saved at login selects whose addresses are returned.
			String string = HttpPostUnit.otherHttpPostString(posturl, "user_id",
					MySharePreferences.GetUser_ID(Shipping_Requistion2Activity.this));
			try {
				// With no reply, loaded stays empty and the list shows no addresses.
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					// Key "1" holds the address array as JSON text, which Gson turns into
					// entities.
					String string2 = jsonObject.getString("1");
					Gson gson = new Gson();
					List<Manage_Address_Entity> fromJson = gson.fromJson(
							string2,
							new TypeToken<List<Manage_Address_Entity>>() {
							}.getType());
					for (int i = 0; i < fromJson.size(); i++) {
						id = fromJson.get(i).getId();
						address = fromJson.get(i).getAddress();
						person_phone = fromJson.get(i).getPerson_phone();
						person_name = fromJson.get(i).getperson_name();
						a_state = fromJson.get(i).getA_state();
						detail_address = fromJson.get(i).getDetail_address();
						// Every loaded address starts unchecked, so a reload clears the previous
						// choice.
						loaded.add(new Shipping_Requistion_Bean(false, id,
								address, person_phone, person_name, a_state,
								detail_address));
					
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
		
			list = loaded;
			// A new adapter is made for each load; it receives the activity as well as the list.
			adapter = new Shipping_Requistion_Adapter(getApplicationContext(),
					list, Shipping_Requistion2Activity.this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Unchecks every entry, then checks the clicked position, so exactly one
					// address is chosen.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setCheck(false);
					}
					list.get(arg2).setCheck(true);
					adapter.notifyDataSetChanged();
				}
			});
		}

	}
}
