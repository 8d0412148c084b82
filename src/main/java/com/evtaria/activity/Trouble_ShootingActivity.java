/*
 * Displays a title and body text taken from the launching Intent's "name" and "message" extras,
 * with a button that closes the screen.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;

/**
 * 疑难解答
 */
public class Trouble_ShootingActivity extends SwipeBackActivity {

	private TextView name, message;
	private Button returnBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trouble_shooting);
		findID();// 初始化控件

		// 接收从上一个activity的值
		Bundle bundle = getIntent().getExtras();
		String names = bundle.getString("name");
		name.setText(names);
		String messages = bundle.getString("message");
		message.setText(messages);
	}

	private void findID() {
		returnBtn = (Button) findViewById(R.id.trouble_shooting_returnbtn);
		name = (TextView) findViewById(R.id.trouble_shooting_name);
		message = (TextView) findViewById(R.id.trouble_shooting_message);

		// 返回键的点击事件
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
