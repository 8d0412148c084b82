package com.evtaria;

import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.util.ReflectionHelpers;

/** A user's drag on the app's pull-to-refresh lists and grids. */
public final class PullLists {

	/**
	 * The user drags past the last item: the list, scrolled to its end, stops and reports its last item shown, then
	 * the pull-up is released.
	 */
	public static <T extends AbsListView> void dragPastTheEnd(PullToRefreshAdapterViewBase<T> pull) {
		T v = pull.getRefreshableView();
		int n = v.getAdapter().getCount();
		pull.onScroll(v, n - 1, 1, n);
		pull.onScrollStateChanged(v, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		pullUp(pull);
	}

	/** The pull-up is released (a view with nothing in it is at its end already). */
	public static <T extends View> void pullUp(PullToRefreshBase<T> pull) {
		listener(pull).onPullUpToRefresh(pull);
	}

	/** The pull-down at the top is released. */
	public static <T extends View> void pullDown(PullToRefreshBase<T> pull) {
		listener(pull).onPullDownToRefresh(pull);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> PullToRefreshBase.OnRefreshListener2<T> listener(PullToRefreshBase<T> pull) {
		return (PullToRefreshBase.OnRefreshListener2<T>) ReflectionHelpers.getField(pull, "mOnRefreshListener2");
	}

	private PullLists() {
	}
}
