/*
 * A Dialog that passes the back key to its owning Activity instead of closing, and resizes its
 * window for the soft keyboard.
 */
package com.zalvonix.honey.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

public class NotCancelableDialog extends Dialog {
	
	private static final String TAG = "NotCancelableDialog";
	private Activity mContext;

	public NotCancelableDialog(Context context, int theme) {
		super(context, theme);
		// The cast requires an Activity; any other Context fails here with a ClassCastException.
		mContext = (Activity) context;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// 返回键不关闭对话框，交给所在的Activity处理
	@Override
	public void onBackPressed() {
		Log.i(TAG, "点击返回键");
		// super.onBackPressed is not called, so the dialog stays open unless the Activity
		// dismisses it.
		mContext.onBackPressed();
	}

}
