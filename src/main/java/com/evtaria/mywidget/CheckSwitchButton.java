/*
 * Draws a CheckBox as a rounded track with a round white knob; the stock button and background are
 * removed so only onDraw paints it. The track is red when checked and grey otherwise, and the knob
 * sits at the right end when checked. Lifting a finger toggles through performClick, while a
 * disabled switch ignores touches and is drawn at reduced alpha.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * 仿iOS的滑动开关（“设为默认地址”）：点击切换选中状态，滑块在左（关）/右（开）
 */
public class CheckSwitchButton extends CheckBox {
	private static final int COLOR_ON = 0xFFE53935;// 开：红色
	private static final int COLOR_OFF = 0xFFBBBBBB;// 关：灰色
	private static final int COLOR_DISABLED_ALPHA = 0x66;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	public CheckSwitchButton(Context context) {
		this(context, null);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		setButtonDrawable(null);
		setBackground(null);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests 52×30 dp unless the parent's spec overrides it; at density 2 that is 104×60 px.
		int w = resolveSize((int) (52 * density), widthMeasureSpec);
		int h = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	public void setChecked(boolean checked) {
		// invalidate makes a change from code redraw the knob position immediately.
		super.setChecked(checked);
		invalidate();
	}

	/** 滑动开关只看 isEnabled()，不看 clickable：轻点（抬起）即切换 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// performClick runs CompoundButton's toggle and any click listener. Returning true
			// claims the whole gesture, so down and move events never reach the superclass.
			performClick();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float pad = 2 * density;
		// The track is inset by pad on every side, and its corner radius is half the inner height,
		// which gives fully round ends; a 60 px high view at density 2 gets pad 4 and radius 26.
		float radius = (h - 2 * pad) / 2;
		int alpha = isEnabled() ? 0xFF : COLOR_DISABLED_ALPHA;
		// 轨道
		paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		// Alpha is applied after setColor because setColor replaces it with the colour's own
		// opaque value.
		paint.setAlpha(alpha);
		rect.set(pad, pad, w - pad, h - pad);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 滑块
		float cx = isChecked() ? w - pad - radius : pad + radius;
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		canvas.drawCircle(cx, h / 2, radius - pad, paint);
	}
}
