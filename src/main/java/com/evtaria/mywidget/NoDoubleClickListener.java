/*
 * Records click times: each click updates lastClickTime only if more than MIN_CLICK_DELAY_TIME ms
 * have passed since it.
 */
package com.evtaria.mywidget;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

/**
 * 防止快速重复点击
 */
public class NoDoubleClickListener implements OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	public long lastClickTime = 0;

	@Override
	public void onClick(View v) {

		onNoDoubleClick(v);
	}

	private void onNoDoubleClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// With lastClickTime 5000, a click at 5800 (gap 800) leaves it unchanged; one at 6001 (gap
		// 1001) updates it.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			
			lastClickTime = currentTime;
		}

	}
}
