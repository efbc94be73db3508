/*
 * Adds a 50 dp footer row to a ListView that acts as a load-more button. A tap on it, or with auto
 * load any scroll that shows the end, calls load. load sets the loading flag, shows a busy text
 * and calls the listener once. finishLoading clears the flag and restores the text, and hiding the
 * row keeps loading from starting.
 */
package com.zalvonix.honey.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a load-more row at its end: tapping the row, or with auto load on scrolling to
 * the end, asks the listener for more; finishLoading ends it.
 */
public class PullableListView extends ListView implements Pullable, AbsListView.OnScrollListener, View.OnClickListener {
	public interface OnLoadListener {
		void onLoad(PullableListView listView);
	}

	private OnLoadListener onLoadListener;
	private boolean autoLoad = true;
	private boolean loading;
	private final TextView loadmoreView;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout footer = new LinearLayout(context);
		loadmoreView = new TextView(context);
		loadmoreView.setGravity(Gravity.CENTER);
		loadmoreView.setTextColor(Color.parseColor("#999999"));
		loadmoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		loadmoreView.setText("加载更多");
		loadmoreView.setOnClickListener(this);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		footer.addView(loadmoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		// Added as an unselectable footer. It counts in totalItemCount, so the end of the list is
		// reached when this row shows.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void enableAutoLoad(boolean enable) {
		this.autoLoad = enable;
	}

	public void setLoadmoreVisible(boolean visible) {
		loadmoreView.setVisibility(visible ? VISIBLE : GONE);
	}

	public void finishLoading() {
		loading = false;
		loadmoreView.setText("加载更多");
	}

	private void load() {
		// Does nothing while a load is running, without a listener, or when the row is hidden.
		// Repeated scroll callbacks at the end therefore trigger just one load.
		if (loading || onLoadListener == null || loadmoreView.getVisibility() != VISIBLE) {
			return;
		}
		loading = true;
		loadmoreView.setText("正在加载...");
		onLoadListener.onLoad(this);
	}

	@Override
	public boolean canPullDown() {
		// True when the list is empty or the first row shows with its top not above the list's top
		// edge.
		return getCount() == 0 || getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onClick(View v) {
		load();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑到底部自动加载
		if (autoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			load();
		}
	}
}
