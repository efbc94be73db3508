/*
 * A confirm dialog preset with a not-enough-gold message and a recharge-now button label.
 */
package com.zalvonix.honey.dialog;

/**
 * Recharge dialog
 */
public class NotEnoughGlodDlg extends ConfirmDialog {
    public NotEnoughGlodDlg(){
        setDesc("金币不足，请充值");
        setSureLabel("立即充值");
    }
}
