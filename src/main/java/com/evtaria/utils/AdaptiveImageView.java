/*
 * An ImageView that takes the width its parent offers and sets its height from the drawable's
 * aspect ratio; with no drawable or no intrinsic size it measures like a normal ImageView.
 */
package com.evtaria.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度占满，高度按图片的宽高比自动调整的 ImageView（晒单、图文详情的大图）
 */
public class AdaptiveImageView extends ImageView {

	public AdaptiveImageView(Context context) {
		super(context);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// A 721 px width and an 800x600 image give ceil(540.75) = 541, rounding up instead of
			// truncating the fraction.
			int height = (int) Math.ceil((float) width
					* drawable.getIntrinsicHeight()
					/ drawable.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
