/*
 * Shows the purchase message passed in the "message" extra and offers two ways out; a touch
 * outside also closes it. One button broadcasts "继续夺宝" and closes. The other opens
 * Snatch_RecordActivity with user_name "我", broadcasts "查看夺宝" and closes, so listeners can tell
 * which path the user took.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

/**
 * 购买成功的界面
 */
public class Payment_Order_PopActivity extends Activity implements View.OnClickListener {
	private TextView message;
	private String messageText;
	private TextView chakan;
	private TextView jixu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_order_pop);
		this.setFinishOnTouchOutside(true);
		// The starting Intent must carry a "message" extra; with no extras at all, getExtras()
		// returns null and this line throws.
		messageText = getIntent().getExtras().getString("message");
		
		findID();
	}

	private void findID() {
		chakan = (TextView) findViewById(R.id.payment_order_popchakanbtn);
		jixu = (TextView) findViewById(R.id.payment_order_popjixubtn);
		message = (TextView) findViewById(R.id.payment_order_pop_text);

		chakan.setOnClickListener(this);
		jixu.setOnClickListener(this);
		message.setText(messageText);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.payment_order_popjixubtn://继续夺宝-----finish
			intent = new Intent();
			intent.setAction("继续夺宝");
			sendBroadcast(intent);
			finish();
			break;
			
		case R.id.payment_order_popchakanbtn://查看夺宝---去夺宝记录界面-----finish
			intent = new Intent(this, Snatch_RecordActivity.class);
			intent.putExtra("user_name", "我");
			startActivity(intent);
			
			Intent intent1 = new Intent();
			intent1.setAction("查看夺宝");
			sendBroadcast(intent1);
			finish();
			break;

		default:
			break;
		}
	}
}
