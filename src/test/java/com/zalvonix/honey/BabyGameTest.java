/*
 * Drives the baby-care, couple, map-fight and discover screens against the backend that
 * AppTestBase starts, with a seeded phone logged in first in each test. Screens come from open(),
 * from nextActivity() or, for intents the app merely started, from started(). Dialogs are reached
 * through dlg(), which waits until the tagged fragment has a view. A step that decodes a GIF runs
 * inside gifFails(), which requires the failure to come from the GIF library, so each test goes on
 * from the state the screen reached before decoding.
 */
package com.zalvonix.honey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.ActivityWatcher;
import com.zalvonix.honey.biz.GiveBirthManager;
import com.zalvonix.honey.biz.Locator;
import com.zalvonix.honey.dialog.CombatDlg;
import com.zalvonix.honey.frg.game.GifFrg;
import com.zalvonix.honey.frg.game.MapFrg;
import com.zalvonix.honey.frg.main.DiscoverFrg;
import com.zalvonix.honey.frg.personal.CoupleFrg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby game and the map game. GifDrawable's native decoder cannot load on a JVM, so each step that
 * decodes a GIF ends there (gifFails); the tests go on around it.
 */
public class BabyGameTest extends AppTestBase {

    @Test
    public void babyCare_buyingWithoutShellsLeadsToTheShellExchange() {
        loginAs("13800000003"); // Lily: 乐乐 is fed, no shells, 50 gold
        Bundle args = new Bundle();
        args.putString("baby_uuid", "baby2");
        args.putString("baby_info", "{\"name\":\"乐乐\",\"level\":\"2\",\"IQ\":\"60\"}");
        // waitFor(() -> false) keeps idling the main looper until the fed-state GIF decode throws.
        // gifFails checks only the thrown object's own trace, and waitFor wraps any Exception in
        // an AssertionError. So only a Throwable that is not an Exception reaches gifFails with
        // the library's frames on its trace. If no GIF is decoded, waitFor's 10 s timeout error is
        // rethrown instead.
        gifFails(() -> {
            open(GifFrg.class, args);
            waitFor(() -> false); // fed: the await GIF
        });
        // The GIF failure aborts open() before it returns, so the baby screen is taken from the
        // app's own activity tracker.
        FragmentActivity baby = ActivityWatcher.curAct();
        assertTrue(texts(baby.getWindow().getDecorView()).contains("乐乐"));

        // The tool button leads through two tagged dialogs, confirmDialog and then exchange, each
        // accepted with its right button. The seeded user has no shells, so the shell toast
        // follows.
        baby.findViewById(R.id.baby_scene_tool).performClick();
        dlg(baby, "confirmDialog").findViewById(R.id.dlgbtn_right).performClick();
        dlg(baby, "exchange").findViewById(R.id.dlgbtn_right).performClick();
        assertEquals("贝壳不足", ShadowToast.getTextOfLatestToast());

        // The shortage also starts the shell-exchange NaviActivity, which nextActivity builds from
        // the recorded intent.
        NaviActivity shells = (NaviActivity) nextActivity();
        // The count is loaded in the background, so the test waits until the backend's zero is
        // shown before exchanging.
        waitFor(() -> "0".equals(((TextView) shells.findViewById(R.id.treasure_number)).getText().toString()));
        shells.findViewById(R.id.cell_exchange_button).performClick();
        dlg(shells, "confirm").findViewById(R.id.dlgbtn_right).performClick();
        // Exchanging then fails on gold, since the seed gives this user too little gold for the
        // exchange.
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couple_birthRequestPregnancyDetailAndNamingTheBaby() {
        loginAs("13800000003"); // expecting with 10001 (due today) and with 10002 (12 days left)
        NaviActivity couple = open(CoupleFrg.class, null);
        ListView list = couple.findViewById(R.id.frg_couple_list);
        waitFor(() -> list.getAdapter() != null);
        // The row must be laid out because the click is made on a list child, not on a detached
        // row view.
        waitFor(() -> list.getChildCount() > 0); // a shown row: ButterKnife's click re-enables through its view
        list.getChildAt(0).findViewById(R.id.btn_chat).performClick(); // the chat is with that row's partner
        // started() idles first so the intent posted by the click is recorded, then takes it from
        // the application shadow.
        assertEquals(10001, started().getIntExtra("uid", 0));

        // row() builds a fresh row through the adapter. On row 1 the detail button shows the
        // pregnancy detail dialog; on row 0 it sends the birth request.
        row(list, 1).findViewById(R.id.text_detail).performClick();
        assertTrue(texts(dlg(couple, "GravidaDetailDlg")).contains("孕妇心情"));
        row(list, 0).findViewById(R.id.text_detail).performClick();
        waitFor(() -> "产子请求已发出".equals(ShadowToast.getTextOfLatestToast()));

        // Called directly with partner 10001 to bring up the naming dialog under the babyDlg tag.
        GiveBirthManager.nameBaby(10001);
        View naming = dlg(couple, "babyDlg");
        ((EditText) naming.findViewById(R.id.baby_name)).setText("小宝");
        // Confirming submits the name and then decodes the GifDlg. The submission toast is still
        // awaited after the GIF failure.
        gifFails(() -> naming.findViewById(R.id.baby_confirm).performClick()); // then the GifDlg
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // A newly opened couple list reloads from the backend, so row 0 shows the saved name.
        ListView again = open(CoupleFrg.class, null).findViewById(R.id.frg_couple_list);
        waitFor(() -> again.getAdapter() != null);
        assertEquals("小宝", ((TextView) row(again, 0).findViewById(R.id.text_baby_name)).getText().toString());
    }

    @Test
    public void mapGame_fightFromTheMapAndFromTheWarSituation() throws Exception {
        // Lets the location fix be delivered so Locator.getCoordinate() has a value.
        idle(); // the location stand-in's fix
        Locator.Coordinate2D me = Locator.getCoordinate();
        File cloud = File.createTempFile("cloud", ".json");
        cloud.deleteOnExit();
        // The file holds one nearby user, uid 10003, placed exactly at the device's own
        // coordinate.
        Files.write(cloud.toPath(), String.format("[{\"latitude\":%s,\"longitude\":%s,\"user_uuid\":\"10003\","
                + "\"nickname\":\"Lily\",\"avatar\":\"\",\"sex\":\"0\",\"has_baby\":\"1\"}]", me.latitude, me.longitude)
                .getBytes(StandardCharsets.UTF_8));
        // The property points the map search at the file. AppTestBase restores the system
        // properties after the test.
        System.setProperty("amap.cloud", cloud.getPath());
        loginAs("13800000001"); // 豆豆 against Lily's 乐乐, next to me

        NaviActivity map = open(MapFrg.class, null);
        View mapView = map.findViewById(R.id.on_battle_map_view);
        // An up event at the view's centre is the tap the test uses to pick the opponent placed at
        // the user's location.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        // The first fight shows three fights left. After it, the war-situation path expects two,
        // one fewer.
        fight(map, "3次");

        map.findViewById(R.id.navi_right_txt).performClick();
        NaviActivity war = (NaviActivity) nextActivity();
        ListView list = war.findViewById(R.id.war_situation_list);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(texts(row(list, 0)).contains("Lily"));
        // Tapping the war-situation row opens the same VS dialog as the map tap.
        list.performItemClick(row(list, 0), 0, 0);
        fight(war, "2次");

        // The fight ends after its GIFs: the result as CombatDlg reports it when they have played.
        Field result = CombatDlg.class.getDeclaredField("combatResult");
        // The GIFs never finish here, so the test reaches CombatDlg's private result callback and
        // calls it as the end of the fight would. The "10" passed in appears as "+10" in the
        // result dialog.
        result.setAccessible(true);
        ((CombatDlg.CombatResult) result.get(war.getSupportFragmentManager().findFragmentByTag("CombatDlg")))
                .combatResult("5", "10", true);
        View shown = dlg(war, "CombatResultDlg");
        assertTrue(texts(shown).contains("+10"));
        // Sharing goes from the result dialog to the share dialog's first channel, whose success
        // toast ends the test.
        shown.findViewById(R.id.combat_result_share).performClick();
        dlg(war, "share").findViewById(R.id.wxRl).performClick();
        waitFor(() -> "WEIXIN 分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void discover_bannersAndEntries() {
        loginAs("13800000001");
        NaviActivity discover = open(DiscoverFrg.class, null);
        ViewPager pager = discover.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // The pager holds one page per banner the backend returns, four here.
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        idle();
        // Per the assert, clicking the pager's first child opens the banner for the current item
        // 2.
        pager.getChildAt(0).performClick(); // a page opens the banner shown
        assertEquals("http://www.site.example/webapp/activity3.html", started().getStringExtra("key_uri"));

        // Each entry only starts an intent, so started() is enough to check its target without
        // building the screen.
        discover.findViewById(R.id.relative_map_game).performClick();
        assertEquals(MapFrg.class.getName(), started().getStringExtra("fragment_name"));
        discover.findViewById(R.id.relative_anchor).performClick();
        assertEquals(1, started().getIntExtra("defaultitem", 0));
    }

    /** In the VS dialog: my baby with its fights left and the opponent, then play, up to the fight's GIFs. */
    private static void fight(FragmentActivity act, String fightsLeft) {
        View vs = dlg(act, "MapVSDlg");
        // The dialog fills in both babies' names and the fight count in the background, so all
        // three texts are awaited together.
        waitFor(() -> texts(vs).contains("豆豆") && texts(vs).contains("Lily") && texts(vs).contains(fightsLeft));
        ImageView mine = vs.findViewById(R.id.my_baby_layout).findViewById(R.id.baby_portrait);
        assertEquals(R.mipmap.pk_baby_dog, shadowOf(mine.getDrawable()).getCreatedFromResId()); // 豆豆 is a dog (sex 2)
        vs.findViewById(R.id.play).performClick();
        // Play goes on to the fight GIFs, whose decode failure is the expected end of this step.
        gifFails(() -> waitFor(() -> false));
    }

    private static Intent started() {
        idle();
        // getNextStartedActivity consumes the intent, so successive calls return successive
        // starts, and null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new, unattached row with its listeners.
        // This works for rows that are not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The view of the dialog shown under tag, once it is there. */
    private static View dlg(FragmentActivity act, String tag) {
        // Waits for the view too, because a DialogFragment gets its view only when the looper runs
        // its creation.
        waitFor(() -> {
            Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return act.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Runs a step that ends by decoding a GIF and lets through its failure inside the GIF library, and only that. */
    private static void gifFails(Runnable step) {
        // Any Throwable is caught, including AssertionError and Error.
        try {
            step.run();
        } catch (Throwable t) {
            // A single frame in the GIF package on the thrown object's own trace is enough; frames
            // found only in its cause are not checked.
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("pl.droidsonroids.gif.")) {
                    return;
                }
            }
            // Precise rethrow lets the Throwable pass out of a method that declares no checked
            // exceptions, since Runnable.run declares none.
            throw t;
        }
        // A step that completes normally also fails, so a decode that stops failing is noticed.
        throw new AssertionError("the step decoded no GIF");
    }
}
