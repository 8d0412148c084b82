/*
 * Pays for the cart entries marked as chosen in ShoppingCanst.list. onCreate copies those entries
 * and sums their counts as a fallback total, then BalanceTask shows the user's coin balance.
 * Confirming with the balance box checked runs PayTask, which posts stage ids and counts in
 * matching order. Any other method runs OrderTask, which creates an order and opens the IAppPay
 * cashier; on a verified success it then runs PayTask to spend the recharged balance. A successful
 * PayTask removes the bought entries from the shared cart, broadcasts a refresh and shows the
 * result popup.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.adapter.Payment_Order_Adapter;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单：清单里选中的商品（extra "参与次数" 为总人次），用夺宝币余额支付（indiana_insertIndiana），
 * 或经爱贝收银台（微信/支付宝/网银/财付通）充值后再支付
 */
public class Payment_OrderActivtiy extends SwipeBackActivity implements View.OnClickListener {
	private ListView listView;
	private TextView duobaobiText, yueText;
	private CheckBox yueBox;
	/**
	 * Indexed 0..3; choose(way) checks fangshi[way - 1].
	 */
	private CheckBox[] fangshi;// 微信、支付宝、网银、财付通
	private List<Inventory_Bean> list = new ArrayList<Inventory_Bean>();// 选中要支付的商品
	private String canyucishu;// 总人次
	/**
	 * Sum of getCount over the chosen entries; for example, counts 3 and 5 give 8.
	 */
	private int total = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_order);

		// 离开弹窗里点“我要离开”时关闭本页
		IntentFilter filter = new IntentFilter();
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		filter.addAction("我要离开");
		registerReceiver(broadcastReceiver, filter);

		for (int i = 0; i < ShoppingCanst.list.size(); i++) {
			if (ShoppingCanst.list.get(i).isChoosed()) {
				list.add(ShoppingCanst.list.get(i));
				total += ShoppingCanst.list.get(i).getCount();
			}
		}
		// If the extra is missing or empty, the summed total is used instead.
		canyucishu = getIntent().getStringExtra("参与次数");
		if (canyucishu == null || canyucishu.equals("")) {
			canyucishu = String.valueOf(total);
		}
		findID();
		// The balance is fetched only when a user id is stored; an empty id is treated as logged
		// out.
		if (!MySharePreferences.GetUser_ID(this).equals("")) {
			new BalanceTask().executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("我要离开")) {
				finish();
			}
		}
	};

	private void findID() {
		listView = (ListView) findViewById(R.id.payment_order_listview);
		listView.setAdapter(new Payment_Order_Adapter(list, this));
		duobaobiText = (TextView) findViewById(R.id.payment_order_duobaobiText);
		duobaobiText.setText(canyucishu);
		yueText = (TextView) findViewById(R.id.payment_order_yueText);
		yueBox = (CheckBox) findViewById(R.id.payment_order_yueBox);
		fangshi = new CheckBox[] {
				(CheckBox) findViewById(R.id.payment_order_fangshi1),
				(CheckBox) findViewById(R.id.payment_order_fangshi2),
				(CheckBox) findViewById(R.id.payment_order_fangshi3),
				(CheckBox) findViewById(R.id.payment_order_fangshi4) };
		// Each row and its checkbox share one handler, so tapping either one selects the same
		// method.
		int[] ids = { R.id.payment_order_returnbtn, R.id.payment_order_querenzhifu,
				R.id.payment_order_yuezhifuRelative, R.id.payment_order_yueBox,
				R.id.payment_order_weixinlinear, R.id.payment_order_fangshi1,
				R.id.payment_order_zhifubaolinear, R.id.payment_order_fangshi2,
				R.id.payment_order_wangyingzhifulinear, R.id.payment_order_fangshi3,
				R.id.payment_order_caifutonglinear, R.id.payment_order_fangshi4 };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	// 只选中一种支付方式：0余额，1~4 其他
	private void choose(int way) {
		// way 0 checks only the balance box, and 1..4 check only the matching fangshi box, so at
		// most one method is checked. Any other value unchecks all of them.
		yueBox.setChecked(way == 0);
		for (int i = 0; i < fangshi.length; i++) {
			fangshi[i].setChecked(way == i + 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_order_returnbtn:
			leave();
			break;
		case R.id.payment_order_yuezhifuRelative:
		case R.id.payment_order_yueBox:
			choose(0);
			break;
		case R.id.payment_order_weixinlinear:
		case R.id.payment_order_fangshi1:
			choose(1);
			break;
		case R.id.payment_order_zhifubaolinear:
		case R.id.payment_order_fangshi2:
			choose(2);
			break;
		case R.id.payment_order_wangyingzhifulinear:
		case R.id.payment_order_fangshi3:
			choose(3);
			break;
		case R.id.payment_order_caifutonglinear:
		case R.id.payment_order_fangshi4:
			choose(4);
			break;
		case R.id.payment_order_querenzhifu:// 确认支付
			// When Tool.isFastDoubleClick reports a repeated tap, the confirmation is ignored.
			if (Tool.isFastDoubleClick()) {
				return;
			}
			// The checks run in order: login first, then a non-empty order, then the balance box.
			// With no box checked at all, the OrderTask path is taken.
			if (MySharePreferences.GetUser_ID(this).equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (list.size() == 0) {
				Toast.makeText(this, "请选择一样商品", Toast.LENGTH_SHORT).show();
			} else if (yueBox.isChecked()) {
				new PayTask().executeOnExecutor(Executors.newCachedThreadPool());
			} else {
				new OrderTask().executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		default:
			break;
		}
	}

	// 未支付就离开时先确认
	private void leave() {
		startActivity(new Intent(this, Payment_Order_FinishPopActivity.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key, like the return button, opens the leave confirmation instead of finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 夺宝币余额（users_personage）
	 */
	private class BalanceTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String balance = null;
			String str = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "users_personage", "user_id",
					MySharePreferences.GetUser_ID(Payment_OrderActivtiy.this));
			if (str != null) {
				try {
					// Reads the array under that key. If there are several entries, the last one's
					// balance is kept; a parse error returns whatever was read so far, possibly
					// null.
					JSONArray array = new JSONArray(new JSONObject(str).getString("所以的数据"));
					for (int i = 0; i < array.length(); i++) {
						balance = array.getJSONObject(i).getString("balance");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return balance;
		}

		@Override
		protected void onPostExecute(String balance) {
			super.onPostExecute(balance);
			// A null balance leaves the balance text unchanged.
			if (balance != null) {
				yueText.setText("余额：" + balance + "夺宝币");
			}
		}
	}

	/**
	 * 用夺宝币余额购买：stages_id 和 number 都以逗号分隔，顺序一致
	 */
	private class PayTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Builds two comma lists in step. For example, stages A and B with counts 2 and 1 give
			// "A,B" and "2,1", and the server pairs them by position.
			StringBuffer stages = new StringBuffer();
			StringBuffer numbers = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					stages.append(",");
					numbers.append(",");
				}
				stages.append(list.get(i).getStages_id());
				numbers.append(list.get(i).getCount());
			}
			String str = HttpPostUnit.otherHttpPostString3(URLUtils.url
					+ "indiana_insertIndiana", "user_id",
					MySharePreferences.GetUser_ID(Payment_OrderActivtiy.this),
					"stages_id", stages.toString(), "number", numbers.toString());
			if (str != null) {
				try {
					// The server's message is taken from key "1". A missing key or bad JSON
					// returns null, which is shown as a network error.
					return new JSONObject(str).getString("1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// null means no usable reply. Only the exact text 购买成功 counts as success, and any
			// other message is shown to the user as is.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (result.equals("购买成功")) {
				// 已买的商品移出清单，并让标签栏刷新清单数量
				for (int i = 0; i < list.size(); i++) {
					// Removes each entry from ShoppingCanst.isConut by stage id and from the
					// shared list by object, using the references copied in onCreate.
					ShoppingCanst.isConut.remove(list.get(i).getStages_id());
					ShoppingCanst.list.remove(list.get(i));
				}
				Intent refresh = new Intent();
				refresh.setAction("加入清单");
				sendBroadcast(refresh);

				Intent intent = new Intent(Payment_OrderActivtiy.this,
						Payment_Order_PopActivity.class);
				// The local list still holds the bought entries, since only the shared cart
				// changed, so its size is the item count in the message.
				intent.putExtra("message", "恭喜您，成功参与" + list.size() + "件商品共"
						+ canyucishu + "人次夺宝！");
				startActivity(intent);
				finish();
			} else {
				// 如“余额不足”
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 其他支付方式：先生成爱贝订单，再打开收银台
	 */
	private class OrderTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The amount sent is canyucishu, the total participation count.
			String str = HttpPostUnit.otherHttpPostString5(URLUtils.url
					+ "cporder_inserCpoder2", "alipayprice", canyucishu,
					"user_id", MySharePreferences.GetUser_ID(Payment_OrderActivtiy.this),
					"mergename", "APP夺宝", "toolstate", "Android", "state", "1");
			if (str != null) {
				try {
					// Key "1" carries the transaction id that is passed to the cashier.
					return new JSONObject(str).getString("1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String transid) {
			super.onPostExecute(transid);
			if (transid == null) {
				Toast.makeText(getApplicationContext(), "订单生成失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// The outcome arrives in iPayResultCallback.
			IAppPay.startPay(Payment_OrderActivtiy.this, "transid=" + transid
					+ "&appid=YOUR_APP_ID", iPayResultCallback);
		}
	}

	private IPayResultCallback iPayResultCallback = new IPayResultCallback() {

		// Success requires both resultcode 0 and a signature that verifies against the embedded
		// public key. Anything else counts as not paid, and resultInfo is shown.
		@Override
		public void onPayResult(int resultcode, String signvalue, String resultInfo) {
			// 用支付平台公钥校验返回的签名；充值到账后用余额购买
			if (resultcode == 0
					&& IAppPayOrderUtils.checkPayResult(signvalue,
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCL9EkbFuNV3eAvl4fYmBy15VS/U3mm2vAGRCJ+mamuFKG7DAbj+h2CH/F/AxoytsF4gs0Wf3qoyCbya++bZCKmSryB+PqF0jLU6+z91h9M8nfyHcjT2dcy0hD4clHr0JRl93O3hzEHxuqveOWK1FAleRnx8rG/0u6o2kmYFSPfaQIDAQAB")) {
				Toast.makeText(Payment_OrderActivtiy.this, "支付成功", Toast.LENGTH_LONG).show();
				// After the recharge, PayTask spends the balance exactly as the balance-only path
				// does.
				new PayTask().executeOnExecutor(Executors.newCachedThreadPool());
			} else {
				// 未支付
				Toast.makeText(Payment_OrderActivtiy.this, resultInfo, Toast.LENGTH_LONG).show();
			}
		}
	};
}
