/*
 * Extends ListView so a row can be dragged left, by up to the width of the delete area that lies
 * past the row's right edge. onInterceptTouchEvent records the down point and row, and takes over
 * the gesture once a mostly horizontal drag passes the touch slop. onTouchEvent then scrolls that
 * row and, on release, snaps it fully open or shut. openRow tracks the single open row.
 */
package com.evtaria.delslidelistview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtaria.meiriyiyuan.R;

/**
 * 可左滑删除的ListView：行向左滑动露出右侧的删除按钮（行里 id 为 delete_action 的控件），
 * 露出或按到删除按钮时通过 OnDeleteListioner.onDelete(位置) 告知要删除的行；
 * 再点别处或向右滑则收回（onBack）；单击抬起时回调 ListViewonSingleTapUpListenner。
 */
public class DelSlideListView extends ListView {
	private OnDeleteListioner mOnDeleteListioner;
	private ListViewonSingleTapUpListenner mSingleTapUpListenner;
	private final int touchSlop;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private View downRow;// 按下的行
	private View openRow;// 已滑开的行
	private boolean sliding;// 正在横向滑动某一行
	private boolean moved;// 本次按下后手指移动过

	public DelSlideListView(Context context) {
		this(context, null);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public DelSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDeleteListioner(OnDeleteListioner listener) {
		this.mOnDeleteListioner = listener;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner listener) {
		this.mSingleTapUpListenner = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Resets the offsets of the current child views before the new adapter binds, so no old
		// row stays scrolled open.
		closeAll();
		super.setAdapter(adapter);
	}

	/** 删除已滑开的行之后调用：把行收回原位 */
	public void deleteItem() {
		if (openRow != null) {
			openRow.scrollTo(0, 0);
			openRow = null;
		}
		closeAll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			sliding = false;
			moved = false;
			// Subtracting the first visible position turns the adapter position into a child
			// index; for example, position 12 with 10 first visible is child 2.
			downPosition = pointToPosition((int) downX, (int) downY);
			downRow = downPosition == INVALID_POSITION ? null
					: getChildAt(downPosition - getFirstVisiblePosition());
			if (openRow != null && openRow != downRow) {
				// 点到别的行：先收回已滑开的行
				closeOpenRow();
			}
			// A press on a visible delete button reports the delete on ACTION_DOWN, without
			// waiting for release, and the event still goes on to normal ListView handling.
			if (downRow != null && canDelete(downPosition) && isOnDeleteView(downRow, ev)) {
				// 直接按到删除按钮
				mOnDeleteListioner.onDelete(downPosition);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				moved = true;
			}
			// Intercepts only a mostly horizontal drag on a row that has a hidden delete area.
			// With a slop of 16, dx = -40 and dy = 15 pass because 40 > 30, while dy = 25 fails.
			if (downRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2
					&& hiddenWidth(downRow) > 0 && canDelete(downPosition)) {
				sliding = true;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				moved = true;
			}
			if (!sliding && downRow != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(dy) * 2 && hiddenWidth(downRow) > 0
					&& canDelete(downPosition)) {
				sliding = true;
			}
			if (sliding) {
				int max = hiddenWidth(downRow);
				// An open row starts from its full offset and a closed row from 0, so dragging
				// right closes and dragging left opens. With max 180, a closed row with dx = -100
				// gives 100, and an open row with dx = 60 gives 120.
				int start = downRow == openRow ? max : 0;
				int x = (int) (start - dx);
				downRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (sliding) {
				sliding = false;
				int max = hiddenWidth(downRow);
				// Snaps at the halfway mark: with max 180, an offset above 90 opens the row fully
				// and reports onDelete, and anything up to 90 closes it.
				if (downRow.getScrollX() > max / 2) {
					downRow.scrollTo(max, 0);
					openRow = downRow;
					mOnDeleteListioner.onDelete(downPosition);
				} else {
					downRow.scrollTo(0, 0);
					if (openRow == downRow) {
						openRow = null;
						// onBack fires only when a previously open row is closed by the swipe, not
						// when a closed row bounces back.
						mOnDeleteListioner.onBack();
					}
				}
				// Sends ListView a cancel so that it does not treat the release as an item click
				// or as the end of its own gesture.
				cancelSuperTouch(ev);
				return true;
			}
			if (!moved && mSingleTapUpListenner != null) {
				mSingleTapUpListenner.onSingleTapUp();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (sliding) {
				sliding = false;
				if (downRow != null && downRow != openRow) {
					downRow.scrollTo(0, 0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		closeOpenRow();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 复用的行可能带着滑开的位置，除了当前滑开的那行都归位
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// downRow is also skipped, so a row in the middle of a swipe keeps its offset through
			// a layout pass.
			if (child != openRow && child != downRow && child.getScrollX() != 0) {
				child.scrollTo(0, 0);
			}
		}
	}

	private void cancelSuperTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private boolean canDelete(int position) {
		return mOnDeleteListioner != null && position != INVALID_POSITION
				&& mOnDeleteListioner.isCandelete(position);
	}

	private void closeOpenRow() {
		if (openRow != null) {
			openRow.scrollTo(0, 0);
			openRow = null;
			if (mOnDeleteListioner != null) {
				mOnDeleteListioner.onBack();
			}
		}
	}

	private void closeAll() {
		openRow = null;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).scrollTo(0, 0);
		}
	}

	/** 行里超出行宽、需要滑动才能露出的删除区域宽度 */
	private int hiddenWidth(View row) {
		View del = row.findViewById(R.id.delete_action);
		// Without a delete_action view, the last child of a row that has two or more children is
		// taken as the delete area.
		if (del == null && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			del = group.getChildAt(group.getChildCount() - 1);
		}
		if (del == null) {
			return 0;
		}
		int right = del.getRight();
		View p = (View) del.getParent();
		// Adds each ancestor's left edge up to the row, so right ends up in row coordinates. For
		// example, a button right edge of 120 inside a container at left 780 gives 900, and with a
		// 720-wide row the hidden width is 180.
		while (p != null && p != row) {
			right += p.getLeft();
			p = p.getParent() instanceof View ? (View) p.getParent() : null;
		}
		return Math.max(0, right - row.getWidth());
	}

	/** 按下点是否落在该行的删除按钮上 */
	private boolean isOnDeleteView(View row, MotionEvent ev) {
		View del = row.findViewById(R.id.delete_action);
		if (del == null || del.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		if (!del.getGlobalVisibleRect(rect)) {
			return false;
		}
		int[] rootLoc = new int[2];
		getRootView().getLocationOnScreen(rootLoc);
		// getGlobalVisibleRect 以根视图为坐标系，换算成屏幕坐标再比较
		rect.offset(rootLoc[0], rootLoc[1]);
		return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}
}
