/*
 * Horizontal, determinate progress bar tinted red, which falls back to the platform's horizontal
 * style when no style is given.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 商品参与进度条（已参与/总需人次），横向，红色进度
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIndeterminate(false);
		// setProgressTintList requires API 21 or later.
		setProgressTintList(ColorStateList.valueOf(0xFFE53935));
	}
}
