/*
 * Displays one notice page in a WebView by loading URLUtils.url plus the url extra from
 * NewsActivity, with a progress bar that tracks loading and a back button that closes the screen.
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

public class News_WeiBoActivity extends SwipeBackActivity {
	
	private WebView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_weibo);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.news_weibo_myProgressBar);
		view = (WebView) findViewById(R.id.news_weibo);
		// getExtras() must not be null, so this activity has to be started with the url extra.
		view.loadUrl(URLUtils.url+this.getIntent().getExtras().getString("url"));
		view.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page has finished and the bar is hidden; any lower value shows the
				// bar again if it was hidden and sets its progress.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}});
		
		findViewById(R.id.news_details_returnbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
