/*
 * Draws a row of equal-width text tabs for a ViewPager, with an underline under the current page.
 * setViewPager builds one TextView per adapter page and registers PageListener. PageListener
 * stores the scroll position and offset that onDraw uses to slide the underline between two tabs.
 * It also recolors the titles when a page is selected and zeroes the offset once scrolling goes
 * idle. TabClick sends taps back to the pager. setViewPager must run before any click or page
 * event, because both use pager.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签指示器: one tab per page of the pager (titles from the adapter's getPageTitle); tapping a tab
 * turns the pager, and the underline follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int SELECTED_COLOR = Color.parseColor("#ff5a7e");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");

	/**
	 * This is the scroll view's only child. With setFillViewport it is stretched to the strip's
	 * width, so the weighted tabs share that width.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;
	private final PageListener pageListener = new PageListener();
	private ViewPager pager;
	/**
	 * The page left of the visible scroll position, as reported by onPageScrolled. The underline
	 * starts from this tab.
	 */
	private int currentPosition;
	/**
	 * How far, from 0 to 1, the underline has moved toward the tab at currentPosition + 1.
	 */
	private float currentPositionOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// Scroll views skip onDraw by default. Without this call the underline is never painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);

		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gets no tabs, and onDraw then returns early.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new TabClick(i));
			// Width 0 with weight 1 splits the row equally: three tabs on a 900 px strip get 300
			// px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabStyles();
		invalidate();
	}

	private void updateTabStyles() {
		// Colors follow the pager's current item rather than currentPosition, which tracks the
		// scroll and can point at the neighbouring page mid-swipe.
		int selected = pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returns early when there are no tabs or when the page index has no tab, so getChildAt
		// below always finds a view.
		if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// 滑动时下划线移向下一个标签
		if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear interpolation toward the next tab. With tabs at 0–300 and 300–600 and an
			// offset of 0.25, the underline spans 75 to 375.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// The bar fills the bottom indicatorHeight (2 dp) pixels of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private class TabClick implements OnClickListener {
		private final int position;

		TabClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(position);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabStyles();
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Scrolls the strip so that the selected tab's left edge sits at the strip's left
				// border, as far as the scroll range allows.
				smoothScrollTo(tab.getLeft(), 0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once settled, the offset is zeroed so that the underline rests exactly under the
			// current tab instead of at the last fractional position.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0;
				invalidate();
			}
		}
	}
}
