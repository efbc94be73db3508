/*
 * Null-tolerant helpers that set text or images on views only when the inputs are usable, and turn
 * boxed values or strings into primitives that fall back to 0 or false instead of throwing.
 */
package com.zalvonix.honey.util;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类型安全的方法
 */
public class TypeSafer {

	/**
	 * A null string clears the view to empty text, while textNotNull leaves the old text in place.
	 */
	public static void text(TextView tv, String txt) {
		if (tv != null) {
			tv.setText(txt == null ? "" : txt);
		}
	}

	public static void textNotNull(TextView tv, String txt) {
		if (tv != null && txt != null) {
			tv.setText(txt);
		}
	}

	public static int getInt(Integer integer) {
		return integer != null ? integer : 0;
	}

	public static boolean getBoolean(Boolean b) {
		return b != null && b;
	}

	public static void image(ImageView iv, Bitmap bitmap) {
		if (iv != null && bitmap != null && !bitmap.isRecycled()) {
			iv.setImageBitmap(bitmap);
		}
	}

	public static int parseInt(String strValue) {
		int code = 0;
		if (strValue != null && !strValue.isEmpty()) {
			Integer IntValue = null;
			try {
				// Any parse failure, such as "12a", is swallowed, so IntValue stays null and
				// getInt turns it into 0.
				IntValue = Integer.parseInt(strValue);
			} catch (Exception e) {
			}
			code = TypeSafer.getInt(IntValue);
		}
		return code;
	}

	public static float parseFloat(String strValue) {
		float code = 0;
		if (strValue != null && !strValue.isEmpty()) {
			Float value = null;
			try {
				value = Float.parseFloat(strValue);
			} catch (Exception e) {
			}
			if(value != null){
				code = value;
			}
		}
		return code;
	}
}
