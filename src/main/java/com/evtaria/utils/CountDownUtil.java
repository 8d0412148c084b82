/*
 * Countdown timer that writes the remaining time into a TextView as hours:minutes:seconds on each
 * tick. onFinish does nothing, so the view keeps the text from the last tick.
 */
package com.evtaria.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownUtil extends  CountDownTimer{
	private TextView tv;

public CountDownUtil(long millisInFuture, long countDownInterval,TextView tv) {
	super(millisInFuture, countDownInterval);
	this.tv=tv;
}

@SuppressLint("NewApi")
@Override
public void onFinish() {

}

@SuppressLint("NewApi")
@Override
public void onTick(long millisUntilFinished) {
	tv.setText(DateFormatUtils.getHours(millisUntilFinished));
}

}
