package com.zalvonix.honey.dialog;

import android.os.Bundle;

/**
 * 确认提现账户: shows the Alipay account and real name passed as arguments ("aliaccount",
 * "aliname") before they are saved.
 */
public class WithdrawHintDialog extends ConfirmDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setDesc(String.format("请确认提现账户信息\n支付宝账号：%s\n真实姓名：%s",
                    args.getString("aliaccount"), args.getString("aliname")));
        }
    }
}
