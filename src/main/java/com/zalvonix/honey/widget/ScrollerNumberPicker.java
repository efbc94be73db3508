/*
 * Draws the strings as rows itemHeight tall, stacked around the view's vertical center, with the
 * selected row in the middle. offset holds how far the current drag has moved. indexAtOffset
 * combines selected and offset into the row now under the center. That row is reported through
 * selecting whenever it changes, and on release it becomes selected and is sent to endSelect.
 * setData resets the selection to the first row, or to -1 for an empty list.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: one column of texts, dragged up and down; the row in the middle is the selected one.
 * setDefault moves the selection without calling the listener; a drag calls selecting while it
 * moves and endSelect when it stops.
 */
public class ScrollerNumberPicker extends View {
	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	/**
	 * The number of rows the default height fits: 5 × 40 dp = 200 dp.
	 */
	private static final int SHOW_COUNT = 5;

	private List<String> data = new ArrayList<>();
	/**
	 * -1 only while data is empty. Otherwise it is a valid index into data.
	 */
	private int selected = -1;
	private boolean enable = true;
	private int gravity = Gravity.CENTER;
	private OnSelectListener onSelectListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final float textSize;
	private final float selectedTextSize;
	private float downY;
	/**
	 * Pixels the finger has moved since ACTION_DOWN, positive when moving down. It is 0 whenever
	 * no drag is in progress.
	 */
	private float offset;
	/**
	 * The last row reported through selecting in the current drag, so each row is reported once as
	 * it passes the center.
	 */
	private int lastSelecting = -1;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
	}

	public void setData(List<String> data) {
		this.data = data == null ? new ArrayList<String>() : data;
		// Any earlier selection is dropped and the first row becomes selected.
		selected = this.data.isEmpty() ? -1 : 0;
		invalidate();
	}

	public void setDefault(int index) {
		// Indexes out of range, including every index on an empty list, are ignored.
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	/**
	 * @return 选中的位置, -1 when there is nothing to pick
	 */
	public int getSelected() {
		return selected;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for SHOW_COUNT rows, but resolveSize respects an exact or smaller limit
		// from the parent.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * SHOW_COUNT, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on ACTION_DOWN means no more events of this gesture arrive.
		if (!enable || data.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				lastSelecting = selected;
				// Stops a scrolling parent from taking the vertical drag away.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Offset is measured from the DOWN point each time, not accumulated over MOVE
				// events.
				offset = event.getY() - downY;
				int moving = indexAtOffset();
				if (moving != lastSelecting) {
					lastSelecting = moving;
					if (onSelectListener != null) {
						onSelectListener.selecting(moving, data.get(moving));
					}
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				offset = event.getY() - downY;
				// The release position picks the row. offset then goes back to 0, so the list
				// snaps exactly onto that row without any fling.
				selected = indexAtOffset();
				offset = 0;
				invalidate();
				if (onSelectListener != null) {
					onSelectListener.endSelect(selected, data.get(selected));
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	// 拖动向下时选中上面的行
	private int indexAtOffset() {
		// With itemHeight 120 px, selected 5 and a 250 px downward drag, round(2.08) = 2 gives
		// index 3. The result is clamped to 0..size-1.
		int index = selected - Math.round(offset / itemHeight);
		return Math.max(0, Math.min(data.size() - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		paint.setColor(Color.parseColor("#dddddd"));
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);

		int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		float x;
		if (horizontal == Gravity.LEFT) {
			paint.setTextAlign(Paint.Align.LEFT);
			x = getPaddingLeft();
		} else if (horizontal == Gravity.RIGHT) {
			paint.setTextAlign(Paint.Align.RIGHT);
			x = getWidth() - getPaddingRight();
		} else {
			paint.setTextAlign(Paint.Align.CENTER);
			x = getWidth() / 2f;
		}

		int shown = indexAtOffsetOrNone();
		for (int i = 0; i < data.size(); i++) {
			// Each row is placed relative to selected and shifted by offset, so the whole column
			// follows the finger during a drag.
			float y = centerY + (i - selected) * itemHeight + offset;
			// Only rows within one row height of the view's top and bottom edges are drawn.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			boolean current = i == shown;
			paint.setTextSize(current ? selectedTextSize : textSize);
			paint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			// ascent is negative, so subtracting half of descent + ascent centers the glyphs
			// vertically on y.
			canvas.drawText(data.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	private int indexAtOffsetOrNone() {
		// On an empty list indexAtOffset clamps to 0, an index no row has. This helper returns -1
		// instead.
		return data.isEmpty() ? -1 : indexAtOffset();
	}
}
