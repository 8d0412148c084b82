/*
 * Plays an animated GIF resource through android.graphics.Movie, drawn centred and looping by
 * elapsed uptime. setMovieResource decodes the stream and triggers a remeasure and a redraw, after
 * which onMeasure sizes the view to the movie. Each onDraw then picks the frame for the elapsed
 * time and schedules the next frame while the view is visible.
 */
package com.evtaria.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF动画的View（加载中提示）：setMovieResource(R.drawable.gif) 后循环播放
 */
public class GifView extends View {
	private static final int DEFAULT_MOVIE_DURATION = 1000;
	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentAnimationTime;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie 不能在硬件加速下绘制
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/** 设置要播放的GIF资源 */
	public void setMovieResource(int movieResId) {
		InputStream is = getResources().openRawResource(movieResId);
		try {
			mMovie = Movie.decodeStream(is);
		} catch (UnsatisfiedLinkError e) {
			// 没有GIF解码库的运行环境：不播放
			mMovie = null;
		}
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resetting the start to zero makes the next draw restart the new animation from its first
		// frame.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int dur = mMovie.duration();
		// A movie that reports zero duration uses 1000 ms, so the modulo below never divides by
		// zero.
		if (dur == 0) {
			dur = DEFAULT_MOVIE_DURATION;
		}
		// Elapsed time wraps at the duration: 2500 ms into a 1000 ms GIF shows frame time 500.
		mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
		mMovie.setTime(mCurrentAnimationTime);
		float left = (getWidth() - mMovie.width()) / 2f;
		float top = (getHeight() - mMovie.height()) / 2f;
		mMovie.draw(canvas, left, top);
		// The next frame is scheduled only while the view is visible, so a hidden view stops
		// looping until something invalidates it again.
		if (getVisibility() == View.VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
