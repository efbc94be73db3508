/*
 * Checks the launcher start: logged out, MainActivity shows five tabs and then opens NaviActivity
 * hosting LoginFrg; logged in, it loads the user's info and opens nothing.
 */
package com.zalvonix.honey;

import android.app.Activity;

import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.frg.auth.LoginFrg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: MainActivity shows its tabs, and LoginFrg over them when nobody is logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void loggedOutTheLauncherOpensLoginFrg() {
        MainActivity main = startMain();
        // A missing tab widget counts as 0 tabs, so the assertion reports a count mismatch rather
        // than a null pointer.
        assertEquals(5, main.findViewById(android.R.id.tabs) != null
                ? ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getTabCount() : 0);
        Activity next = nextActivity();
        assertTrue(next instanceof NaviActivity);
        assertTrue(hosted((NaviActivity) next) instanceof LoginFrg);
    }

    @Test
    public void loggedInTheLauncherStaysOnTheTabs() {
        loginAs("13800000001");
        startMain();
        // User info loads in the background, so the test waits until it is set.
        waitFor(() -> GlobalBeans.getSelf().getCurUser().getUserInfo() != null);
        assertEquals("小美", GlobalBeans.getSelf().getCurUser().getUserInfo().getNickname());
        // No pending start means no login screen was opened.
        assertNull(nextActivity());
    }
}
