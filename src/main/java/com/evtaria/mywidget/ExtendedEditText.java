/*
 * EditText subclass that adds no behaviour; its three constructors only forward to the superclass,
 * so XML can inflate it with or without a style.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 购买人次输入框（立即参与弹窗），调用方只用到EditText本身的功能
 */
public class ExtendedEditText extends EditText {

	public ExtendedEditText(Context context) {
		super(context);
	}

	public ExtendedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
