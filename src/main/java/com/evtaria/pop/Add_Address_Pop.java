/*
 * Shows add_address_pop as an activity that closes when its confirm button is tapped or when the
 * user touches outside its window.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtaria.meiriyiyuan.R;

public class Add_Address_Pop extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address_pop);
		setFinishOnTouchOutside(true);
		findViewById(R.id.add_address_pop_quedingbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
	}

}
