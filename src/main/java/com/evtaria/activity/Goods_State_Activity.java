/*
 * Shows the delivery state of one item, identified by the stages_id extra, and offers the next
 * step for it on a single action button. onCreate reads the launch extras, binds the views, hides
 * the bank and freestyle rows for virtual_goods "0", and registers a receiver that closes the
 * screen. Every onResume starts TrueTask, which posts stages_id and the saved user id to the
 * server and copies the parsed reply into the activity's fields on a worker thread. Its
 * onPostExecute then reads those fields on the UI thread to fill the views. It also maps
 * condition, and singlestate for condition "3", to a state label and a button label. The button
 * label then selects the screen the button opens.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品状态
 */
public class Goods_State_Activity extends SwipeBackActivity implements OnClickListener {
	private ImageView imageView;
	/**
	 * Display views filled in TrueTask.onPostExecute; goods_nameText through renci hold the item
	 * name, period, lucky number, total and participant count.
	 */
	private TextView goods_nameText, zongxu, renci, name, phone, addressText, company_name, order_number, qishu, xinyunma;
	/**
	 * Copied from the last entity of the server reply; they stay null until a reply parses, and
	 * keep their old values when a later reply is empty or fails.
	 */
	private String goods_name, total_person, participant_num, person_name, person_phone,
	address, express, order,stages_id, condition, photo1, periods, lucky_number, newaddress_id, detail_address;
	private LinearLayout returnlinear, bankNumLinear, bankNameLinear, freestyleLinear,shuomingLinear;
	private Button querenBtn;
	private TextView bankNumText, bankNameText, freestyleText, state, shuomingText;
	/**
	 * virtual_goods comes from the launching intent, while singlestate and note come from the
	 * server reply and steer the share branch and the note row.
	 */
	private String qqid, bankid, bankname, alipayname,virtual_goods, user_name,freestyle, singlestate, note;
	/**
	 * Stays 0 until a reply sets it, and is only formatted when the share button is clicked.
	 */
	private long lottery_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_state);
		
		// The launching intent must carry an extras bundle with virtual_goods non-null, because
		// findID calls equals on it. That is also why both extras are read before findID runs.
		stages_id = getIntent().getExtras().getString("stages_id");
		virtual_goods = getIntent().getExtras().getString("virtual_goods");
		findID();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("申请成功");	
		// Any broadcast with this action, received while the activity is registered, finishes the
		// screen.
		registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first resume and on every return to this screen, for example after a screen
		// started by querenBtn closes, so the state shown is reloaded each time.
		new TrueTask().executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	/**当接受到的是"申请成功"的广播的时候执行的变化*/
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {			
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action; the check repeats it before finishing.
			if(intent.getAction().equals("申请成功")){				
				finish();
			}
		}
	};
	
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
		freestyleText = (TextView) findViewById(R.id.goods_state_freestyleText);
		freestyleLinear = (LinearLayout) findViewById(R.id.goods_state_freestyleLinear);
		// Only the exact value "0" hides the three payment rows; any other value leaves them as
		// the layout defines them.
		if(virtual_goods.equals("0")){
			bankNumLinear.setVisibility(View.GONE);
			bankNameLinear.setVisibility(View.GONE);
			freestyleLinear.setVisibility(View.GONE);
		}
		returnlinear = (LinearLayout) findViewById(R.id.goods_state_returnbtn);
		returnlinear.setOnClickListener(this);
		shuomingLinear = (LinearLayout) findViewById(R.id.goods_state_shuomingLinear);
		shuomingText = (TextView) findViewById(R.id.goods_state_shuomingText);
	}

	@Override
	public void onClick(View v) {
		// Only the return row is routed here; querenBtn gets its own listener in onPostExecute
		// once the state is known.
		switch (v.getId()) {
		case R.id.goods_state_returnbtn:
			finish();
			break;
		}
	}
	
	
	/**
	 * Loads the state for stages_id and the current user, then renders it. The fields act as the
	 * hand-off between doInBackground and onPostExecute, which AsyncTask runs in that order.
	 */
	private class TrueTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A null reply skips parsing, but onPostExecute still runs and renders whatever
				// the fields already hold.
				String gsonString=HttpPostUnit.otherHttpPostString2(URLUtils.url+"express_selectexpressstate", "stages_id",stages_id,"user_id",MySharePreferences.GetUser_ID(Goods_State_Activity.this));
				System.out.println(gsonString);
				if (gsonString !=null) {
					JSONObject object = new JSONObject(gsonString);
					// The reply must be a JSON object whose key "1" holds a JSON array of
					// entities. A missing key throws JSONException, which is caught below.
					String list = object.getString("1");
					Gson gson = new Gson();
					List<Goods_State_Entity> entities = gson.fromJson(list,
							new TypeToken<List<Goods_State_Entity>>() {
							}.getType());							
					// Each pass overwrites the same fields, so only the last entity is shown: for
					// a reply with entities A and B, every field ends with B's values.
					for (int i = 0; i < entities.size(); i++) {
						photo1 = entities.get(i).getPhoto1();
						goods_name = entities.get(i).getGoods_name();
						periods = entities.get(i).getPeriods();
						lucky_number = entities.get(i).getLucky_number();
						total_person = entities.get(i).getTotal_person();
						participant_num = entities.get(i).getParticipant_num();
						person_name = entities.get(i).getPerson_name();
						person_phone = entities.get(i).getPerson_phone();						
						address = entities.get(i).getAddress();
						detail_address = entities.get(i).getDetail_address();
						express = entities.get(i).getExpress();
						order = entities.get(i).getOrder();
						condition = entities.get(i).getCondition();
						newaddress_id = entities.get(i).getNewaddress_id();
						singlestate = entities.get(i).getSinglestate();
						lottery_time = entities.get(i).getLottery_time();
						note = entities.get(i).getNote();
					}						
				}

			} catch (JSONException e) {
				// Parse errors are only printed, and the view update still follows with the fields
				// unchanged.
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);		
			// photo1 is a path appended to the server base URL.
			ImageloaderUtils.MyImageLoader2(URLUtils.url+photo1,imageView, getApplicationContext());
			goods_nameText.setText(goods_name);
			qishu.setText(periods);
			xinyunma.setText(lucky_number);
			zongxu.setText(total_person);
			renci.setText(participant_num);
			name.setText(person_name);
			phone.setText(person_phone);
			// A null part is shown as empty. The emptiness test below sees an empty address only
			// when both parts are null or empty.
			addressText.setText((address==null?"":address)+(detail_address==null?"":detail_address));
			company_name.setText("物流公司："+express);
			order_number.setText("订单号："+order);
			
			// A null note leaves the note row as the layout has it, an empty note hides the row,
			// and any other text is shown.
			if(note!=null){
				if(!note.equals("")){
					shuomingText.setText(note);	
				}else{
					shuomingLinear.setVisibility(View.GONE);
				}
			}		

			// With a null condition, neither the state label nor a button listener is set here.
			if (condition != null) {
				// This test reads the address text just rendered above. For condition "1", address
				// "A" and a null detail give "A", so the button offers changing the address.
				if(condition.equals("1")&&!addressText.getText().toString().equals("")){
					state.setText("发货处理中");
					querenBtn.setText("修改收货地址");
				}
				// The else-if chain below hangs off this test. For condition "1" with an address,
				// this test fails, the chain is checked, and no branch matches "1". Condition "3"
				// with a singlestate outside "0" to "4", such as null, matches no branch, so both
				// labels keep their layout text.
				if(condition.equals("1")&&addressText.getText().toString().equals("")){
					querenBtn.setText("添加收货地址");
					state.setText("发货处理中");
				}
				else if (condition.equals("2")) {
					state.setText("商品已发货");
					querenBtn.setText("确认收货");
				} else if (condition.equals("3")&&"0".equals(singlestate)) {
					state.setText("商品未晒单");
					querenBtn.setText("晒单赚积分");
				} else if (condition.equals("3")&&("1".equals(singlestate)||"2".equals(singlestate)||"3".equals(singlestate)||"4".equals(singlestate))) {
					state.setText("商品已晒单");
					querenBtn.setVisibility(View.GONE);
				} else if (condition.equals("4")) {
					state.setText("商品回购中");
					querenBtn.setVisibility(View.GONE);
				} else if (condition.equals("5")) {
					state.setText("商品已回购");
					querenBtn.setVisibility(View.GONE);
				} else if (condition.equals("6")) {
					state.setText("商品已过期");
					querenBtn.setVisibility(View.GONE);
				}
				// The listener is picked from the label set above, not from condition. Any label
				// not matched here, including the change-address one, falls to the last branch.
				if (querenBtn.getText().toString().equals("确认收货")) {
					querenBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// This local value shadows the field. The popup receives "3" together
							// with stages_id, whatever the current condition is.
							String condition = "3";
							Intent intent = new Intent(
									Goods_State_Activity.this,
									Winning_Record_Pop.class);
							intent.putExtra("condition", condition);
							intent.putExtra("stages_id",stages_id);
							startActivity(intent);
						}
					});
				} else if(querenBtn.getText().toString().equals("晒单赚积分")){
					querenBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Goods_State_Activity.this,
									Bask_in_a_single2Activity.class);
							intent.putExtra("goods_name", goods_name);
							intent.putExtra("total_person", total_person);
							intent.putExtra("number", participant_num);
							intent.putExtra("lucky_number", lucky_number);
							// lottery_time is formatted at click time with the value from the
							// latest reply.
							intent.putExtra("lottery_time",
									TimeUtils.Time(lottery_time));
							intent.putExtra("stages_id", stages_id);
							startActivity(intent);
						}
					});
				}else if(querenBtn.getText().toString().equals("添加收货地址")){
					querenBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Goods_State_Activity.this,
									Shipping_Requistion2Activity.class);
							intent.putExtra("stages_id",stages_id);
							// The add-address screen is given condition "2" and a fixed price of
							// "100", along with the item details loaded above.
							intent.putExtra("condition", "2");
							intent.putExtra("photo1", photo1);
							intent.putExtra("name", goods_name);
							intent.putExtra("periods", periods);
							intent.putExtra("luckynum", lucky_number);
							intent.putExtra("total", total_person);
							intent.putExtra("price", "100");
							intent.putExtra("virtual_goods", virtual_goods);
							startActivity(intent);
						}
					});
				}
				else {
					querenBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Goods_State_Activity.this,
									Goods_State_ChangeAddressActivity.class);
							// The change-address screen only receives newaddress_id, which is null
							// if no reply has set it.
							intent.putExtra("newaddress_id", newaddress_id);
							startActivity(intent);
						}
					});
				}
			}	
		}		
	}
	
	private class FalseTask extends AsyncTask<Void,Void,Void>{
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String gsonString=HttpPostUnit.otherHttpPostString2(URLUtils.url+"address_selectexpressstate", "stages_id",stages_id,"user_id",MySharePreferences.GetUser_ID(Goods_State_Activity.this));
				System.out.println(gsonString);
				if (gsonString !=null) {
					JSONObject object = new JSONObject(gsonString);
					String list = object.getString("1");
					Gson gson = new Gson();
					List<Goods_State_Entity> entities = gson.fromJson(list,
							new TypeToken<List<Goods_State_Entity>>() {
							}.getType());							
					for (int i = 0; i < entities.size(); i++) {
						photo1 = entities.get(i).getPhoto1();
						goods_name = entities.get(i).getGoods_name();
						periods = entities.get(i).getPeriods();
						lucky_number = entities.get(i).getLucky_number();
						total_person = entities.get(i).getTotal_person();
						participant_num = entities.get(i).getParticipant_num();
						person_name = entities.get(i).getPerson_name();
						person_phone = entities.get(i).getPerson_phone();						
						address = entities.get(i).getAddress();
						detail_address = entities.get(i).getDetail_address();
						express = entities.get(i).getExpress();
						order = entities.get(i).getOrder();
						condition = entities.get(i).getCondition();
						newaddress_id = entities.get(i).getNewaddress_id();
						qqid = entities.get(i).getQqid();
						bankid = entities.get(i).getBankid();
						bankname = entities.get(i).getBankname();
						alipayname = entities.get(i).getAlipayname();
						user_name = entities.get(i).getUser_name();
						freestyle = entities.get(i).getFreestyle();
					}						
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);		
			ImageloaderUtils.MyImageLoader2(URLUtils.url+photo1,imageView, getApplicationContext());
			goods_nameText.setText(goods_name);
			qishu.setText(periods);
			xinyunma.setText(lucky_number);
			zongxu.setText(total_person+"人次");
			renci.setText(participant_num);
			name.setText(person_name);
			phone.setText(person_phone);
			if(qqid!=null&&!qqid.equals("")){
				addressText.setText("QQ："+qqid);	
			}else{
				addressText.setVisibility(View.GONE);
			}
			if(user_name!=null&&!user_name.equals("")){
				company_name.setText("支付宝真实姓名："+user_name);
			}else{
				company_name.setVisibility(View.GONE);
			}
			if(alipayname!=null&&!alipayname.equals("")){
				order_number.setText("支付宝账号："+alipayname);
			}else{
				order_number.setVisibility(View.GONE);
			}
			if(bankname!=null&&!bankname.equals("")){
				bankNameText.setText(bankname);
			}else{
				bankNameLinear.setVisibility(View.GONE);
			}
			if(bankid!=null&&!bankid.equals("")){
				bankNumText.setText(bankid);
			}else{
				bankNumLinear.setVisibility(View.GONE);
			}
			if(freestyle!=null&&!freestyle.equals("")){
				freestyleText.setText(freestyle);
			}else{
				freestyleLinear.setVisibility(View.GONE);
			}

			if (condition != null) {
				if(condition.equals("1")){
					state.setText("发货处理中");
					querenBtn.setText("修改收货地址");
				}else if (condition.equals("2")) {
					state.setText("商品已发货");
					querenBtn.setText("确认收货");
				} else if (condition.equals("3")) {
					state.setText("商品已收货");
					querenBtn.setVisibility(View.GONE);
				}else if (condition.equals("6")) {
					state.setText("商品已过期");
					querenBtn.setVisibility(View.GONE);
				}
			}
			if (querenBtn.getText().toString().equals("确认收货")) {
				querenBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String condition = "3";
						Intent intent = new Intent(
								Goods_State_Activity.this,
								Winning_Record_Pop.class);
						intent.putExtra("condition", condition);
						intent.putExtra("stages_id",stages_id);
						startActivity(intent);
					}
				});
			} else {
				querenBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Goods_State_Activity.this,
								Goods_State_ChangeAddressActivity.class);
						intent.putExtra("newaddress_id", newaddress_id);
						startActivity(intent);
					}
				});
			}
		}
	}
	
}
