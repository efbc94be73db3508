/*
 * Records three tauserinfo calls on user 10001 while logged in as another account, then logs in as
 * 10001 and walks the Me tab's visitor list. A visit row opens a user zone, and the trailing row
 * opens VipFrg, whose upgrade page still reports no membership. The visits are made before the
 * second loginAs so that they come from the first account.
 */
package com.zalvonix.honey;

import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.frg.personal.VipFrg;
import com.zalvonix.honey.frg.personal.VipUpFrg;
import com.zalvonix.honey.frg.personal.VisitorFrg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 谁看过我: a non-VIP opens the first three visitors only, the rest lead to VIP, which nothing here grants. */
public class VisitorVipTest extends ScreenTestBase {

    @Test
    public void laterVisitorsLeadToVipWhichStaysUnbought() {
        loginAs("13800000003");
        for (int i = 0; i < 3; i++) {
            AppHttpRequest.tauserinfo(10001, 1);
        }
        loginAs("13800000001");
        click(startOnTab(4), R.id.frg_personal_relativeVisitMe);
        FragmentActivity visitors = next(VisitorFrg.class);
        AbsListView rows = rows(visitors.getWindow().getDecorView(), R.id.ll_parent);
        waitFor(() -> rows.getCount() == 5);    // four visits and the VIP row
        tapRow(rows, 0);
        next(UserZoneFrg.class);
        // The rows view is still the visitor list after the zone opened. Position 4 is the last of
        // the five rows, the VIP row, so this tap opens VipFrg instead of a zone.
        tapRow(rows, 4);
        FragmentActivity vip = next(VipFrg.class);

        click(vip, R.id.text_vip_up);
        FragmentActivity up = next(VipUpFrg.class);
        assertEquals("您还不是VIP会员", ((TextView) up.findViewById(R.id.vip_up_state)).getText().toString());
        // Going back from the upgrade page must return to the VIP screen without finishing it as
        // well.
        backTo(vip, up);
        assertFalse(vip.isFinishing());
    }
}
