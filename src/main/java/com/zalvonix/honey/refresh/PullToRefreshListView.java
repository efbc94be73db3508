/*
 * Puts a ListView inside the pull-to-refresh frame and tells the frame when the list is at its top
 * or bottom. The list reports its scroll state here, so scroll loading starts when it comes to
 * rest at the end.
 */
package com.zalvonix.honey.refresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView. With scroll loading on, coming to rest at the end of the list loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public PullToRefreshListView(Context context) {
		super(context);
		// The list exists here because the base built it through createRefreshableView during
		// super.
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		// With no adapter, no items or no laid-out rows, the list counts as being at both ends, so
		// either pull can start.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// At the top means item 0 is showing and its top is not above the top padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// At the bottom means the last adapter item is showing and its bottom is within the bottom
		// padding.
		return list.getLastVisiblePosition() == adapter.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// startLoading still refuses while the view is busy or when there is no more data.
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
