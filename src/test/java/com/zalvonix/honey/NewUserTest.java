/*
 * Covers a QQ user's first login from the start: the recommended users are all followed, then the
 * profile is filled from the "me" tab. The test passes activity results between screens by hand
 * through Robolectric shadows. lastStarted peeks at the intent a screen has just started, so the
 * result can later be delivered against that same intent. The final checks read the profile back
 * from the server and the name shown on the tab.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.R;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EventCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.zalvonix.honey.LoginTest.click;
import static com.zalvonix.honey.LoginTest.dialog;
import static com.zalvonix.honey.LoginTest.tapDialog;
import static com.zalvonix.honey.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user: after the first login GuessULikeFrg, then the profile filled in FillBaseInfoFrg from the "me" tab. */
public class NewUserTest extends AppTestBase {

    private static Intent lastStarted() {
        // peek leaves the intent queued for nextActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void qqLoginGuessULikeThenFillTheProfile() throws Exception {
        NaviActivity login = LoginTest.loginScreen(this).get();
        click(login, R.id.qq_loginRl);
        Activity[] screens = LoginTest.newUserScreens(this, login);
        Activity guess = screens[0];
        Activity main = screens[1];
        int uid = CurrentUser.getInstance().getUid();
        android.widget.ListView rows = (android.widget.ListView) guess.findViewById(R.id.list_guessulike);
        waitFor(() -> rows.getCount() > 0);
        click(guess, R.id.sureFollowBt); // every recommended user starts selected
        assertTrue(guess.isFinishing());
        // The test waits until the server's follower answer for this user holds as many entries as
        // the list showed.
        waitFor(() -> AppHttpRequest.follower(uid, 1, 1).object.getJSONArray("info").size() == rows.getCount());

        final boolean[] filled = {false};
        // The listener records the event that fills the profile.
        GlobalBeans.getSelf().getEventCenter().registEvent(e -> filled[0] = true, EventCenter.EventType.EVT_USERINFO_FILLED);
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4));
        click(main, R.id.frg_personal_relativeLayout);
        waitFor(() -> dialog((FragmentActivity) main, "editinfo") != null);
        // The intent is kept before nextActivity takes it, so main can be given the fill screen's
        // result at the end.
        tapDialog(main, "editinfo", R.id.dlgbtn_right);
        Intent fillIntent = lastStarted();
        NaviActivity fill = (NaviActivity) nextActivity();

        type(fill, R.id.fill_nickname, "小新");
        click(fill, R.id.girl_picker);
        click(fill, R.id.fill_birthday);
        // The date dialog is confirmed as it opens; the server later reports birthday 1990-01-01
        // and sex 0.
        tapDialog(fill, "DatePickerDlg", R.id.btn_confirm);
        click(fill, R.id.fill_base_info_portrait);
        // The second action-sheet item starts an image request, answered below with an 800x600
        // JPEG written to the cache directory.
        click(((ViewGroup) dialog(fill, "ImagePickerDialog").getView().findViewById(R.id.action_sheet_items)).getChildAt(1));
        File photo = new File(fill.getCacheDir(), "photo.jpg");
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        shadowOf(fill).receiveResult(lastStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        Intent pickIntent = lastStarted();
        NaviActivity pick = (NaviActivity) nextActivity();
        click(pick, R.id.navi_right_txt);
        ShadowActivity picked = shadowOf(pick);
        // The pick screen's result is handed to the fill screen by hand, for the intent the fill
        // screen started.
        shadowOf(fill).receiveResult(pickIntent, picked.getResultCode(), picked.getResultIntent());
        idle();

        click(fill, R.id.fill_base_info_next);
        // The "change" dialog's right button confirms the save.
        tapDialog(fill, "change", R.id.dlgbtn_right);
        waitFor(() -> fill.isFinishing());
        assertTrue(filled[0]);
        JSONObject me = AppHttpRequest.myuserinfo(1).object.getJSONObject("info");
        // Five fields are joined into one string so a single assertion checks name, sex, birthday,
        // face and hasbaseinfo.
        assertEquals("小新 0 1990-01-01 1 1", me.getString("nickname") + " " + me.getIntValue("sex") + " "
                + me.getString("birthday") + " " + me.getIntValue("face") + " " + me.getIntValue("hasbaseinfo"));
        // Main gets the fill screen's result code for the intent it started, and its tab then
        // shows the new name.
        shadowOf(main).receiveResult(fillIntent, shadowOf(fill).getResultCode(), null);
        idle();
        assertTrue(texts(main.findViewById(R.id.personal_name)).contains("小新"));
    }
}
