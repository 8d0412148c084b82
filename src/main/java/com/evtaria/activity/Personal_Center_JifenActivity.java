/*
 * Shows the current points passed in the "current_envelope" extra and how many coins they convert
 * to, at 100 points per coin. The cancel button or a touch outside closes it.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

/**
 * 个人中心中兑换夺宝币的弹窗
 */
public class Personal_Center_JifenActivity extends Activity {
	private TextView dangqianjifen;
	private TextView duihuanduobaobi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_jifenpop);
		findViewById(R.id.personal_cengter_jifenpop_cancel).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Personal_Center_JifenActivity.this.finish();
			}});
		this.setFinishOnTouchOutside(true);
		
		dangqianjifen = (TextView)findViewById(R.id.personal_cengter_jifenpop_dangqianjifen);
		duihuanduobaobi = (TextView)findViewById(R.id.personal_cengter_jifenpop_duobaobi);
		
		String current_envelope = getIntent().getExtras().getString("current_envelope");
		
		dangqianjifen.setText(current_envelope);
		// The extra must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException. Integer division already drops the remainder: "250" gives 250/100
		// = 2, and the floor below leaves it at 2.
		int dbb = Integer.valueOf(current_envelope)/100;//每100换算为1夺宝币
		int duobao = (int) Math.floor(dbb);//向下取整
		duihuanduobaobi.setText(String.valueOf(duobao));
	}

}
