/*
 * Dialog-style activity showing the my_red_packet_pop layout; it finishes when its cancel view is
 * tapped or, through setFinishOnTouchOutside, when the user touches outside its window.
 */
package com.evtaria.mywidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.evtaria.meiriyiyuan.R;

public class My_red_packet_pop extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_red_packet_pop);
		setFinishOnTouchOutside(true);
		findViewById(R.id.my_red_packet_pop_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				My_red_packet_pop.this.finish();
			}
		});
		
	}
}
