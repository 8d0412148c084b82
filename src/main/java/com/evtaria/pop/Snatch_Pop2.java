/*
 * Activity that offers a login step. One button opens LoginActivity and closes this screen; the
 * other button, or a touch outside, just closes it. In onCreate the content panel is measured with
 * unspecified specs and then sized so its width follows its natural height.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtaria.activity.LoginActivity;
import com.evtaria.meiriyiyuan.R;

public class Snatch_Pop2  extends Activity{
	private RelativeLayout relativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snatch_pop2);
		setFinishOnTouchOutside(true);
		relativeLayout=(RelativeLayout) findViewById(R.id.snatch_pop2_linquRelative);
		findViewById(R.id.snatch_pop2_linquBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mintent=new Intent(Snatch_Pop2.this, LoginActivity.class);
				startActivity(mintent);
				finish();
			}
		});
		
		findViewById(R.id.snatch_pop2_quxiaoBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		int w = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
//        手动测量布局大小  
        relativeLayout.measure(w, h);  
        int height =relativeLayout.getMeasuredHeight();  
        relativeLayout.getMeasuredWidth();  
        // The width is the height divided by 1.3, cut to an int. For example, a measured height of
        // 390 gives a width of 300.
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams((int)(height/1.3), height);
        relativeLayout.setLayoutParams(layoutParams1);
	}
}
