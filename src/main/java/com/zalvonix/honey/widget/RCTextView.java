/*
 * Gives a TextView a 1 dp outline with a 4 dp corner radius, held in one GradientDrawable
 * background and first drawn in the text's own color. setStrokeColor recolors the outline and the
 * text together, and setCenterText centers the text before setting it.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角描边文字: a label inside a rounded outline; setStrokeColor colors the outline and the text.
 */
public class RCTextView extends TextView {
	private final GradientDrawable border = new GradientDrawable();
	private final int strokeWidth;

	public RCTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		border.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
		// The text color here is the one super resolved from the layout attributes, so the outline
		// matches the text until setStrokeColor is called.
		border.setStroke(strokeWidth, getCurrentTextColor());
		setBackgroundDrawable(border);
	}

	public void setStrokeColor(int color) {
		border.setStroke(strokeWidth, color);
		setTextColor(color);
	}

	public void setCenterText(String text) {
		setGravity(Gravity.CENTER);
		setText(text);
	}
}
