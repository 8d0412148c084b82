/*
 * Stand-in for the app's own fork of Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh.library,
 * Chris Banes, Apache License 2.0): PullToRefreshScrollView.
 * Same behaviour as the served library class (built instead of it), plus the fork's
 * OnScrollListener1 / setOnScrollListener1, which report the inner ScrollView's scroll position.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	/** 滚动监听：ScrollView 每次滚动时回报当前的 scrollY */
	public interface OnScrollListener1 {
		void onScroll(int scrollY);
	}

	private OnScrollListener1 onScrollListener1;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public void setOnScrollListener1(OnScrollListener1 listener) {
		onScrollListener1 = listener;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// This stub always builds the internal scroll view, whereas the public library builds its
		// over-scroll-aware subclass only from Android 2.3 on and a plain ScrollView before that.
		ScrollView scrollView = new InternalScrollView(context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		if (child != null) {
			return mRefreshableView.getScrollY() >= (child.getHeight() - getHeight());
		}
		return false;
	}

	/** 内部 ScrollView：越界拉动交给 OverscrollHelper，滚动变化回报给 OnScrollListener1 */
	final class InternalScrollView extends ScrollView {

		public InternalScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// Reporting each scroll to OnScrollListener1 is absent from the public library, whose
			// ScrollView has no such listener.
			if (onScrollListener1 != null) {
				onScrollListener1.onScroll(t);
			}
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);
			return result;
		}

		private int getScrollRange() {
			int range = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				range = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return range;
		}
	}
}
