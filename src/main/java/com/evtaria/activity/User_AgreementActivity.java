/*
 * Loads the agreement page from the server base URL into a WebView and drives a progress bar from
 * the page's load progress, with a button that closes the screen.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.URLUtils;

/**
 * 用户协议
 */
public class User_AgreementActivity extends SwipeBackActivity {

	private WebView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		view = (WebView) findViewById(R.id.user_agreement_web);
		// The page address is the shared base URL with "usersdeal.jsp" appended.
		view.loadUrl(URLUtils.url+"usersdeal.jsp");
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		// 销毁当前界面
		View user_agreement_returnbtn = findViewById(R.id.user_agreement_returnbtn);
		user_agreement_returnbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		view.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again if it was hidden and
				// sets its level, e.g. 40 shows the bar at 40, so a later load in the same WebView
				// brings it back.
				if (newProgress == 100) {
	                    // 网页加载完成
					bar.setVisibility(View.INVISIBLE);
				} else {
	                    // 加载中
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
