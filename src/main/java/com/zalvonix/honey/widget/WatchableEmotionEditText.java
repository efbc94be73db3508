package com.zalvonix.honey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 表情输入框 whose touches are shown to a watcher first; the watcher returns true to take the
 * touch, false to leave it to the edit text.
 */
public class WatchableEmotionEditText extends EditText {
	private OnTouchListener touchWatcher;

	public WatchableEmotionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchWatcher(OnTouchListener touchWatcher) {
		this.touchWatcher = touchWatcher;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchWatcher != null && touchWatcher.onTouch(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
