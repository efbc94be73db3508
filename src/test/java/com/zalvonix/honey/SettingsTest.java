/*
 * Checks the settings screen: the about entry opens a web page ending in /about.html, the update
 * check shows the up-to-date dialog, and feedback refuses empty text but submits filled text and
 * closes.
 */
package com.zalvonix.honey;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.frg.FeedbackFrg;
import com.zalvonix.honey.frg.WebFragment;
import com.zalvonix.honey.frg.personal.SettingFrg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 设置: about, update check and feedback (an empty one is refused). */
public class SettingsTest extends ScreenTestBase {

    @Test
    public void aboutUpdateCheckAndFeedback() {
        loginAs("13800000001");
        click(startOnTab(4), R.id.frg_personal_relativeSetting);
        FragmentActivity settings = next(SettingFrg.class);
        click(settings, R.id.relative_honey);
        // The about entry opens WebFragment with its page address in the key_uri extra.
        assertTrue(next(WebFragment.class).getIntent().getStringExtra("key_uri").endsWith("/about.html"));

        click(settings, R.id.relative_checkupdate);
        // The update check is a background call; the dialog exists only after its answer is
        // handled.
        settle();
        TextView desc = (TextView) dialog(settings, "newestDialog").getView().findViewById(R.id.dlg_desc);
        assertEquals("您当前已经是最新版本", desc.getText().toString());

        click(settings, R.id.relative_feedback);
        FragmentActivity feedback = next(FeedbackFrg.class);
        click(feedback, R.id.btn_commit);
        // An empty submit is refused at once with a toast, before any call is made.
        assertEquals("请输入内容", toast());
        // Waiting for background work proves no submit is under way that could still close the
        // screen.
        settle();
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feed_text)).setText("很好用");
        click(feedback, R.id.btn_commit);
        // The success toast appears when the submit call is answered; the screen must be finishing
        // by then.
        waitFor(() -> "提交成功,谢谢反馈!".equals(toast()));
        assertTrue(feedback.isFinishing());
    }
}
