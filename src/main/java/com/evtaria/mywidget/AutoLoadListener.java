/*
 * Scroll listener that runs a callback each time a list comes to rest with its final item showing,
 * so more data can be paged in.
 */
package com.evtaria.mywidget;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 列表滚动到底部时自动加载：停止滚动且最后一项可见时调用 AutoLoadCallBack.execute()
 */
public class AutoLoadListener implements OnScrollListener {

	public interface AutoLoadCallBack {
		void execute();
	}

	private AutoLoadCallBack mCallback;

	public AutoLoadListener(AutoLoadCallBack callback) {
		this.mCallback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// count > 0 keeps an empty list from matching, because both sides would be -1 there. Every
		// idle stop at the bottom fires again, so the callback must ignore repeats while a load is
		// running.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (mCallback != null) {
				mCallback.execute();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
