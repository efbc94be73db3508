package com.mellabex.baby;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.branero.app.baby.R;

/**
 * 提示框 with a message and one confirm button that closes it.
 */
public class LiveEndConfirmDlg extends Dialog {
	private String desc;

	/**
	 * @param theme the dialog theme, 0 for the default one
	 */
	public LiveEndConfirmDlg(Activity activity, int theme) {
		super(activity, theme);
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_alert);
		findViewById(R.id.dlg_title).setVisibility(View.GONE);
		((TextView) findViewById(R.id.dlg_desc)).setText(desc);
		findViewById(R.id.dlgbtn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
