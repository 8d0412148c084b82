/*
 * An Activity base class that, in onPostCreate after the subclass has set its content, moves the
 * window content into a SwipeBackLayout so the whole screen can be dragged right. The layout
 * intercepts mostly horizontal rightward drags, scrolls with the finger, and on release either
 * springs back or slides off and calls finish. swipedOut makes finish skip its exit animation when
 * the screen has already slid away; otherwise startActivity and finish apply the slide-in and
 * slide-out transitions.
 */
package com.evtaria.swipbackactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.evtaria.meiriyiyuan.R;

/**
 * 右滑关闭的Activity基类：整个界面向右滑过三分之一（或快速右滑）即关闭本界面。
 * 打开新界面从右侧滑入，关闭时向右滑出（base_slide_* 动画）。
 */
public class SwipeBackActivity extends Activity {
	private SwipeBackLayout swipeBackLayout;
	// 已经由手势滑出屏幕，关闭时不再播放滑出动画
	private boolean swipedOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 子类 setContentView 之后，把窗口内容包进可滑动的布局
		if (swipeBackLayout == null) {
			// The null check keeps the wrapping to a single time even if onPostCreate runs again.
			swipeBackLayout = new SwipeBackLayout(this);
			swipeBackLayout.attachToActivity(this);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	public void finish() {
		super.finish();
		if (swipedOut) {
			overridePendingTransition(0, 0);
		} else {
			overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
		}
	}

	/**
	 * 包住窗口内容的布局：拦截向右的横向拖动，内容跟随手指移动，松手后滑出并关闭，或弹回原位。
	 */
	private class SwipeBackLayout extends FrameLayout {
		private View contentView;
		private final int touchSlop;
		private final int minFlingVelocity;
		private final Scroller scroller;
		private VelocityTracker velocityTracker;
		private float downX, downY, lastX;
		private boolean dragging;
		private boolean finishing;

		SwipeBackLayout(Context context) {
			super(context);
			ViewConfiguration conf = ViewConfiguration.get(context);
			touchSlop = conf.getScaledTouchSlop();
			// Eight times the system minimum, so only a fast flick closes the screen before it
			// reaches a third of the width.
			minFlingVelocity = conf.getScaledMinimumFlingVelocity() * 8;
			scroller = new Scroller(context);
		}

		void attachToActivity(Activity activity) {
			// The decor view's first child is moved into this layout, which is added back to the
			// decor at full size, so scrolling this layout moves the whole window content.
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			View decorChild = decor.getChildAt(0);
			// With no child there is nothing to wrap and the layout is never attached.
			if (decorChild == null) {
				return;
			}
			decor.removeView(decorChild);
			addView(decorChild);
			contentView = decorChild;
			decor.addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Once finishing, every event is consumed so the closing screen ignores touches.
			if (finishing) {
				return true;
			}
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are kept because canChildScrollLeft compares them with
				// getLocationOnScreen.
				downX = lastX = ev.getRawX();
				downY = ev.getRawY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// If touchSlop were 16, dx 30 with dy 10 would start a drag (30 > 16 and 30 > 20),
				// while dx 30 with dy 20 would not.
				float dx = ev.getRawX() - downX;
				float dy = Math.abs(ev.getRawY() - downY);
				// 向右、以横向为主，且按下处没有能向左滚动的子控件（ViewPager等）
				if (dx > touchSlop && dx > dy * 2
						&& !canChildScrollLeft(contentView, (int) downX, (int) downY)) {
					// Returning true takes the rest of the gesture from the children; lastX
					// restarts here so the content does not jump by the slop distance.
					dragging = true;
					lastX = ev.getRawX();
					return true;
				}
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (finishing) {
				return true;
			}
			// The tracker is created on the first event and recycled on release, so each gesture
			// measures its own velocity.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached when no child took ACTION_DOWN, so the gesture starts here directly.
				downX = lastX = ev.getRawX();
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getRawX();
				if (!dragging && x - downX > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// A negative scrollX moves the content right: a 50 px move right turns 0 into
					// -50; the clamp stops it moving left of its start.
					int scrollX = getScrollX() - (int) (x - lastX);
					if (scrollX > 0) {
						scrollX = 0;
					}
					scrollTo(scrollX, 0);
				}
				lastX = x;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Velocity is in px per second; positive vx is a rightward flick.
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				// Closes when the content has moved over a third of the width, e.g. over 360 px on
				// a 1080 px screen, or on a fast rightward flick, but only once a drag has
				// started; otherwise springs back.
				if (dragging && (-getScrollX() > getWidth() / 3 || vx > minFlingVelocity)) {
					scrollOut();
				} else {
					scrollBack();
				}
				dragging = false;
				break;
			default:
				break;
			}
			return true;
		}

		private void scrollOut() {
			finishing = true;
			// delta is the distance left: at width 1080 and scrollX -400 it is 680, taking 680 ms,
			// and the end point stops 1 px short of the full width.
			int delta = getWidth() + getScrollX();
			scroller.startScroll(getScrollX(), 0, -delta + 1, 0, Math.max(Math.abs(delta), 1));
			postInvalidate();
			// 动画结束后关闭（computeScroll里），同时留一个兜底
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// Whichever of this and computeScroll comes first closes; the isFinishing
					// check keeps finish from running twice.
					closeActivity();
				}
			}, Math.max(Math.abs(delta), 1) + 50);
		}

		private void scrollBack() {
			int scrollX = getScrollX();
			// Springs back at about 1 ms per pixel, e.g. 200 ms from -200.
			scroller.startScroll(scrollX, 0, -scrollX, 0, Math.max(Math.abs(scrollX), 1));
			postInvalidate();
		}

		private void closeActivity() {
			if (!isFinishing()) {
				// Set before finish so its override skips the slide-out animation.
				swipedOut = true;
				finish();
			}
		}

		@Override
		public void computeScroll() {
			// Each frame applies the scroller position and asks for another; after a slide-out the
			// final frame closes the activity.
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				postInvalidate();
				if (scroller.isFinished() && finishing) {
					closeActivity();
				}
			}
		}

		/** 按下点处是否有可以向左滚动的控件（这时横滑交给它） */
		private boolean canChildScrollLeft(View view, int rawX, int rawY) {
			// Null or invisible views never claim the swipe.
			if (view == null || view.getVisibility() != View.VISIBLE) {
				return false;
			}
			Rect rect = new Rect();
			int[] loc = new int[2];
			view.getLocationOnScreen(loc);
			rect.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
			// Only views whose on-screen rectangle holds the touch point count.
			if (!rect.contains(rawX, rawY)) {
				return false;
			}
			// contentView itself is skipped so the wrapped root never blocks the swipe; any
			// descendant that can still scroll left takes the horizontal drag.
			if (view != contentView && view.canScrollHorizontally(-1)) {
				return true;
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				// Children are checked from last to first, topmost first, stopping at the first
				// match.
				for (int i = group.getChildCount() - 1; i >= 0; i--) {
					if (canChildScrollLeft(group.getChildAt(i), rawX, rawY)) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
