/*
 * Confirmation dialog preset with a prompt to bind a phone number and a matching confirm label.
 */
package com.zalvonix.honey.dialog;

public class BindPhoneDlg extends ConfirmDialog {
    public BindPhoneDlg() {
        setDesc("你还没有绑定手机号码，立刻绑定");
        setSureLabel("立刻绑定");
    }
}
