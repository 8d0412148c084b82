/*
 * Dialog that shows its fixed layout in the caller's theme; outside touches don't close it, so the
 * caller must dismiss it when the upload ends.
 */
package com.evtaria.mywidget;

import android.app.Dialog;
import android.content.Context;

import com.evtaria.meiriyiyuan.R;

/**
 * 晒单上传时的加载框（布局 customprogressdialog2，主题 R.style.dialog）
 */
public class CustomProgressDialog2 extends Dialog {

	public CustomProgressDialog2(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.customprogressdialog2);
		setCanceledOnTouchOutside(false);
	}
}
