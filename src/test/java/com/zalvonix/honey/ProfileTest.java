/*
 * Covers the own profile. One test taps the profile header and leaves the tab before the
 * background check answers, expecting nothing to open; the other walks BaseInfoEditFrg through
 * nickname, haunt, tags, height and city pickers and a new avatar, saves, then checks the personal
 * tab and the server's myuserinfo record. Each sub-screen is closed with backTo before the next
 * row is tapped, so the editor receives every result in turn. The avatar is a red square so the
 * final pixel check can tell the uploaded picture apart.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.frg.personal.HauntSetFrg;
import com.zalvonix.honey.frg.profile.BaseInfoEditFrg;
import com.zalvonix.honey.frg.profile.InfoEditFrg;
import com.zalvonix.honey.frg.profile.MyTagsFrg;
import com.zalvonix.honey.frg.profile.PickAvatarFrg;
import com.zalvonix.honey.widget.ScrollerNumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My profile: 编辑资料 with its edit screens, pickers and avatar, saved by changeinfo and shown on 我的. */
public class ProfileTest extends ScreenTestBase {

    private static TextView name(Activity act) {
        // The nickname label on the personal tab; it shows the server's nickname once user info
        // has loaded.
        return (TextView) act.findViewById(R.id.personal_name);
    }

    /** A row of 基本资料 (its view id is the label's string id, which an arrow's id may repeat). */
    private static View row(Activity act, int label) {
        ViewGroup rows = (ViewGroup) act.findViewById(R.id.linear_base_info);
        // Scans direct children of linear_base_info from the first, returning the first whose id
        // equals the label's string id, so a later view reusing that id is never returned.
        for (int i = 0; ; i++) {
            if (rows.getChildAt(i).getId() == label) {
                return rows.getChildAt(i);
            }
        }
    }

    private static void pick(FragmentActivity act, String tag, int column, int row) {
        // Sets the picker in the given column to the given row index, then confirms; pick(edit,
        // "height", 0, 80) is the step that later shows up as a height of 180 on the server.
        ViewGroup pickers = (ViewGroup) dialog(act, tag).getView().findViewById(R.id.scroller_group);
        ((ScrollerNumberPicker) pickers.getChildAt(column)).setDefault(row);
        // The dialog is looked up again, which idles first, so the confirm tap lands on the dialog
        // as it stands after setDefault.
        click(dialog(act, tag).getView().findViewById(R.id.btn_confirm));
    }

    @Test
    public void theProfileCheckAnsweredAfterMeIsLeftOpensNothing() {
        loginAs("13800000001");
        // Built through a controller rather than startMain so the test can pause and stop the
        // activity itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 4 is the tab holding the personal views used throughout these tests.
        click(((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(4));
        settle();
        // performClick without idling: the profile check is started but its answer is not handled
        // before the pause below.
        main.get().findViewById(R.id.frg_personal_relativeLayout).performClick();
        // Pausing and stopping before settle means the answer arrives while MainActivity is no
        // longer in front, so no screen may be started.
        main.pause().stop();
        settle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void editedProfileIsSavedAndShownOnMe() throws Exception {
        proxyTo(server);
        loginAs("13800000001");
        MainActivity main = startOnTab(4);
        // The nickname arrives from the server in the background, so the test waits for it before
        // opening the editor.
        waitFor(() -> "小美".equals(name(main).getText().toString()));
        click(main, R.id.frg_personal_relativeLayout);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        FragmentActivity edit = next(BaseInfoEditFrg.class);
        // Lets the editor's own loading calls finish before its rows are tapped.
        settle();

        click(row(edit, R.string.info_nickname));
        FragmentActivity nick = next(InfoEditFrg.class);
        assertEquals("更改昵称", ((TextView) nick.findViewById(R.id.navi_title)).getText().toString());
        ((EditText) nick.findViewById(R.id.edit_nickname)).setText("小美美");
        click(nick, R.id.navi_right_txt);
        backTo(edit, nick);
        click(edit, R.id.relative_location);
        FragmentActivity haunt = next(HauntSetFrg.class);
        ((EditText) haunt.findViewById(R.id.text1)).setText("西湖");
        click(haunt, R.id.navi_right_txt);
        backTo(edit, haunt);
        click(edit, R.id.relative_tag);
        FragmentActivity tags = next(MyTagsFrg.class);
        // Toggles one tag; with the tags already held, the saved list is expected to read as the
        // three values checked below.
        click(tags, R.id.tag_2);
        click(tags, R.id.complete_selection);
        backTo(edit, tags);
        click(row(edit, R.string.info_height));
        pick(edit, "height", 0, 80);
        click(row(edit, R.string.info_liveplace));
        pick(edit, "city", 0, 1);

        click(edit, R.id.image_avatar);
        // Row 1 of the picker sheet must ask for ACTION_GET_CONTENT, or answer below fails with
        // "was not asked for".
        action(edit, "ImagePickerDialog", 1);
        File photo = new File(edit.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // a red square of the size PickAvatarFrg crops to (Robolectric's scaled crop would lose the pixels)
            Bitmap picture = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the file uri to the editor as a gallery app would, which makes it open the crop
        // screen.
        answer(edit, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        FragmentActivity crop = next(PickAvatarFrg.class);
        click(crop, R.id.navi_right_txt);
        backTo(edit, crop);

        click(edit, R.id.navi_right_txt);
        // Saving asks for confirmation under tip_save before the changeinfo call is made.
        sure(edit, "tip_save");
        // The editor finishes only once the save call has been answered.
        waitFor(() -> edit.isFinishing());
        backTo(main, edit);
        // The personal tab refreshes its name from the result handed back by backTo.
        waitFor(() -> "小美美".equals(name(main).getText().toString()));
        // Reads the saved record straight from the server to check each edited field.
        JSONObject me = AppHttpRequest.myuserinfo(1).object.getJSONObject("info");
        assertEquals("西湖", me.getString("haunt"));
        assertEquals("单身,驴友,学生妹", me.getString("tag"));
        assertEquals(180, me.getIntValue("height"));
        assertEquals("上海", me.getString("address"));
        assertEquals(2, me.getIntValue("face"));
        ImageView portrait = (ImageView) main.findViewById(R.id.personal_portrait);    // loaded from the picture host
        waitFor(() -> {
            // A drawable that is not yet a BitmapDrawable counts as pixel 0, whose red is 0, so
            // the wait continues until the red avatar has loaded.
            int px = portrait.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(0, 0) : 0;
            return Color.red(px) > 200 && Color.blue(px) < 50;
        });
    }
}
