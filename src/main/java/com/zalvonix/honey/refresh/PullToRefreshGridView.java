/*
 * Puts a three-column GridView inside the pull-to-refresh frame and tells the frame when the grid
 * is at its top or bottom. The grid reports its scroll state here, so scroll loading starts when
 * it comes to rest at the end.
 */
package com.zalvonix.honey.refresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * 下拉刷新的GridView. With scroll loading on, coming to rest at the end of the grid loads more.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {
	private static final int NUM_COLUMNS = 3; // the grid adapters size their cells for three columns

	public PullToRefreshGridView(Context context) {
		super(context);
		// The grid already exists here because the base built it through createRefreshableView
		// during super.
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(NUM_COLUMNS);
		return grid;
	}

	@Override
	protected boolean isReadyForPullDown() {
		GridView grid = getRefreshableView();
		Adapter adapter = grid.getAdapter();
		// With no adapter, no items or no laid-out rows, the grid counts as being at both ends, so
		// either pull can start.
		if (adapter == null || adapter.isEmpty() || grid.getChildCount() == 0) {
			return true;
		}
		// At the top means the first item is showing and its row is not cut by the top padding.
		return grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		GridView grid = getRefreshableView();
		Adapter adapter = grid.getAdapter();
		if (adapter == null || adapter.isEmpty() || grid.getChildCount() == 0) {
			return true;
		}
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// At the bottom means the last adapter item is showing and the last child ends within the
		// bottom padding.
		return grid.getLastVisiblePosition() == adapter.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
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
