/*
 * Shows login_pop as an activity that closes when its single wired button is tapped or the user
 * touches outside its window.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtaria.meiriyiyuan.R;

public class Login_Pop extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_pop);
		setFinishOnTouchOutside(true);

		findViewById(R.id.payment_order_popjixubtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
