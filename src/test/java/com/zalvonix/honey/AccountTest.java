/*
 * Runs the real activities against a test server. Each test sets up a logged-in user, then walks
 * the screens by clicking, tapping dialog buttons and typing. It then checks the user state, the
 * toasts, the server's stored data and the next started activity. Each step that depends on a
 * network reply waits on a condition first, so the next action and the assertions only run after
 * that reply has been handled.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TabWidget;

import com.branero.app.baby.R;
import com.tencent.TIMManager;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.auth.BindPhoneFrg;
import com.zalvonix.honey.frg.auth.LoginFrg;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.zalvonix.honey.LoginTest.click;
import static com.zalvonix.honey.LoginTest.tapDialog;
import static com.zalvonix.honey.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The logged-in account: binding a phone, logging out, and a token error that returns to LoginFrg. */
public class AccountTest extends AppTestBase {

    @Test
    public void newUserBindsAPhoneWhenStartingALive() {
        // The uid and token from this login reply are stored in CurrentUser, so the app starts as
        // this account.
        Result r = AppHttpRequest.thirdlogins("qq", "new-openid", "t", "", "新人", 0);
        CurrentUser.getInstance().setUid(r.object.getJSONObject("info").getIntValue("uid"))
                .setToken(r.object.getJSONObject("info").getString("token"));
        MainActivity main = startMain();
        click(main, R.id.homeOnShow);
        tapDialog(main, "publish", R.id.pop_btn_video);
        Activity ready = nextActivity();
        click(ready, R.id.startBt);
        // Starting the live shows a dialog tagged bindphone, and its right button opens the bind
        // screen.
        waitFor(() -> ((FragmentActivity) ready).getSupportFragmentManager().findFragmentByTag("bindphone") != null);
        tapDialog(ready, "bindphone", R.id.dlgbtn_right);
        NaviActivity bind = (NaviActivity) nextActivity();
        assertTrue(hosted(bind) instanceof BindPhoneFrg);

        type(bind, R.id.phoneNumber, "13900000009");
        click(bind, R.id.fetchCaptchaButton);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())); // the answer is handled
        // The captcha is read from what the server recorded as sent to this number.
        type(bind, R.id.captchaNumber, server.sentCaptcha("13900000009"));
        click(bind, R.id.bindButton);
        waitFor(() -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // mobile_certification 1 in the server's user info shows the binding was stored, not just
        // announced by the toast.
        assertEquals(1, AppHttpRequest.myuserinfo(1).object.getJSONObject("info").getIntValue("mobile_certification"));
    }

    @Test
    public void logOutFromSettings() {
        loginAs("13800000001");
        MainActivity main = startMain();
        // Waits until the IM login for the account has finished, so logging out has a session to
        // end.
        waitFor(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        // Tab index 4 is the one that shows the profile name.
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4));
        waitFor(() -> texts(main.findViewById(R.id.personal_name)).contains("小美")); // the tab's profile load is done
        click(main, R.id.frg_personal_relativeSetting);
        NaviActivity setting = (NaviActivity) nextActivity();
        click(setting, R.id.btn_log_off);
        tapDialog(setting, "Exit", R.id.dlgbtn_right);

        assertFalse(CurrentUser.getInstance().isLogin());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertTrue(setting.isFinishing());
        assertTrue(texts(main.findViewById(R.id.personal_name)).contains("未登录"));
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof LoginFrg);
        // The login screen is the only activity started after settings.
        assertEquals(null, nextActivity());
    }

    @Test
    public void tokenErrorReturnsToLoginFrg() {
        loginAs("13800000001");
        MainActivity main = startMain();
        waitFor(() -> "小美".equals(CurrentUser.getInstance().getUserInfo().getNickname()));
        // Logging the same number in again through the API stands for a login on another device,
        // which makes the app's stored session out of date.
        AppHttpRequest.sms("13800000001", null); // the same account logs in on another device
        AppHttpRequest.mobilelogin("13800000001", server.sentCaptcha("13800000001"), 0, null);

        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4)); // the "me" tab loads the profile
        // The stale session only shows up on the next request, here the profile load, which
        // produces this toast and opens LoginFrg.
        waitFor(() -> "您的帐号已在其他设备上登录,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof LoginFrg);
    }
}
