/*
 * Shows the computation_rule layout and closes it with finish(), either when the zhidaobtn view is
 * clicked (through isFinish) or on a touch outside the window, enabled by
 * setFinishOnTouchOutside(true).
 */
package com.evtaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtaria.meiriyiyuan.R;

public class Computation_RuleActivity extends Activity {

	private void isFinish() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.computation_rule);
		setFinishOnTouchOutside(true);
		findViewById(R.id.computation_rule_zhidaobtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isFinish();
					}
				});
	}

}
