/*
 * Callback contract for a list whose rows swipe open and closed. It reports opening, closing and
 * movement by row position, front and back clicks, dismissals, choice mode changes and reaching
 * the first or last item, and it lets the listener choose a swipe mode per row.
 */
package com.evtaria.swipe;

public interface SwipeListViewListener {
	
	void onOpened(int position, boolean toRight);

	void onClosed(int position, boolean fromRight);

	void onListChanged();

	void onMove(int position, float x);

	void onStartOpen(int position, int action, boolean right);

	void onStartClose(int position, boolean right);

	void onClickFrontView(int position);

	void onClickBackView(int position);

	void onDismiss(int[] reverseSortedPositions);

	int onChangeSwipeMode(int position);

	void onChoiceChanged(int position, boolean selected);

	void onChoiceStarted();

	void onChoiceEnded();

	void onFirstListItem();
	
	void onLastListItem();
}
