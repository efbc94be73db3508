package com.zalvonix.honey.frg.auth;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.regex.Pattern;

/**
 * Base of the login and phone-binding screens: checks the phone number and captcha typed in,
 * keeps the accepted ones in phone and captcha, and announces a finished login.
 */
public class BaseAuthFrg extends TitleFragment {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CAPTCHA = Pattern.compile("^\\d{4,6}$");

    protected String phone;
    protected String captcha;

    /**
     * An 11-digit mainland mobile number starting with 1. On success it is kept in phone;
     * otherwise a toast says what is wrong.
     */
    protected boolean checkPhone(String number) {
        if (StringUtil.isEmpty(number)) {
            ToastUtil.show(R.string.phone_number_cant_empty);
            return false;
        }
        if (!PHONE.matcher(number).matches()) {
            ToastUtil.show("请输入正确的手机号");
            return false;
        }
        phone = number;
        return true;
    }

    /**
     * A code of 4 to 6 digits. On success it is kept in captcha.
     */
    protected boolean checkCaptcha(String code) {
        if (StringUtil.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return false;
        }
        if (!CAPTCHA.matcher(code).matches()) {
            ToastUtil.show("验证码格式不正确");
            return false;
        }
        captcha = code;
        return true;
    }

    protected void showProgressDialog(int titleId, int messageId) {
        showProgressDialog(getString(titleId), getString(messageId));
    }

    /**
     * Called once uid, token and tlssig are stored: tells the listeners (main tabs, me page).
     */
    protected void onLogin() {
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_LOGIN);
    }
}
