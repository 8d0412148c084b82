/*
 * Drives the countdown with a main-looper Handler that re-posts one Runnable every second, so all
 * text and enabled-state changes happen on the UI thread. time holds the remaining milliseconds.
 * Detaching from the window drops the pending tick.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取短信验证码的倒计时按钮。
 * 点击后由调用方请求验证码，验证码发出后调用 setLenght(毫秒) 开始倒计时：
 * 按钮显示“剩余秒数+textAfter”（如“60秒后重新获取”）并不可点击，计时结束恢复为 textBefore 并可再次点击。
 * setLenght(0) 停止计时，立即恢复为 textBefore。
 */
public class TimeButton extends Button {
	private long lenght = 60 * 1000;// 倒计时长度（毫秒）
	private String textAfter = "秒后重新获取";
	private String textBefore = "获取验证码";
	private long time;// 剩余时间（毫秒）
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Each tick subtracts one second: a length of 60000 shows 60 at once, 59 after one
			// second, and on the 60th tick time reaches 0 and stop restores the button.
			time -= 1000;
			if (time <= 0) {
				stop();
			} else {
				setText(time / 1000 + textAfter);
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context) {
		super(context);
		init();
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TimeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (TextUtils.isEmpty(getText())) {
			setText(textBefore);
		}
	}

	/** 倒计时时显示在秒数后面的文字 */
	public TimeButton setTextAfter(String text) {
		this.textAfter = text;
		return this;
	}

	/** 空闲时显示的文字 */
	public TimeButton setTextBefore(String text) {
		this.textBefore = text;
		return this;
	}

	/** 设置倒计时长度（毫秒）并开始计时；0 则停止计时并恢复 */
	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		// Removing any pending tick first keeps a restart from running two countdowns at once.
		handler.removeCallbacks(tick);
		if (lenght <= 0) {
			stop();
		} else {
			time = lenght;
			setEnabled(false);
			setText(time / 1000 + textAfter);
			handler.postDelayed(tick, 1000);
		}
		return this;
	}

	private void stop() {
		handler.removeCallbacks(tick);
		time = 0;
		setText(textBefore);
		setEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This stops the handler from keeping a detached button alive and ticking.
		handler.removeCallbacks(tick);
	}
}
