/*
 * Prompts the user to fill in their basic profile, reusing ConfirmDialog with a fixed description
 * and confirm label set in the constructor. A static flag is set once the view is built and
 * cleared on dismiss. getIsDisplayed exposes it, so other code can tell whether the prompt is on
 * screen.
 */
package com.zalvonix.honey.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branero.app.baby.R;

/**
 * 提醒修改个人资料
 */
public class TipEditInfoDlg extends ConfirmDialog {
    /**
     * Static, so it is shared by every instance. It is true from onCreateView until onDismiss, and
     * at most one prompt is tracked.
     */
    private static boolean isDisplayed = false;

    public TipEditInfoDlg() {
        setDesc("你还没有填写基本资料，立刻完善，让更多的ta找到你");
        setSureLabel("立刻填写");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isDisplayed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        isDisplayed = true;
        // The confirm button's text is also set directly on the bound view, after the parent has
        // built it.
        TextView sure = (TextView) v.findViewById(R.id.dlgbtn_right);
        sure.setText("立刻填写");
        return v;
    }

    public static boolean getIsDisplayed() {
        return isDisplayed;
    }
}
