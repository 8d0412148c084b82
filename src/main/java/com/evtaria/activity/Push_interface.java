/*
 * Shows a pushed page. onCreate loads the intent's url extra, appended to the base URL, in a
 * WebView, shows the title extra in the header, and finishes when the return button is tapped.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.URLUtils;

/**
 * 推送界面
 * 
 * 
 */
public class Push_interface extends SwipeBackActivity {
	private WebView view;
	private TextView push_interface_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_interface);
		Log.e("", "推送过来的");
		view = (WebView) findViewById(R.id.push_interface_weibo);
		// Both the url and title extras are read from the starting intent; the url extra is a path
		// that is appended to URLUtils.url.
		view.loadUrl(URLUtils.url
				+ getIntent().getExtras().getString("url"));
		push_interface_title = (TextView) findViewById(R.id.push_interface_title);
		push_interface_title.setText(getIntent().getExtras().getString("title"));
		findViewById(R.id.push_interface_returnbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Push_interface.this.finish();				
			}
		});

	}

}
