/*
 * Forwards every scroll change of a ScrollView to one optional listener, as the new top offset in
 * pixels.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every scroll.
 */
public class WatchableScrollView extends ScrollView {
	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	public WatchableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// t is the new vertical scroll offset. The horizontal values and the old offset are
			// not passed on.
			onScrollListener.onScroll(t);
		}
	}
}
