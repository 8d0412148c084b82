/*
 * Shows a small dialog-style screen after payment with two buttons, and closes when touched
 * outside. The first button only closes it. The second first sends a broadcast with the action
 * "我要离开", so any registered receiver can react, and then closes.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

/**
 * 支付成功后的弹窗
 */
public class Payment_Order_FinishPopActivity extends Activity implements View.OnClickListener {
	private TextView message;
	private String messageText;
	private TextView chakan;
	private TextView jixu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_order_finishpop);
		this.setFinishOnTouchOutside(true);
		
		findID();
	}

	private void findID() {
		chakan = (TextView) findViewById(R.id.payment_order_finishpopbtn1);
		jixu = (TextView) findViewById(R.id.payment_order_finishpopbtn2);

		chakan.setOnClickListener(this);
		jixu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.payment_order_finishpopbtn1://查看夺宝记录---finish
			finish();
			break;
		case R.id.payment_order_finishpopbtn2://继续参与----finish
			intent = new Intent();
			// Any receiver registered for this action must use exactly the same string.
			intent.setAction("我要离开");
			sendBroadcast(intent);
			finish();
			break;

		default:
			break;
		}
	}
}
