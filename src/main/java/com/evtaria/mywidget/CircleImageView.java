/*
 * ImageView that skips the standard image drawing. It paints its drawable as a circle centred in
 * the view, scaled to cover the diameter and clipped by a BitmapShader, then strokes a border
 * ring. getBitmap rasterises non-bitmap drawables first. With no usable bitmap only the ring is
 * drawn, and when the padded area has no room nothing is drawn.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪画成圆形，外加一圈白色边框
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The border is 2 dp, truncated to whole pixels.
		borderWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius comes from the smaller padded dimension, while the centre uses the full width
		// and height rather than the padded box.
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		if (radius <= 0) {
			return;
		}
		if (bitmap != null) {
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			// 中心裁剪：短边铺满直径
			float d = radius * 2;
			// The larger ratio makes the bitmap cover the circle: a 400×200 bitmap with d = 100
			// gets scale max(0.25, 0.5) = 0.5, so it is drawn at 200×100 and the extra width is
			// cropped evenly on both sides.
			float scale = Math.max(d / bitmap.getWidth(), d / bitmap.getHeight());
			shaderMatrix.reset();
			shaderMatrix.setScale(scale, scale);
			// The translation places the scaled bitmap's centre on the view centre.
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
					cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		// A stroke is centred on its path, so shrinking the radius by half the width keeps the
		// ring inside the image circle.
		canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			// A solid colour needs only a 2×2 bitmap, which the shader scaling stretches across
			// the circle.
			int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
			int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
			// Drawables without an intrinsic size fall back to the view size, at least 1 px, so
			// createBitmap never gets zero.
			if (w <= 0 || h <= 0) {
				w = Math.max(getWidth(), 1);
				h = Math.max(getHeight(), 1);
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
