package com.evtaria;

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
	@SuppressWarnings("unchecked")
	public static <T extends AbsListView> void dragPastTheEnd(PullToRefreshAdapterViewBase<T> pull) {
		T v = pull.getRefreshableView();
		int n = v.getAdapter().getCount();
		pull.onScroll(v, n - 1, 1, n);
		pull.onScrollStateChanged(v, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		((PullToRefreshBase.OnRefreshListener2<T>) ReflectionHelpers.getField(pull, "mOnRefreshListener2")).onPullUpToRefresh(pull);
	}

	private PullLists() {
	}
}
