package com.zalvonix.honey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 礼物展示面板: the received gifts in a grid of NUM_COL columns.
 */
public class GiftPanel extends GridView {
	private static final int NUM_COL = 4;

	public GiftPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(NUM_COL);
	}
}
