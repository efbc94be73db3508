package com.zalvonix.honey.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid placed inside another scrolling container (a pager page): it measures all its rows
 * instead of scrolling by itself.
 */
public class InsideGridView extends GridView {
	public InsideGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
