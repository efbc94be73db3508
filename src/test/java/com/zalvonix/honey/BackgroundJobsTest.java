/*
 * Checks the app's background work from its normal start: gift downloads, update checks, push
 * handling, live heartbeats, the out-of-room long pull, polling, adverts and sharing. Each test
 * drives screens through AppTestBase's helpers, then checks the backend's counters (calls,
 * heldPulls, cidOf) and Robolectric's records of started activities and services, notifications
 * and toasts. loginElsewhere() logs the same phone in again, and the token-error tests rely on it
 * to make the app's next request fail. The last test runs the greenDAO generator in a separate JVM
 * and checks its output files.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.mellabex.baby.AppSharedPrefs;
import com.mellabex.baby.OutLiveRoomService;
import com.mellabex.baby.TestActivity;
import com.zalvonix.honey.Service.HeartService;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.AdvertCenter;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.frg.personal.SettingFrg;
import com.zalvonix.honey.live.LiveRecderActivity;
import com.zalvonix.honey.receiver.ServiceReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background parts, each from the app's start with the stand-ins. */
public class BackgroundJobsTest extends AppTestBase {

    private static final String PHONE = "13800000001";
    /**
     * An instance field, so each test gets the application Robolectric created for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the same phone in "elsewhere": the token the app holds goes stale. */
    private void loginElsewhere() {
        // sms must come first, because mobilelogin uses the captcha the backend recorded for that
        // phone. Both results are discarded.
        AppHttpRequest.sms(PHONE, null);
        AppHttpRequest.mobilelogin(PHONE, server.sentCaptcha(PHONE), 0, null);
    }

    private static View tab(Activity main, int idx) {
        // The click switches the tab. idle() then lets the fragment transaction commit, so the
        // returned container already holds that tab's fragment.
        View tab = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(idx);
        tab.performClick();
        idle();
        return main.findViewById(R.id.realtabcontent);
    }

    private static DialogFragment dialog(FragmentActivity act, String tag) {
        // Returns once the tagged fragment is added, even before it has a view. The cast assumes
        // the tag names a DialogFragment.
        waitFor(() -> act.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void giftCatalogueIsFetchedOnceAnHour() {
        // The gift files are fetched from fixed hosts, so the JVM proxy is pointed at the backend
        // to serve them.
        proxyTo(server);
        startMain();
        // The stored gift version changes only after the catalogue download completes, so it marks
        // the end of the fetch.
        waitFor(() -> AppSharedPrefs.getGiftVersion() == 3);
        assertEquals(5, GiftManager.getGifts().size());
        assertTrue(new File(GiftManager.getPngLocalPathById("10001")).isFile());
        assertTrue(new File(GiftManager.getGifLocalPathById("10005")).isFile());
        // A second start right after the first must not fetch the catalogue again: the backend
        // still counts one call.
        startMain();
        assertEquals(1, server.calls("Gift.giftdata"));
    }

    @Test
    public void updateCheckManualThenAutomaticDownloadsAndOffersTheInstall() {
        loginAs(PHONE);
        NaviActivity settings = open(SettingFrg.class, null);
        settings.findViewById(R.id.relative_checkupdate).performClick();
        // The manual check, made before any release exists, shows the already-latest dialog.
        assertTrue(texts(dialog(settings, "newestDialog").getView()).contains("您当前已经是最新版本"));

        // Publishes a newer release on the backend, so the next automatic check offers it.
        server.release("2.1.898", 2, "新版本上线");
        // The window focus change is the step after which the test expects the update
        // confirmation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        DialogFragment confirm = dialog(main, "updateConfirm");
        assertTrue(texts(confirm.getView()).contains("新版本上线"));
        confirm.getView().findViewById(R.id.dlgbtn_right).performClick();
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded package is stored under update/ as <version>.apk and must exist before
        // the install is offered.
        assertTrue(new File(install[0].getData().getPath()).getPath().endsWith("update/2.1.898.apk"));
        assertTrue(new File(install[0].getData().getPath()).isFile());
    }

    @Test
    public void pushClientIdIsUploadedAndAPayloadNotifies() {
        loginAs(PHONE);
        startMain();
        final String cid = AppSharedPrefs.getCid();
        // cid is read once before waiting. The wait ends when the backend holds that same id for
        // the logged-in uid.
        waitFor(() -> cid != null && cid.equals(server.cidOf(CurrentUser.getInstance().getUid())));

        // The push action string is built from the app's package, so the broadcasts reach the
        // app's push receiver.
        String action = "com.igexin.sdk.action." + app.getPackageName();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // The second broadcast carries action 10001 and a JSON payload as bytes. Its title becomes
        // the notification's title.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("action", 10001)
                .putExtra("payload", "{\"title\":\"小美\",\"msg\":\"给你发了一条消息\"}".getBytes(StandardCharsets.UTF_8)));
        idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("小美", shadowOf(n).getContentTitle());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ServiceReceiver.APP_RECEIVER)));
    }

    @Test
    public void liveHeartbeatEveryThreeSeconds() {
        loginAs(PHONE);
        String roomid = AppHttpRequest.startLive().object.getJSONObject("info").getString("roomid");
        Intent live = new Intent(app, LiveRecderActivity.class).putExtra("roomnum", roomid)
                .putExtra("selfIdentifier", CurrentUser.getInstance().getUid()).putExtra("livStream", "{}");
        LiveRecderActivity act = Robolectric.buildActivity(LiveRecderActivity.class, live).setup().get();
        // A bound connection shows the live screen asked for its heartbeat service. Robolectric
        // does not run that service, so the test builds and binds it itself.
        waitFor(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());
        ServiceController<HeartService> heart = Robolectric.buildService(HeartService.class,
                new Intent(act, HeartService.class).putExtra("roomid", roomid)).create();
        heart.bind();
        long start = System.currentTimeMillis();
        // Waits for three heartbeats with the service's state back at 0.
        waitFor(() -> server.calls("Live.heartbeat") >= 3 && heart.get().state() == 0);
        // At one beat every 3 s, starting at bind, the third beat falls near 6 s. The 5500 ms
        // floor leaves 500 ms of slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 5500);
        // Destroying the service ends its loop, so AppTestBase's check for running threads passes.
        heart.destroy();
    }

    @Test
    public void outOfRoomLongPullReturnsToLoginOnATokenError() {
        loginAs(PHONE);
        startMain();
        final Intent[] svc = new Intent[1];
        // Robolectric only records the service start, so the test creates the service from that
        // recorded intent.
        waitFor(() -> (svc[0] = shadowOf(app).getNextStartedService()) != null);
        ServiceController<OutLiveRoomService> pull = Robolectric.buildService(OutLiveRoomService.class, svc[0]).create();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // The held pull shows the long pull is waiting at the backend before the token is
        // invalidated.
        waitFor(() -> server.heldPulls() == 1); // the pull waits at the stand-in

        loginElsewhere();
        // The pull's next answer carries the token error, and the service stops itself in
        // response.
        waitFor(() -> shadowOf(pull.get()).isStoppedBySelf());
        idle();
        assertEquals("您的帐号已在其他设备上登录,请重新登陆", ShadowToast.getTextOfLatestToast());
        // The app sends the user back to a NaviActivity hosting LoginFrg.
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof LoginFrg);
        assertTrue(server.calls("Chat.longpull") >= 1);
    }

    @Test
    public void barragePollSessionsAndAdverts() {
        loginAs(PHONE);
        MainActivity main = startMain();
        TextView barrage = main.findViewById(R.id.barrage);
        waitFor(() -> barrage.getVisibility() == View.VISIBLE);
        assertTrue(barrage.getText().toString().contains("欢迎来到直播间"));
        waitFor(() -> server.calls("Poll.poll") >= 1);
        waitFor(() -> !GlobalBeans.getSelf().getSessionManager().getMySessions().isEmpty());
        // A new AdvertCenter with its own executor reads what is already stored, so a non-null
        // splash means the splash download finished.
        waitFor(() -> new AdvertCenter(app, Executors.newSingleThreadExecutor()).getCompletedSplash() != null);

        // Tab 3's activities entry shows the advert dialog.
        tab(main, 3).findViewById(R.id.home_page_activities).performClick();
        dialog(main, "advert");
    }

    @Test
    public void shareFromMyAccount() {
        loginAs(PHONE);
        MainActivity main = startMain();
        // Tab 4 is the personal tab. Its account row starts a NaviActivity, which nextActivity
        // builds.
        tab(main, 4).findViewById(R.id.frg_personal_relativeAccount).performClick();
        NaviActivity account = (NaviActivity) nextActivity();
        account.findViewById(R.id.btn_share).performClick();
        // The first channel of the share dialog, the same one BabyGameTest uses, ends in the
        // success toast.
        dialog(account, "share").getView().findViewById(R.id.wxRl).performClick();
        idle();
        assertEquals("WEIXIN 分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testScreenFromPersonalReturnsToLoginOnATokenError() {
        loginAs(PHONE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tab(main.get(), 4).findViewById(R.id.frg_personal_test).performClick();
        // Main is paused as it would be when the test screen covers it.
        main.pause();
        Activity test = nextActivity();
        assertTrue(test instanceof TestActivity);

        loginElsewhere();
        // This button sends a request with the stale token, and the error starts the login screen.
        test.findViewById(R.id.randomRecommendBt).performClick();
        final Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Only the started intent is checked: it names LoginFrg as NaviActivity's fragment.
        assertEquals(LoginFrg.class.getName(), login[0].getStringExtra("fragment_name"));
    }

    @Test
    public void greendaoGeneratorWritesTheChatDaos() throws Exception {
        File dir = Files.createTempDirectory("greendao").toFile();
        File out = new File(dir, "src/main/java");
        assertTrue(out.mkdirs());
        // Prefers the Surefire test class path when set and falls back to the JVM's own, so the
        // child JVM can load the generator.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // The temporary directory is the child's working directory. The asserts expect the
        // generated sources under its src/main/java, created above.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                "jckj.baby.GreendaoManager").directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "generator.log")).start();
        // waitFor returns false on timeout, so a generator still running after 60 s fails the
        // test.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        File chatdb = new File(out, "com/zalvonix/honey/chatdb");
        for (String f : new String[]{"ChatMsgDao.java", "ChatSimpleMsgDao.java", "DaoMaster.java", "DaoSession.java"}) {
            assertTrue(f, new File(chatdb, f).isFile());
        }
        // The simple-message DAO must expose the owner uid property.
        assertTrue(new String(Files.readAllBytes(new File(chatdb, "ChatSimpleMsgDao.java").toPath()),
                StandardCharsets.UTF_8).contains("Owneruid"));
    }
}
