/*
 * Shows a winning notice for the goods name and period passed as extras, over a half-transparent
 * layer. The close button finishes the screen. The claim button opens Winning_RecordActivity and
 * then finishes this one. Touching outside the window finishes it as well.
 */
package com.evtaria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.Tool;

public class WinningActivity extends SwipeBackActivity {
	private Button cha, lingjiang;
	private RelativeLayout relativeLayout, text;
	private TextView message, qishu;
	private String goods_name, periods, stages_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winning);
		cha = (Button) findViewById(R.id.winning_chaBtn);
		cha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WinningActivity.this.finish();
			}
		});
		relativeLayout = (RelativeLayout) findViewById(R.id.winning_relative);
		text = (RelativeLayout) findViewById(R.id.txt);
		/** 获取屏幕尺寸信息 **/
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Sizes from the default display are used to stretch the text container.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text
				.getLayoutParams();
		// Dividing by 1 keeps the full size, so the container is exactly as large as the display.
		params.width = width / 1;
		params.height = height / 1;
		text.setLayoutParams(params);
		// Alpha 0.5 makes this layout and all of its children half transparent.
		relativeLayout.setAlpha(0.5f);
		message = (TextView) findViewById(R.id.winning_message1);
		qishu = (TextView) findViewById(R.id.winning_qishu);
		lingjiang = (Button) findViewById(R.id.winning_lijilingjiang);
		// Both extras are required, since getExtras is used without a null check.
		goods_name = this.getIntent().getExtras().getString("goods_name");
		periods = this.getIntent().getExtras().getString("periods");
		message.setText(goods_name);
		// For example, periods "12" is shown as "(12)期".
		qishu.setText("(" + periods + ")期");
		lingjiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps for which Tool.isFastDoubleClick returns true are ignored.
				if (!Tool.isFastDoubleClick()) {
					Intent i = new Intent(WinningActivity.this,
							Winning_RecordActivity.class);
					startActivity(i);
					// Finishing after the start means going back from the record screen does not
					// return to this notice.
					WinningActivity.this.finish();
				}
			}
		});
		setFinishOnTouchOutside(true);
	}

}
