/*
 * Stacks a header, the scrolling content and a footer vertically, with the header and footer
 * starting at zero height. Once the content is at its top or bottom and the finger has passed the
 * touch slop, touch moves are intercepted. Each later move grows the header or footer by a damped
 * amount, and release either starts a refresh or load or collapses it again. The header and footer
 * states act as the busy flags: REFRESHING on either blocks new pulls until the matching complete
 * call resets it.
 */
package com.zalvonix.honey.refresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载: wraps a scrolling view T between a header and a footer. Pulling the content
 * down past the header's height refreshes, pulling it up past the footer's height loads more; the
 * listener does the work and calls onPullDownRefreshComplete / onPullUpRefreshComplete when done.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Callbacks come from touch handling or a posted runnable on the UI thread. The listener must
	 * call the matching complete method, or further pulls stay blocked.
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger travel is divided by this, so a 150 px drag changes the header or footer by 60 px.
	 */
	private static final float OFFSET_RADIO = 2.5f; // 拉动的阻尼

	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final T refreshableView;
	/**
	 * Minimum finger travel in pixels before a move counts as a pull.
	 */
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	/**
	 * Gates pull-up loading by gesture; scroll loading in subclasses is gated separately by
	 * scrollLoadEnabled.
	 */
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	/**
	 * False blocks both pulling up and startLoading; a refresh sets it back to true.
	 */
	private boolean hasMoreData = true;
	/**
	 * Y of the last handled event. Each move measures from it and then replaces it, so deltas are
	 * incremental.
	 */
	private float lastY;
	/**
	 * Set during interception and cleared on down and on release. While either is true, this view
	 * keeps the gesture.
	 */
	private boolean pullingDown;
	private boolean pullingUp;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		// This runs inside the superclass constructor, so subclass instance fields are not yet
		// initialised when createRefreshableView is called.
		refreshableView = createRefreshableView(context);
		// Header and footer grow only through setVisibleHeight. The content takes all the
		// remaining space by weight 1.
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容已到顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已到底部 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// While a load is running, the footer keeps its loading hint. onPullUpRefreshComplete
		// shows the no-more-data state later, because it reads hasMoreData.
		if (!hasMoreData && footerLayout.getState() != ILoadingLayout.State.REFRESHING) {
			footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Starts a refresh as if the user had pulled, after delayMillis.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Posted so it runs on the UI thread after the delay; startRefreshing ignores it if a
		// refresh is already running.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Only acts while the header is refreshing, so a stray or repeated call does nothing.
		if (isRefreshing()) {
			headerLayout.setState(ILoadingLayout.State.RESET);
			headerLayout.setVisibleHeight(0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (isLoading()) {
			// The footer ends in NO_MORE_DATA instead of RESET when setHasMoreData(false) came
			// during the load.
			footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
			footerLayout.setVisibleHeight(0);
		}
	}

	private boolean isRefreshing() {
		return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	private boolean isLoading() {
		return footerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	private void startRefreshing() {
		if (isRefreshing()) {
			return;
		}
		// 重新加载第一页, 可能又有更多数据
		hasMoreData = true;
		headerLayout.setState(ILoadingLayout.State.REFRESHING);
		// The header snaps to exactly its content height, whatever the pull reached, and stays
		// there until onPullDownRefreshComplete.
		headerLayout.setVisibleHeight(headerLayout.getContentSize());
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startLoading() {
		// A load never overlaps a refresh or another load, and never starts once hasMoreData is
		// false.
		if (isLoading() || isRefreshing() || !hasMoreData) {
			return;
		}
		footerLayout.setState(ILoadingLayout.State.REFRESHING);
		footerLayout.setVisibleHeight(footerLayout.getContentSize());
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				pullingDown = false;
				pullingUp = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				// Neither pull can begin while a refresh or a load is running.
				if (Math.abs(dy) > touchSlop && !isRefreshing() && !isLoading()) {
					if (dy > 0 && isReadyForPullDown()) {
						pullingDown = true;
						// Moving lastY here makes the pull start from zero instead of jumping by
						// the slop distance.
						lastY = ev.getY();
					} else if (dy < 0 && pullLoadEnabled && hasMoreData && isReadyForPullUp()) {
						pullingUp = true;
						lastY = ev.getY();
					}
				}
				break;
		}
		// Returning true takes the gesture from the content view, and its later events go to
		// onTouchEvent.
		return pullingDown || pullingUp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// For example, a 25 px finger move gives a dy of 10.
				float dy = (ev.getY() - lastY) / OFFSET_RADIO;
				lastY = ev.getY();
				if (pullingDown) {
					pull(headerLayout, dy);
				} else if (pullingUp) {
					// The footer uses -dy so that an upward finger move, whose dy is negative,
					// makes it taller.
					pull(footerLayout, -dy);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullingDown) {
					// Release decides by height: at or above the content size it triggers, and
					// below that it collapses to 0.
					if (headerLayout.getVisibleHeight() >= headerLayout.getContentSize()) {
						startRefreshing();
					} else {
						headerLayout.setState(ILoadingLayout.State.RESET);
						headerLayout.setVisibleHeight(0);
					}
				} else if (pullingUp) {
					if (footerLayout.getVisibleHeight() >= footerLayout.getContentSize()) {
						startLoading();
					} else {
						footerLayout.setState(ILoadingLayout.State.RESET);
						footerLayout.setVisibleHeight(0);
					}
				}
				pullingDown = false;
				pullingUp = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void pull(LoadingLayout layout, float delta) {
		// Shrinking below zero is clamped by setVisibleHeight. A ratio of 1 or more to the content
		// size switches the hint to the release label.
		layout.setVisibleHeight((int) (layout.getVisibleHeight() + delta));
		layout.onPull(layout.getVisibleHeight() / (float) layout.getContentSize());
	}

	/**
	 * The header or footer: a hint that follows the pull state, and for the header the time of the
	 * last update.
	 */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final TextView hintView;
		private final TextView timeView;
		private final String pullLabel;
		private final String releaseLabel;
		private final String refreshingLabel;
		private final int contentSize;
		private State state = State.NONE;

		LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
			super(context);
			this.pullLabel = pullLabel;
			this.releaseLabel = releaseLabel;
			this.refreshingLabel = refreshingLabel;
			setOrientation(VERTICAL);
			// Bottom gravity keeps the text at the lower edge, so it appears first as the header
			// grows downward.
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			// 60 dp in pixels, for example 120 px at density 2. This is both the trigger threshold
			// and the height held while refreshing.
			contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

			hintView = new TextView(context);
			hintView.setTextColor(Color.parseColor("#999999"));
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hintView.setText(pullLabel);
			timeView = new TextView(context);
			timeView.setTextColor(Color.parseColor("#999999"));
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			timeView.setVisibility(GONE);
			addView(hintView);
			addView(timeView);
			// A sixth of the content size, for example 20 px when the content size is 120 px.
			int padding = contentSize / 6;
			setPadding(0, 0, 0, padding);
		}

		void setLastUpdatedLabel(CharSequence label) {
			timeView.setText("最后更新: " + label);
			// A null or empty label hides the time row.
			timeView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}

		int getVisibleHeight() {
			// The height lives in the layout params that the outer constructor sets when it adds
			// this layout.
			return getLayoutParams().height;
		}

		void setVisibleHeight(int height) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = Math.max(0, height);
			setLayoutParams(lp);
		}

		@Override
		public void onPull(float scaleOfLayout) {
			// While refreshing, drags leave the state alone, so the refreshing hint stays.
			if (state != State.REFRESHING) {
				setState(scaleOfLayout >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			}
		}

		@Override
		public void setState(State state) {
			this.state = state;
			switch (state) {
				case RELEASE_TO_REFRESH:
					hintView.setText(releaseLabel);
					break;
				case REFRESHING:
					hintView.setText(refreshingLabel);
					break;
				case NO_MORE_DATA:
					hintView.setText("没有更多数据了");
					break;
				// Any other state shows the pull label.
				default:
					hintView.setText(pullLabel);
					break;
			}
		}

		@Override
		public State getState() {
			return state;
		}

		@Override
		public int getContentSize() {
			return contentSize;
		}
	}
}
