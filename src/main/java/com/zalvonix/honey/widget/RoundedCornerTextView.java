/*
 * Builds a two-state background for a TextView: a shape with a 15 dp radius, filled with COLOR
 * when selected and only outlined otherwise. setSelected switches the text between white on the
 * fill and COLOR on the outline.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 圆角标签: a rounded label; selected it is filled, otherwise only outlined.
 */
public class RoundedCornerTextView extends TextView {
	private static final int COLOR = Color.parseColor("#ff6b8a");

	public RoundedCornerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		GradientDrawable selected = new GradientDrawable();
		selected.setCornerRadius(radius);
		selected.setColor(COLOR);
		GradientDrawable normal = new GradientDrawable();
		normal.setCornerRadius(radius);
		normal.setStroke(stroke, COLOR);

		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_selected}, selected);
		// The empty state set matches every state. StateListDrawable picks the first entry that
		// matches, so this entry must follow the selected one.
		bg.addState(new int[]{}, normal);
		setBackgroundDrawable(bg);
		setTextColor(COLOR);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Each state gets a text color that contrasts with its background: white on the filled
		// shape, COLOR on the outline.
		setTextColor(selected ? Color.WHITE : COLOR);
	}
}
