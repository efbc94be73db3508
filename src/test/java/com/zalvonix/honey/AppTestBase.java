package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellabex.baby.OutLiveRoomLongPull;
import com.mellabex.baby.OutLiveRoomMessageCenter;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.TitleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in per test, the app started from its launcher, and
 * helpers to follow the screens the app opens and to wait for its background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start();
        CurrentUser.getInstance().logout();
        new com.zalvonix.honey.live.control.im_ctrl.TIMCtrl(RuntimeEnvironment.getApplication()).imStop();
        // the app's holder starts its background calls at once: start it again now that the backend runs
        GlobalBeans.getSelf().onTerminate();
        GlobalBeans.getSelf();
        // the app's singletons outlive a test: no long pull or observer of an earlier test goes on
        OutLiveRoomLongPull.getInstance().stop();
        Field observers = OutLiveRoomMessageCenter.class.getDeclaredField("instance");
        observers.setAccessible(true);
        observers.set(null, null);
    }

    @After
    public void stopBackend() {
        idle(); // runs what the last click posted, e.g. ButterKnife's re-enabling of clicks
        GlobalBeans.getSelf().onTerminate();
        server.stop();
    }

    /** Logs a seeded user in the way the login screens do: phone, captcha, then the stored uid/token/tlssig. */
    protected void loginAs(String mobile) {
        assertTrue(AppHttpRequest.sms(mobile, null) != null);
        Result r = AppHttpRequest.mobilelogin(mobile, server.sentCaptcha(mobile), 0, null);
        com.alibaba.fastjson.JSONObject info = r.object.getJSONObject("info");
        CurrentUser.getInstance().setUid(info.getIntValue("uid")).setToken(info.getString("token"));
        CurrentUser.getInstance().setTlssig(info.getString("tlssig"));
    }

    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The next activity the app started, created and resumed; null when it started none. */
    protected Activity nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity act = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return act;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen the way the app does (ActivitySwitcher: NaviActivity with "fragment_name"). */
    protected NaviActivity open(Class<? extends TitleFragment> frg, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra("fragment_name", frg.getName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        NaviActivity act = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        idle();
        return act;
    }

    /** The TitleFragment a NaviActivity hosts. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T hosted(FragmentActivity act) {
        return (T) act.getSupportFragmentManager().findFragmentById(com.branero.app.baby.R.id.navi_content);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background calls answer on other threads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** All visible texts under a view, one per line: what a person reads on the screen. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
