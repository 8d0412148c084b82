/*
 * Counts down an hours, minutes and seconds value once per second and shows it as HTML-styled text
 * in this TextView. setTimes loads the start value, and then run must be called or posted once.
 * Each run call steps the time back one second through ComputeTime, renders the minutes and
 * seconds, and reposts itself on the view's message queue after 1000 ms until all three fields
 * reach zero. The hours are never displayed; they only decide when the countdown ends.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

/**
 * 模拟时间控制器,时间变化的控,刷新自身的TextView
 * 
 * @param times
 *            长度为3的数组 times[0] 时 times[1] 分 times[2] 秒
 * @param strTime
 *            用于刷新制定样式的字符串,显示每一秒的时间
 * @param run
 *            控制线程的开始结束
 */
public class TimeTextView extends TextView implements Runnable {
	/**
	 * The array passed to setTimes, kept as given; hour, minute and second are the working copies
	 * that the countdown changes.
	 */
	private long[] times;
	private long hour = 0;
	private long minute = 0;
	private long second = 0;
	private String strTime;
	private boolean run = false;
	Paint mPaint;

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		a.recycle();
		mPaint = new Paint();
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TimeTextView);
		a.recycle();
	}

	public TimeTextView(Context context) {
		super(context);
	}

	public long[] getTimes() {
		return times;
	}

	/**
	 * Needs an array of at least three elements (hour, minute, second); a shorter one throws
	 * ArrayIndexOutOfBoundsException. It resets the countdown without removing a run that is
	 * already posted.
	 */
	public void setTimes(long[] times) {
		this.times = times;
		hour = times[0];
		minute = times[1];
		second = times[2];
	}

	/**
	 * Borrows across units: from 1:00:00 the seconds drop to -1, so minutes go to -1 and hours to
	 * 0, giving 0:59:59. At 0:00:00 it changes nothing, which keeps the display from going
	 * negative.
	 */
	private Long ComputeTime() {
		if (hour == 0 && minute == 0 && second == 0)
			return hour;
		second--;
		if (second < 0) {
			minute--;
			second = 59;
			if (minute < 0) {
				hour--;
				minute = 59;
			}
		}
		return hour;
	}

	public boolean isRun() {
		return run;
	}

	/**
	 * Only changes the flag that isRun reports; run sets it to true itself, and the repost loop
	 * does not read it.
	 */
	public void setRun(boolean run) {
		this.run = run;
	}

	@Override
	public void run() {
		// 标示已经启动
		run = true;
		ComputeTime(); // 更新时间
		/*
		 * 设定一个字符串,把分、秒转换成一个TextView
		 * 中的一个字符串,并且解析该字符串,返回一个Html
		 */
		if ((minute >= 10) && (second >= 10)) {
			// Each of the four branches covers one mix of one- or two-digit minutes and seconds
			// and adds a leading 0 where needed, so 5 minutes 7 seconds shows as 05:07.
			strTime = "<font style=\"color:#000000;font-size:24px;\" >"
					+ minute
					+ "</font><font style=\"color:#000000;font-size:24px;\" >:</font><font style=\"color:#000000;font-size:24px;\" >"
					+ second
					+ "</font><font style=\"color:#000000;font-size:24px;\" ></font>";
		}
		if ((minute >= 10) && (second < 10)) {
			strTime = "<font style=\"color:#000000;font-size:24px;\" >"
					+ minute
					+ "</font><font style=\"color:#000000;font-size:24px;\" >:0</font><font style=\"color:#000000;font-size:24px;\" >"
					+ second
					+ "</font><font style=\"color:#000000;font-size:24px;\" ></font>";
		}
		if ((minute < 10) && (second >= 10)) {
			strTime = "0<font style=\"color:#000000;font-size:24px;\" >"
					+ minute
					+ "</font><font style=\"color:#000000;font-size:24px;\" >:</font><font style=\"color:#000000;font-size:24px;\" >"
					+ second
					+ "</font><font style=\"color:#000000;font-size:24px;\" ></font>";
		}
		if ((minute < 10) && (second < 10)) {
			strTime = "0<font style=\"color:#000000;font-size:24px;\" >"
					+ minute
					+ "</font><font style=\"color:#000000;font-size:24px;\" >:0</font><font style=\"color:#000000;font-size:24px;\" >"
					+ second
					+ "</font><font style=\"color:#000000;font-size:24px;\" ></font>";
		}
		setText(Html.fromHtml(strTime));// 解析字符串并设置显示
		// 循环通知修改TextView
		// 如果等于零则线程结束
		if (!((hour == 0) && (minute == 0) && (second == 0)))
			postDelayed(this, 1000);
	}

}
