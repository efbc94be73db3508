/*
 * Wrapping group of rounded text tags built from a list of strings. setTexts replaces all children
 * with one single-line TextView per string, sized and coloured from the XML textSize and
 * textColor. Each tag's background is a rounded drawable filled with tabTextBg when set, otherwise
 * with a random pick from a ten-colour palette. Picked colours are removed from the palette so
 * tags differ, and the palette reloads once it is empty and after each setTexts.
 */
package com.zalvonix.honey.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapTextGroup extends AutoWrapLayout {
	private int tabTextSize = FormatUtil.pixOfSp(10);
	/**
	 * The order of this array fixes the indexes read below: 0 is textSize, 1 is textColor.
	 */
	private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
	private ColorStateList tabTextColorStateList = null;

	private int tabTextBg;

	private static final int RADIUS = FormatUtil.pixOfDip(3);

	private List<Integer> colorList = new ArrayList<>();

	/**
	 * Index of the last random pick; removeColor deletes the entry at this index.
	 */
	int color = 0;

	public AutoWrapTextGroup(Context context) {
		this(context, null);
	}

	public AutoWrapTextGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Always true here, because the field initializer has just made an empty list.
		if (colorList.size() == 0) {
			loadColor();
		}

		TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
		// Keeps the 10sp default when the XML sets no textSize.
		tabTextSize = ta.getDimensionPixelSize(0, tabTextSize);
		tabTextColorStateList = ta.getColorStateList(1);
		ta.recycle();


		TypedArray ta1 = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapTextGroup);
		// A stored 0 means no fixed background, so childBgDrawable picks random palette colours.
		tabTextBg = ta1.getColor(0, 0);
		ta1.recycle();
	}

	public void setTabTextBg(int color) {
		tabTextBg = color;
	}

	public void setTabTextColor(int color) {
		tabTextColorStateList = ColorStateList.valueOf(color);
	}

	public void setTexts(List<String> texts) {
		removeAllViews();

		if(texts != null){
			for(String txt:texts){
				addSubView(txt);
			}
		}

		// Refills the palette after the new tags are built, so the next setTexts starts from all
		// ten colours.
		colorList.clear();
		loadColor();
	}
	private void addSubView(String text) {
		TextView tv = child();
		// Null or empty strings are shown as "--".
		tv.setText(TextUtils.isEmpty(text)?"--":text);
		addView(tv);
	}

	@Deprecated
	public void add(String text){
		addSubView(text);
		requestLayout();
	}
	private TextView child() {
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(FormatUtil.pixOfDip(6), 0, 0, 0);
		tv.setLayoutParams(layoutParams);
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);

		if (tabTextColorStateList != null) {
			tv.setTextColor(tabTextColorStateList);
		}

		tv.setGravity(Gravity.CENTER);

		setChildBackground(tv, childBgDrawable());

		int p = FormatUtil.pixOfDip(6);
		tv.setPadding(p, 0, p, 0);

		return tv;
	}

	private void setChildBackground(TextView tv, Drawable drawable) {
		// View.setBackground exists from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			setBackground16(tv, drawable);
		} else {
			setBackground15(tv, drawable);
		}
	}

	/**
	 * must API-16
	 */
	@TargetApi(16)
	private void setBackground16(TextView tv, Drawable drawable) {
		tv.setBackground(drawable);
	}

	/**
	 * for API-15
	 */
	private void setBackground15(TextView tv, Drawable drawable) {
		tv.setBackgroundDrawable(drawable);
	}

	private Drawable childBgDrawable() {
		float[] outerR = new float[8];
		// RoundRectShape takes an x and y radius for each of the four corners, so eight equal
		// values round every corner by RADIUS.
		for (int i = 0; i < 8; i++) {
			outerR[i] = RADIUS;
		}

		RoundRectShape rr = new RoundRectShape(outerR, null, null);

		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(rr);
		// removeColor runs even when tabTextBg is used; it then removes the entry at the index
		// left by the previous random pick.
		drawable.getPaint().setColor(tabTextBg != 0 ? tabTextBg : randomColor());
		removeColor();

		return drawable;
	}

	private int randomColor() {
		// every color has been handed out once; start over with the full palette
		if (colorList.isEmpty()) {
			loadColor();
		}
		// Picks a uniform index in 0..size-1; with ten colours left, Math.random() of 0.37 gives
		// index 3.
		color = (int) (colorList.size() * Math.random());
		return colorList.get(color);
	}

	private void removeColor() {
		// Guards against an index that is out of range after the palette shrank or was cleared.
		if (color < colorList.size()) {
			colorList.remove(color);
		}
	}

	private void loadColor() {
		colorList.add(Color.parseColor("#fe706f"));
		colorList.add(Color.parseColor("#e687fe"));
		colorList.add(Color.parseColor("#73bc77"));
		colorList.add(Color.parseColor("#e0bb4c"));
		colorList.add(Color.parseColor("#8a9fed"));
		colorList.add(Color.parseColor("#ee8ded"));
		colorList.add(Color.parseColor("#eccf80"));
		colorList.add(Color.parseColor("#9fb9c8"));
		colorList.add(Color.parseColor("#769ebd"));
		colorList.add(Color.parseColor("#bbd976"));
	}
}
