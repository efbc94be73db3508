package com.zalvonix.honey;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellabex.baby.ChatSimpleMsgManager;
import com.mellabex.baby.LocationManager;
import com.mellabex.baby.MultipleDownloadTaskManager;
import com.mellabex.baby.OutLiveRoomLongPull;
import com.mellabex.baby.OutLiveRoomMessageCenter;
import com.mellabex.baby.SingleDownloadTaskManager;
import com.mellabex.baby.UpdateManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.AdvertCenter;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.live.control.im_ctrl.TIMCtrl;
import com.zalvonix.honey.receiver.ServiceReceiver;
import com.zalvonix.honey.util.DBHelper;
import com.zalvonix.honey.util.ToastUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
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

    private Properties properties;
    private final List<Activity> screens = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();
    private final Set<Activity> resumed = new HashSet<>();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start();
        properties = (Properties) System.getProperties().clone();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Screens());
        // the app's holder starts its background calls at once: start it again now that the backend runs
        GlobalBeans.getSelf().onTerminate();
        GlobalBeans.getSelf();
    }

    /**
     * Ends the test as the app would end: its screens are destroyed (what they started stops), its
     * background calls end before the next test's backend runs, the system properties it set are
     * undone, and the singletons that outlive a test (the app's, the IM stand-in's) start afresh.
     */
    @After
    public void stopBackend() throws Exception {
        try {
            idle(); // runs what the last click posted, e.g. ButterKnife's re-enabling of clicks
            Instrumentation in = InstrumentationRegistry.getInstrumentation();
            for (int i = screens.size() - 1; i >= 0; i--) {
                Activity a = screens.get(i);
                if (resumed.contains(a)) {
                    in.callActivityOnPause(a);
                }
                if (started.contains(a)) {
                    in.callActivityOnStop(a);
                }
                in.callActivityOnDestroy(a);
            }
            idle();
        } finally {
            OutLiveRoomLongPull.getInstance().stop();
            GlobalBeans.getSelf().onTerminate();
            server.stop();
            for (long end = System.currentTimeMillis() + 10000; !busyThreads().isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            Map<Thread, String> busy = busyThreads();
            System.setProperties(properties);
            resetSingletons();
            assertTrue("still running: " + busy.values(), busy.isEmpty());
        }
    }

    private static void resetSingletons() throws Exception {
        new TIMCtrl(RuntimeEnvironment.getApplication()).imStop();
        TIMManager im = TIMManager.getInstance();
        ((Collection<?>) field(TIMManager.class, "msgListeners").get(im)).clear();
        ((Map<?, ?>) field(TIMManager.class, "conversations").get(im)).clear();
        field(TIMManager.class, "connListener").set(im, null);
        field(TIMManager.class, "userStatusListener").set(im, null);
        ((Collection<?>) field(TIMGroupManager.class, "joined").get(TIMGroupManager.getInstance())).clear();
        ToastUtil.cancel();
        for (Class<?> c : new Class<?>[]{CurrentUser.class, DBHelper.class, OutLiveRoomLongPull.class, OutLiveRoomMessageCenter.class,
                ChatSimpleMsgManager.class, LocationManager.class, MultipleDownloadTaskManager.class, SingleDownloadTaskManager.class,
                UpdateManager.class}) {
            field(c, "instance").set(null, null);
        }
        field(DBHelper.class, "daoSession").set(null, null);
        field(DBHelper.class, "mContext").set(null, null);
        field(ChatListHelper.class, "db").set(null, null);
        field(ServiceReceiver.class, "mInstance").set(null, null);
        field(AdvertCenter.class, "dir").set(null, null);
    }

    /**
     * The threads other than the test's own that run the app's code, each with the app's frame it is in. A
     * loop that sleeps between rounds is woken: the screen or pull that ran it has ended, so it ends too.
     */
    private static Map<Thread, String> busyThreads() {
        Map<Thread, String> busy = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = t.getValue();
            for (StackTraceElement e : stack) {
                if (t.getKey() != Thread.currentThread() && e.getClassName().matches("com\\.(zalvonix|mellabex)\\..*")) {
                    busy.put(t.getKey(), t.getKey().getName() + " at " + e);
                    if (stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().equals("sleep")) {
                        t.getKey().interrupt();
                    }
                    break;
                }
            }
        }
        return busy;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Follows the test's activities through their lives. */
    private class Screens implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { screens.add(a); }
        public void onActivityStarted(Activity a) { started.add(a); }
        public void onActivityResumed(Activity a) { resumed.add(a); }
        public void onActivityPaused(Activity a) { resumed.remove(a); }
        public void onActivityStopped(Activity a) { started.remove(a); }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { screens.remove(a); }
    }

    /** Logs a seeded user in the way the login screens do: phone, captcha, then the stored uid/token/tlssig. */
    protected void loginAs(String mobile) {
        assertTrue(AppHttpRequest.sms(mobile, null) != null);
        Result r = AppHttpRequest.mobilelogin(mobile, server.sentCaptcha(mobile), 0, null);
        com.alibaba.fastjson.JSONObject info = r.object.getJSONObject("info");
        CurrentUser.getInstance().setUid(info.getIntValue("uid")).setToken(info.getString("token"));
        CurrentUser.getInstance().setTlssig(info.getString("tlssig"));
    }

    /** Points the JVM's proxy at the stand-in, which serves the app's fixed picture and gift hosts. */
    protected static void proxyTo(BackendServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.getBaseUrl()).getPort()));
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
