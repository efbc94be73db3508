/*
 * Login tests that start from MainActivity with nobody logged in and go through the login screen:
 * phone with captcha, account and password, WeChat with a banned and then a new account, and
 * Weibo. The static helpers here (loginScreen, click, dialog, tapDialog, type, waitForStart,
 * newUserScreens) are also used by NewUserTest. Started activities are taken in order with
 * nextActivity. After a login, tabsShow checks the five tabs and the IM login, and newUserScreens
 * checks the first-login screens.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.branero.app.baby.R;
import com.tencent.TIMManager;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.frg.personal.GuessULikeFrg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the program's start: phone, account, WeChat and Weibo (QQ: NewUserTest), through the app's screens. */
public class LoginTest extends AppTestBase {

    /** MainActivity with nobody logged in, and the LoginFrg screen it opens. */
    static ActivityController<NaviActivity> loginScreen(AppTestBase t) {
        // The next started intent after MainActivity is taken as the login screen and built into a
        // NaviActivity through setup.
        t.startMain();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NaviActivity> c = Robolectric.buildActivity(NaviActivity.class, login).setup();
        idle();
        assertTrue(t.hosted(c.get()) instanceof LoginFrg);
        return c;
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A tap; idling lets ButterKnife's click listeners take the next tap. */
    static void click(android.view.View v) {
        // performClick returns false when no click listener ran, so tapping a view without one
        // fails the test.
        assertTrue(v.performClick());
        idle();
    }

    static DialogFragment dialog(FragmentActivity a, String tag) {
        // Idling first lets a pending dialog transaction commit before the lookup.
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void tapDialog(Activity a, String tag, int button) {
        click(dialog((FragmentActivity) a, tag).getView().findViewById(button));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitForStart() {
        // peek leaves the intent in the queue, so nextActivity can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** After a login: the tabs show, with no login screen over them, and IM is logged in. */
    private void tabsShow(Activity loginAct) {
        waitForStart();
        assertTrue(loginAct.isFinishing());
        MainActivity main = (MainActivity) nextActivity();
        // All five tabs are expected, and no further started activity may follow.
        assertEquals(5, ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getTabCount());
        assertEquals(null, nextActivity());
        // The IM user name has to equal the app's uid as a string.
        waitFor(() -> String.valueOf(CurrentUser.getInstance().getUid()).equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void phoneLogin() {
        NaviActivity login = loginScreen(this).get();
        click(login, R.id.phone_loginRl);
        Activity phone = nextActivity();
        // A ten-digit number is rejected with a toast; the eleven-digit one below is accepted.
        type(phone, R.id.phoneNumber, "1380000000");
        click(phone, R.id.fetchCaptchaButton);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.phoneNumber, "13800000001");
        click(phone, R.id.fetchCaptchaButton);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())); // the answer is handled
        click(phone, R.id.loginButton);
        // Logging in without a captcha gives a toast instead of a request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The captcha is the one the server recorded for this number.
        type(phone, R.id.captchaNumber, server.sentCaptcha("13800000001"));
        click(phone, R.id.loginButton);
        tabsShow(phone);
        assertEquals(10001, CurrentUser.getInstance().getUid());
    }

    @Test
    public void accountLogin() {
        NaviActivity login = loginScreen(this).get();
        click(login, R.id.oversea_LoginRl);
        Activity acc = nextActivity();
        type(acc, R.id.edit_phone, "aqiang");
        type(acc, R.id.edit_password, "aq123456");
        click(acc, R.id.loginButton);
        tabsShow(acc);
        assertEquals(10002, CurrentUser.getInstance().getUid());
    }

    /** A new user: GuessULikeFrg over MainActivity (the last started comes first), the login screen closed. */
    static Activity[] newUserScreens(AppTestBase t, Activity loginAct) {
        waitForStart();
        assertTrue(loginAct.isFinishing());
        // The first-login screen is started last and so is taken first, before MainActivity.
        Activity guess = t.nextActivity();
        assertTrue(t.hosted((NaviActivity) guess) instanceof GuessULikeFrg);
        Activity main = t.nextActivity();
        assertTrue(main instanceof MainActivity);
        return new Activity[] {guess, main};
    }

    @Test
    public void weChatLoginAndBannedAccount() {
        ActivityController<NaviActivity> login = loginScreen(this);
        // The property is set before the first WeChat tap and cleared before the second, so the
        // two rounds log in with different openids.
        System.setProperty("wx.openid", "banned-openid");
        click(login.get(), R.id.wexin_loginRl);
        assertTrue(nextActivity().isFinishing()); // WeChat answered through wxapi.WXEntryActivity
        // Pausing and resuming the login screen makes it act on the WeChat answer.
        login.pause().resume();
        waitFor(() -> "你的账号已被封，请和客服人员联系。".equals(ShadowToast.getTextOfLatestToast()));
        // The banned account ends with a toast and with nobody logged in.
        assertTrue(!CurrentUser.getInstance().isLogin());
        System.clearProperty("wx.openid");
        click(login.get(), R.id.wexin_loginRl);
        // The second round's WeChat activity is popped without checks.
        nextActivity();
        login.pause().resume();
        newUserScreens(this, login.get());
        assertEquals("微信用户", AppHttpRequest.myuserinfo(1).object.getJSONObject("info").getString("nickname"));
        assertEquals(null, HoneyApp.getInstance().getWxResp()); // used once: a later LoginFrg does not log in by itself
    }

    @Test
    public void weiboLogin() {
        NaviActivity login = loginScreen(this).get();
        click(login, R.id.wb_loginRl);
        newUserScreens(this, login);
        assertEquals("微博用户", AppHttpRequest.myuserinfo(1).object.getJSONObject("info").getString("nickname"));
    }
}
