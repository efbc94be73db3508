/*
 * LinearLayout that places children left to right and starts a new row when the next child would
 * not fit, leaving wordSpace between items and rowSpace between rows. onMeasure keeps the width
 * chosen by the LinearLayout pass and computes the height with the same row-breaking walk that
 * onLayout later uses to position the children.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.branero.app.baby.R;

/**
 * 自动换行LinearLayout
 * 
 */
public class AutoWrapLayout extends LinearLayout {

	/**
	 * The 2px defaults apply only through the one-argument constructor; the XML constructor
	 * replaces both with the styled values, or 0 when unset.
	 */
	private int rowSpace = 2;
	private int wordSpace = 2;

	public AutoWrapLayout(Context context) {
		super(context);
	}

	public AutoWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLayout);
		// Index 0 of the styleable is read as wordSpace and index 1 as rowSpace.
		wordSpace = (int) typedArray.getDimensionPixelOffset(0, 0);
		rowSpace = (int) typedArray.getDimensionPixelOffset(1, 0);
		typedArray.recycle();
	}

	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	public void setWordSpace(int wordSpace) {
		this.wordSpace = wordSpace;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(), measureHeight());
	}

	private int measureWidth() {
		// maximum line of the view's width
		int measuredWidth = getMeasuredWidth();
		return measuredWidth;
	}

	private int measureHeight() {
		int rightEdge = measureWidth() - getPaddingRight();// width available
		int len = getChildCount();// length of param to be layout.
		int top = getPaddingTop();// top margin
		int left = getPaddingLeft();// left margin

		int childHeightMax = 0;
		for (int i = 0; i < len; i++) {
			View child = getChildAt(i);
			// A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size,
			// unbounded by this layout's width.
			child.measure(0, 0);

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The maximum is never reset per row, so it holds the tallest child seen so far, not
			// just the current row's.
			childHeightMax = maxInt(childHeightMax, childHeight);
			// Wraps when the child would reach or pass the edge and the row already holds a child.
			// With an edge of 300, no padding, width 100 and wordSpace 2, children land at 0 and
			// 102; the third (204+100=304) wraps.
			if (left > getPaddingLeft() && left + childWidth >= rightEdge) {
				top += childHeightMax + rowSpace;
				left = getPaddingLeft();
			}
			left += childWidth;
			left += wordSpace;
		}
		// Height is the last row's top plus that maximum, a trailing rowSpace and bottom padding;
		// with no children it is the vertical padding plus rowSpace.
		return top + childHeightMax + rowSpace + getPaddingBottom();
	}

	private static int maxInt(int a, int b) {
		return a >= b ? a : b;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The edge comes from the final bounds; when these match the measured width, rows break
		// exactly as in measureHeight.
		int rightEdge = r - l - getPaddingRight();
		int len = getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();

		int rowHeightMax = 0;
		for (int i = 0; i < len; i++) {
			View child = getChildAt(i);
			int wid = child.getMeasuredWidth();
			int hei = child.getMeasuredHeight();
			rowHeightMax = maxInt(rowHeightMax, hei);
			if (left > getPaddingLeft() && left + wid >= rightEdge) {
				top += rowHeightMax + rowSpace;
				left = getPaddingLeft();
			}
			// Every child is given the running maximum height as its height, so shorter ones are
			// stretched to it.
			child.layout(left, top, left + wid, top + rowHeightMax);
			left += wid;
			left += wordSpace;
		}
	}

}
