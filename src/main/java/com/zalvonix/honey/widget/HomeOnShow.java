package com.zalvonix.honey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页发布按钮 (the spinning publish/close button); its image and animation come from the layout
 * and the dialog that holds it.
 */
public class HomeOnShow extends ImageView {
	public HomeOnShow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
