/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.evtaria.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MyInputMethodManager {

	/**
	 * 隐藏软键盘（点在布局、按钮、标签上时调用）
	 */
	public static void MyInputMethodManager1(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hide the keyboard regardless of how it was opened.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
