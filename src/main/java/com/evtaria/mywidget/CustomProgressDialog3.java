/*
 * Dialog that shows a fixed loading layout in the caller's theme; outside touches don't close it,
 * though the back key still can.
 */
package com.evtaria.mywidget;

import android.app.Dialog;
import android.content.Context;

import com.evtaria.meiriyiyuan.R;

/**
 * 页面加载数据时的加载框（布局 customprogressdialog3，主题 R.style.dialog）
 */
public class CustomProgressDialog3 extends Dialog {

	public CustomProgressDialog3(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.customprogressdialog3);
		setCanceledOnTouchOutside(false);
	}
}
