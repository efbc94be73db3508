/*
 * watchShow ignores both IDs and only shows an alert tagged "tip", saying that the live streaming
 * part isn't done yet.
 */
package com.zalvonix.honey.frg;

import android.support.v4.app.FragmentActivity;

import com.zalvonix.honey.dialog.AlertDlg;

public final class LiveBridge {
	public static void watchShow(FragmentActivity act, String myId, String showerId){
        AlertDlg dlg = new AlertDlg();
        dlg.setActivity(act);
        dlg.setTitle("一跳就崩！")
        .setDesc("直播部分还没做好，不能跳过去。")
        .show(act.getSupportFragmentManager(), "tip");
	}
}
