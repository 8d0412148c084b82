/*
 * Shows the size of the /Photo_LJ/ folder on external storage and clears it on request. onCreate
 * fixes the path and shows the size. The clear button calls DataCleanManager.cleanCustomCache on
 * the same path and then measures again, so the label shows what is left.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.DataCleanManager;
import com.evtaria.utils.Tool;

import java.io.File;

/**
 * 清除缓存：显示图片缓存（/Photo_LJ/，设置界面计算的同一目录）的大小，点击清除
 */
public class Settings_qingchuhuancunActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout returnLinear;
	private TextView sizeText;
	private Button qingchuBtn;
	private String cachePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_qingchuhuancun);
		// Built from getExternalStorageDirectory; the trailing slash is part of the string passed
		// to both DataCleanManager calls.
		cachePath = Environment.getExternalStorageDirectory() + "/Photo_LJ/";
		returnLinear = (LinearLayout) findViewById(R.id.settings_qingchuhuancun_returnLinear);
		returnLinear.setOnClickListener(this);
		sizeText = (TextView) findViewById(R.id.settings_qingchuhuancun_size);
		qingchuBtn = (Button) findViewById(R.id.settings_qingchuhuancun_qingchuBtn);
		qingchuBtn.setOnClickListener(this);
		showSize();
	}

	// 显示缓存大小
	private void showSize() {
		// If measuring fails, the label keeps its previous text.
		try {
			sizeText.setText(DataCleanManager.getCacheSize(new File(cachePath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps flagged by Tool.isFastDoubleClick are ignored for both buttons.
		if (!Tool.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.settings_qingchuhuancun_returnLinear:
				finish();
				break;
			case R.id.settings_qingchuhuancun_qingchuBtn:
				DataCleanManager.cleanCustomCache(cachePath);
				showSize();
				// The success toast is shown no matter what cleanCustomCache did.
				Toast.makeText(getApplicationContext(), "清除成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
