/*
 * Shows the delivery state of one prize record, picked by the stages_id extra, and lets the user
 * act on it. onCreate reads the extras, binds the views and registers a receiver that closes the
 * screen on the "申请成功" broadcast; onDestroy unregisters it. Each onResume starts FalseTask, which
 * posts stages_id and the stored user id to the server and copies the parsed record into the
 * activity's fields. Its onPostExecute then writes those fields into the views and chooses the
 * button's label and click target from condition.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.Goods_State_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.Winning_Record_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Virtual_Goods_State_Activity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout returnlinear;
	private ImageView imageView;
	private TextView goods_nameText, qishu, xinyunma, zongxu, renci, name,
			phone, addressText, order_number, company_name, state,freestyleText,
			bankNumText, bankNameText;
	private LinearLayout bankNumLinear, bankNameLinear,freestyleLinear;
	private Button querenBtn;
	/**
	 * Written by FalseTask on a background thread and read in onPostExecute on the UI thread; they
	 * keep their values from the previous load until a new response overwrites them.
	 */
	private String stages_id, photo1, goods_name, periods, lucky_number,
			total_person, participant_num, person_name, person_phone, address,
			detail_address, express, order, condition, virtual_goods,
			newaddress_id, qqid, bankid, bankname, alipayname, user_name,freestyle;
	private long lottery_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_state);
		// The launching intent must carry extras; stages_id identifies the record both for the
		// server request and for the confirm-receipt popup.
		stages_id = this.getIntent().getExtras().getString("stages_id");
		// Must be non-null, since findID calls equals on it right after this.
		virtual_goods = this.getIntent().getExtras().getString("virtual_goods");
		// Has to run after virtual_goods is read, because it decides which rows to hide.
		findID();
		IntentFilter filter = new IntentFilter();
		// The action string must match the one the sender broadcasts, or the receiver never fires.
		filter.addAction("申请成功");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the state is reloaded after returning from the popup or the
		// address screen.
		new FalseTask()
				.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
	}

	private void findID() {
		querenBtn = (Button) findViewById(R.id.goods_state_querenBtn);
		imageView = (ImageView) findViewById(R.id.goods_state_image);
		goods_nameText = (TextView) findViewById(R.id.goods_state_goodsnameText);
		qishu = (TextView) findViewById(R.id.goods_state_goodsqishuText);
		xinyunma = (TextView) findViewById(R.id.goods_state_goodsxingyunmaText);
		zongxu = (TextView) findViewById(R.id.goods_state_goodszongxuText);
		renci = (TextView) findViewById(R.id.goods_state_goodsrenciText);
		name = (TextView) findViewById(R.id.goods_state_name);
		phone = (TextView) findViewById(R.id.goods_state_phone);
		addressText = (TextView) findViewById(R.id.goods_state_address);
		company_name = (TextView) findViewById(R.id.goods_state_companyname);
		order_number = (TextView) findViewById(R.id.goods_state_ordernumber);
		state = (TextView) findViewById(R.id.goods_state_state);
		bankNumText = (TextView) findViewById(R.id.goods_state_bankNumText);
		bankNameText = (TextView) findViewById(R.id.goods_state_bankNameText);
		bankNameLinear = (LinearLayout) findViewById(R.id.goods_state_bankNameLinear);
		bankNumLinear = (LinearLayout) findViewById(R.id.goods_state_bankNumLinear);
		freestyleText=(TextView) findViewById(R.id.goods_state_freestyleText);
		freestyleLinear=(LinearLayout)findViewById(R.id.goods_state_freestyleLinear);
		// Only the value "0" hides the bank and freestyle rows; any other value leaves them as
		// laid out.
		if (virtual_goods.equals("0")) {
			bankNumLinear.setVisibility(View.GONE);
			bankNameLinear.setVisibility(View.GONE);
			freestyleLinear.setVisibility(View.GONE);
		}
		returnlinear = (LinearLayout) findViewById(R.id.goods_state_returnbtn);
		returnlinear.setOnClickListener(this);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("申请成功")) {
				Virtual_Goods_State_Activity.this.finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_state_returnbtn:
			finish();
			break;
		default:
			break;
		}
	}

	private class FalseTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sends the pairs stages_id and user_id; a null result skips parsing and leaves
				// the fields unchanged.
				String value = HttpPostUnit
						.otherHttpPostString2(URLUtils.url
								+ "address_selectexpressstate", "stages_id",
								stages_id, "user_id",
								MySharePreferences.GetUser_ID(Virtual_Goods_State_Activity.this));
				System.out.println(value);
				if (value != null) {
					JSONObject jsonObject = new JSONObject(value);
					// The record list arrives as a JSON string under the key "1"; a missing key
					// throws JSONException, which is caught below.
					String jsonString = jsonObject.getString("1");
					Gson gson = new Gson();
					List<Goods_State_Entity> list = gson
							.fromJson(
									jsonString,
									new TypeToken<List<Goods_State_Entity>>() {
									}.getType());
					// Each entry overwrites every field, so with two entries the second one is
					// shown; an empty list leaves the fields as they were, which is null on the
					// first load.
					for (int i = 0; i < list.size(); i++) {
						photo1 = list.get(i).getPhoto1();
						goods_name = list.get(i).getGoods_name();
						periods = list.get(i).getPeriods();
						lucky_number = list.get(i).getLucky_number();
						total_person = list.get(i).getTotal_person();
						participant_num = list.get(i).getParticipant_num();
						person_name = list.get(i).getPerson_name();
						person_phone = list.get(i).getPerson_phone();
						address = list.get(i).getAddress();
						detail_address = list.get(i).getDetail_address();
						express = list.get(i).getExpress();
						order = list.get(i).getOrder();
						condition = list.get(i).getCondition();
						newaddress_id = list.get(i).getNewaddress_id();
						qqid = list.get(i).getQqid();
						bankid = list.get(i).getBankid();
						bankname = list.get(i).getBankname();
						alipayname = list.get(i).getAlipayname();
						user_name = list.get(i).getUser_name();
						freestyle=list.get(i).getFreestyle();
					}

				}

			} catch (JSONException e) {
				// Parse failures are only logged; onPostExecute still runs and shows whatever the
				// fields currently hold.
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ImageloaderUtils.MyImageLoader2(
					URLUtils.url + photo1, imageView,
					getApplicationContext());
			goods_nameText.setText(goods_name);
			qishu.setText(periods);
			xinyunma.setText(lucky_number);
			// The total is shown with the "人次" suffix, e.g. "100" becomes "100人次".
			zongxu.setText(total_person + "人次");
			renci.setText(participant_num);
			name.setText(person_name);
			phone.setText(person_phone);
			// This view shows the QQ id; the "QQ:" prefix appears even when the id is empty.
			if (qqid != null && !qqid.equals("")) {
				addressText.setText("QQ:" + qqid);

			} else {
				addressText.setText("QQ:");
			}

			// company_name shows the Alipay real name and order_number shows the Alipay account,
			// each with its label even when the value is empty.
			if (user_name != null && !user_name.equals("")) {
				company_name.setText("支付宝真实姓名:" + user_name);
			} else {
				company_name.setText("支付宝真实姓名:");
			}
			if (alipayname != null && !alipayname.equals("")) {
				order_number.setText("支付宝账号:" + alipayname);
			} else {
				order_number.setText("支付宝账号:");
			}
			// The bank and freestyle views are only set when a value is present; otherwise they
			// keep their text from the layout.
			if (bankname != null && !bankname.equals("")) {
				bankNameText.setText(bankname);
			}
			if (bankid != null && !bankid.equals("")) {
				bankNumText.setText(bankid);
			}
			if(freestyle!=null&&!freestyle.equals("")){
				freestyleText.setText(freestyle);
			}

			// Codes handled: "1" in process with an address-change button, "2" shipped with a
			// confirm button, "3" received and "6" expired with the button hidden; any other code
			// leaves the state text and button label as laid out.
			if (condition != null
					&& condition.equals("1")) {
				state.setText("发货处理中");
				querenBtn.setText("修改收货地址");
			} else if (condition != null && condition.equals("2")) {
				state.setText("商品已发货");
				querenBtn.setText("确认收货");
			} else if (condition != null && condition.equals("3")) {
				state.setText("商品已收货");
				querenBtn.setVisibility(View.GONE);
			}else if (condition != null && condition.equals("6")) {
				state.setText("商品已过期");
				querenBtn.setVisibility(View.GONE);
			}

			// The listener is picked by reading back the label, so only condition "2" leads to the
			// confirm popup; every other case gets the address-change listener.
			if (querenBtn.getText().toString().equals("确认收货")) {
				querenBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes "3", the received code, to the popup together with stages_id.
						String condition = "3";
						Intent i = new Intent(
								Virtual_Goods_State_Activity.this,
								Winning_Record_Pop.class);
						i.putExtra("condition", condition);
						i.putExtra("stages_id", stages_id);
						startActivity(i);
					}
				});
			} else {
				querenBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(
								Virtual_Goods_State_Activity.this,
								Goods_State_ChangeAddressActivity.class);
						// Uses newaddress_id from the most recently parsed record.
						i.putExtra("newaddress_id", newaddress_id);
						startActivity(i);
					}
				});
			}
		}

	}

}
