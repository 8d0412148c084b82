/*
 * A RelativeLayout that stacks a header, a content view and a footer, and shifts all three
 * vertically when the user drags past the content's top or bottom. dispatchTouchEvent records the
 * drag in pullDownY or pullUpY, onLayout places the children from those offsets, and changeState
 * updates the header and footer labels and icons. Releasing past the header or footer height
 * enters REFRESHING or LOADING and calls the listener. The caller then calls refreshFinish or
 * loadmoreFinish, which shows the result for one second before backRunnable slides everything back
 * to INIT. Animation and delays run on a main-looper Handler.
 */
package com.evtaria.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

/**
 * 下拉刷新、上拉加载的布局。里面放一个内容控件（最好实现 Pullable），
 * 头部 refresh_head 和底部 load_more 由本布局自己加上。
 * 下拉超过头部高度松手 → OnRefreshListener.onRefresh，完成后调用 refreshFinish(SUCCEED/FAIL)；
 * 上拉超过底部高度松手 → onLoadMore，完成后调用 loadmoreFinish(SUCCEED/FAIL)。
 */
public class PullToRefreshLayout extends RelativeLayout {
	// 状态
	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int RELEASE_TO_LOAD = 3;
	public static final int LOADING = 4;
	public static final int DONE = 5;
	// 结果
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	public interface OnRefreshListener {
		/** 刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * Only changeState writes this; it moves from INIT to a RELEASE_ state while pulling, to
	 * REFRESHING or LOADING on release, then DONE and back to INIT.
	 */
	private int state = INIT;
	private OnRefreshListener mListener;
	private float lastY;
	private float pullDownY = 0;// 下拉距离
	private float pullUpY = 0;// 上拉距离（负数）
	/**
	 * Defaults used only until the first onLayout replaces them with the header and footer
	 * heights.
	 */
	private float refreshDist = 200;
	private float loadmoreDist = 200;
	/**
	 * True from ACTION_DOWN until release; backRunnable pins the header or footer only while this
	 * is false.
	 */
	private boolean isTouch = false;
	private boolean layoutDone = false;
	private boolean canPullDown = true;
	private boolean canPullUp = true;

	private View refreshView;
	private View pullableView;
	private View loadmoreView;
	private View pullView, refreshingView, refreshStateImageView;
	private TextView refreshStateTextView;
	private View pullUpView, loadingView, loadStateImageView;
	private TextView loadStateTextView;

	/**
	 * Runs the back animation and the delayed finish on the UI thread; onDetachedFromWindow clears
	 * it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	// 松手后头部/底部回到目标位置
	private final Runnable backRunnable = new Runnable() {
		@Override
		public void run() {
			// Speed grows with the pull: with a height of 1000 and 500 px pulled, tan(π/4) = 1, so
			// each 10 ms tick moves 13 px.
			float speed = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
					* (pullDownY + Math.abs(pullUpY))));
			if (!isTouch) {
				// After release during a refresh or load, once the header or footer is back at its
				// own height it is pinned there and the runnable stops reposting, so it stays
				// visible until the finish call.
				if (state == REFRESHING && pullDownY <= refreshDist) {
					pullDownY = refreshDist;
					requestLayout();
					return;
				} else if (state == LOADING && -pullUpY <= loadmoreDist) {
					pullUpY = -loadmoreDist;
					requestLayout();
					return;
				}
			}
			// Only one direction moves per tick, pull-down first.
			if (pullDownY > 0) {
				pullDownY -= speed;
			} else if (pullUpY < 0) {
				pullUpY += speed;
			}
			// Clamps stop the last step from overshooting past rest.
			if (pullDownY < 0) {
				pullDownY = 0;
			}
			if (pullUpY > 0) {
				pullUpY = 0;
			}
			// At rest the state returns to INIT unless a refresh or load is still running, and the
			// runnable is not reposted.
			if (pullDownY == 0 && pullUpY == 0) {
				if (state != REFRESHING && state != LOADING) {
					changeState(INIT);
				}
				requestLayout();
				return;
			}
			requestLayout();
			// Repeats about every 10 ms until rest or a pinned position is reached.
			handler.postDelayed(this, 10);
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With only the content declared, the header goes in at index 0 and the footer at the end,
		// giving the header, content, footer order the getChildAt calls below rely on.
		if (getChildCount() < 3) {
			// 只放了内容控件：加上头部和底部
			addView(inflater.inflate(R.layout.refresh_head, this, false), 0);
			addView(inflater.inflate(R.layout.load_more, this, false));
		}
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshStateImageView = refreshView.findViewById(R.id.state_iv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
		// INIT sets up the header and footer widgets, so the lookups above must come first.
		changeState(INIT);
	}

	/** 刷新完成：SUCCEED 或 FAIL */
	public void refreshFinish(int refreshResult) {
		// The spinner is swapped for the result icon and text; finishAfterDelay keeps it visible
		// for one second.
		refreshingView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			refreshStateTextView.setText("刷新成功");
			refreshStateImageView.setBackgroundResource(R.drawable.refresh_succeed);
		} else {
			refreshStateTextView.setText("刷新失败");
			refreshStateImageView.setBackgroundResource(R.drawable.refresh_failed);
		}
		finishAfterDelay();
	}

	/** 加载完成：SUCCEED 或 FAIL */
	public void loadmoreFinish(int refreshResult) {
		loadingView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			loadStateTextView.setText("加载成功");
			loadStateImageView.setBackgroundResource(R.drawable.load_succeed);
		} else {
			loadStateTextView.setText("加载失败");
			loadStateImageView.setBackgroundResource(R.drawable.load_failed);
		}
		finishAfterDelay();
	}

	/**
	 * DONE is not pinned by backRunnable and changes no widgets, so the result stays shown while
	 * the header or footer slides back, then the state becomes INIT.
	 */
	private void finishAfterDelay() {
		// 结果显示一秒后收回
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeState(DONE);
				startBack();
			}
		}, 1000);
	}

	private void startBack() {
		// Removing first keeps a single back animation running; two posted copies would move twice
		// as fast.
		handler.removeCallbacks(backRunnable);
		handler.post(backRunnable);
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		// INIT resets both the header and the footer, whichever was in use.
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText("下拉刷新");
			pullView.setRotation(0);
			pullView.setVisibility(View.VISIBLE);
			refreshingView.setVisibility(View.GONE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText("上拉加载更多");
			pullUpView.setRotation(0);
			pullUpView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText("释放立即刷新");
			pullView.setRotation(180);
			break;
		case REFRESHING:
			pullView.setVisibility(View.GONE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshStateTextView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText("释放立即加载");
			pullUpView.setRotation(180);
			break;
		case LOADING:
			pullUpView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadStateTextView.setText("正在加载...");
			break;
		default:
			break;
		}
	}

	private boolean contentCanPullDown() {
		// A Pullable content view decides itself; otherwise pull-down is allowed only when the
		// content cannot scroll further up.
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullDown();
		}
		return !pullableView.canScrollVertically(-1);
	}

	private boolean contentCanPullUp() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullUp();
		}
		return !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any back animation so the header follows the finger from its
			// current spot, and re-enables both directions.
			lastY = ev.getY();
			handler.removeCallbacks(backRunnable);
			isTouch = true;
			canPullDown = true;
			canPullUp = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// 多指时不跟随，避免跳动
			canPullDown = false;
			canPullUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the previous event, so each move adds only its own step.
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// 阻力：越拉越难拉
			float radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
					* (pullDownY + Math.abs(pullUpY))));
			// radio divides finger movement: with height 1000 it is 2 at rest, and 4 at 500 px
			// pulled, so a 40 px move then shifts things 10 px; it grows without bound as the pull
			// nears full height.
			boolean pulling = false;
			// Pull-down applies while the header is out or the content is at its top, is refused
			// during LOADING, and is clamped to 0..height.
			if (pullDownY > 0 || (contentCanPullDown() && canPullDown && state != LOADING)) {
				pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy / radio));
				if (state == REFRESHING) {
					isTouch = true;
				}
				pulling = pullDownY > 0;
				// While the header is out, pull-up is blocked so the gesture cannot jump to the
				// footer; it is allowed again once the header is back at 0.
				canPullUp = !pulling;
			} else if (pullUpY < 0 || (contentCanPullUp() && canPullUp && state != REFRESHING)) {
				// Pull-up mirrors this with negative values down to -height, and is refused during
				// REFRESHING.
				pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy / radio));
				pulling = pullUpY < 0;
				canPullDown = !pulling;
			}
			// Layout runs while pulling and once more when both distances reach 0, so the content
			// settles at offset 0.
			if (pulling || pullDownY == 0 && pullUpY == 0) {
				requestLayout();
			}
			// Outside a running refresh or load the label follows the distance: at or past the
			// threshold it asks for release, below it returns to INIT.
			if (pullDownY > 0 && state != REFRESHING) {
				changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
			} else if (pullUpY < 0 && state != LOADING) {
				changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
			}
			if (pulling) {
				// 拉动时不把事件交给内容，避免误点和内容滚动
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouch = false;
			// A refresh or load starts only when the release is beyond the threshold and the label
			// already asked for release; e.g. a 150 px header, 160 px pulled and
			// RELEASE_TO_REFRESH calls onRefresh.
			if (pullDownY > refreshDist || -pullUpY > loadmoreDist) {
				if (state == RELEASE_TO_REFRESH) {
					changeState(REFRESHING);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else if (state == RELEASE_TO_LOAD) {
					changeState(LOADING);
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
				}
			}
			// Any leftover offset animates back; a started refresh or load is then pinned at its
			// threshold.
			if (pullDownY != 0 || pullUpY != 0) {
				startBack();
			}
			break;
		default:
			break;
		}
		// Children still get the event, possibly turned into ACTION_CANCEL, and returning true
		// keeps the whole gesture coming to this layout.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Thresholds are read from the measured header and footer heights on the first layout
		// only; Math.max keeps them at least 1 px.
		if (!layoutDone) {
			layoutDone = true;
			refreshDist = Math.max(1, refreshView.getMeasuredHeight());
			loadmoreDist = Math.max(1, loadmoreView.getMeasuredHeight());
		}
		// All three children shift by the net offset: 120 px pulled down puts the header's bottom
		// and the content's top at y = 120; pulling up gives a negative offset.
		int offset = (int) (pullDownY + pullUpY);
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(),
				refreshView.getMeasuredWidth(), offset);
		pullableView.layout(0, offset, pullableView.getMeasuredWidth(),
				offset + pullableView.getMeasuredHeight());
		loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(),
				loadmoreView.getMeasuredWidth(),
				offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops pending back-animation and finish callbacks so none run after the view leaves the
		// window.
		handler.removeCallbacksAndMessages(null);
	}
}
