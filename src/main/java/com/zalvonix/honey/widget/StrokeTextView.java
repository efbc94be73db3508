package com.zalvonix.honey.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字: a white outline is drawn under the text, which is then drawn in its own color.
 */
public class StrokeTextView extends TextView {
	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout != null) {
			TextPaint paint = getPaint();
			canvas.save();
			canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(getTextSize() / 6);
			paint.setColor(Color.WHITE);
			layout.draw(canvas);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			canvas.restore();
		}
		// TextView sets the paint back to the text color before drawing
		super.onDraw(canvas);
	}
}
