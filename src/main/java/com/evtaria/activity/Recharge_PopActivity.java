/*
 * Shows the recharge tip layout as a screen that closes when its confirm button is pressed or the
 * user touches outside its window.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtaria.meiriyiyuan.R;

public class Recharge_PopActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_pop);
		setFinishOnTouchOutside(true);
		findViewById(R.id.recharge_pop_quedingbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFin();
			}
		});
	}
	/**
	 * Finishing is the only action, which returns to RechargeActivity.
	 */
	private void isFin(){
		finish();
	}
	
	
}
