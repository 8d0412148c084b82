/*
 * Shows a detail layout as a screen that closes either when its button is tapped or, through
 * setFinishOnTouchOutside, on a touch outside its window.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.View;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;

public class JisuanguizeActivity extends SwipeBackActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jisuanxiangqing);
		//点空白处关闭
		this.setFinishOnTouchOutside(true);
		findViewById(R.id.jisuangxiangqing_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
