package com.zalvonix.honey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard shows or hides, judged by its own height
 * shrinking or growing: -2 键盘弹出, -1 键盘收起.
 */
public class ResizeRelativeLayout extends RelativeLayout {
	private static final int KEYBOARD_SHOW = -2;
	private static final int KEYBOARD_HIDE = -1;

	public interface ResizeListener {
		void stateChange(int state);
	}

	private ResizeListener resizeListener;

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the first layout (oldh 0) and width-only changes are no keyboard change
		if (resizeListener == null || oldh == 0 || h == oldh) {
			return;
		}
		resizeListener.stateChange(h < oldh ? KEYBOARD_SHOW : KEYBOARD_HIDE);
	}
}
