/*
 * Sizes the screen's image as a centered square whose side is three fifths of the display width.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;

public class Two_Dimension_Code extends SwipeBackActivity {
	
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.two_dimension_code);
		
		imageView = (ImageView) findViewById(R.id.two_dimension_code_image);
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Integer division happens first, e.g. width 1080 gives 1080/5 = 216, then 216*3 = 648
		// pixels per side; a width of 1082 also gives 648.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/5*3, width/5*3);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
	}
}
