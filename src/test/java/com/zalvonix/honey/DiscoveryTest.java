/*
 * Tests of the Discovery tab's user grid, its paging and its filter screen. openDiscovery logs in,
 * grants the location permissions, starts the main screen on tab 3 and keeps the grid found inside
 * the tab's pull-to-refresh parent. Those fields are then shared by openFilter and confirm, which
 * open the filter screen and close it back onto main. The tests change server-side data or the
 * logged-in user's VIP expiry, then wait for the grid adapter's item count to reach the expected
 * number.
 */
package com.zalvonix.honey;

import android.Manifest;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.bean.DiscoveryUserInfo;
import com.zalvonix.honey.frg.CityFrg;
import com.zalvonix.honey.frg.personal.FilterFrg;
import com.zalvonix.honey.frg.personal.VipUpFrg;
import com.zalvonix.honey.refresh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discovery tab: the user grid with paging, and its filter (age and city for VIPs only). */
public class DiscoveryTest extends ScreenTestBase {

    private MainActivity main;
    private GridView grid;

    private void openDiscovery() {
        loginAs("13800000001");
        // The location permissions are granted before the tab starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main = startOnTab(3);
        // The first child of the tab's parent is the pull-to-refresh wrapper; the grid is taken
        // from inside it.
        grid = ((PullToRefreshGridView) ((ViewGroup) main.findViewById(R.id.find_ll_parent)).getChildAt(0)).getRefreshableView();
    }

    private FragmentActivity openFilter() {
        click(main, R.id.home_page_filter);
        FragmentActivity filter = (FragmentActivity) nextActivity();
        // The filter screen is reached when the started activity hosts FilterFrg.
        assertTrue(hosted(filter) instanceof FilterFrg);
        return filter;
    }

    private void confirm(FragmentActivity filter) {
        click(filter, R.id.filter_confirm);
        backTo(main, filter);
    }

    @Test
    public void discoveryPagesAndFiltersBySex() {
        for (int i = 0; i < 20; i++) {    // 20 more users, so the list has a second page
            // The phones run from 13900001000 to 13900001019, and each logs in with the captcha
            // the server recorded for it.
            String phone = "1390000" + (1000 + i);
            AppHttpRequest.sms(phone, null);
            AppHttpRequest.mobilelogin(phone, server.sentCaptcha(phone), 0, null);
        }
        openDiscovery();
        // The first page holds 20 users, and scrolling to index 19 puts the grid at its end before
        // the pull.
        waitFor(() -> grid.getAdapter().getCount() == 20);
        grid.setSelection(19);
        idle();
        drag((View) grid.getParent(), 300, 280, 0);    // pull up at the end of the grid: the next page
        // The next page adds users until the grid holds 23.
        waitFor(() -> grid.getAdapter().getCount() == 23);

        FragmentActivity filter = openFilter();
        click(filter, R.id.frg_filter_female);
        confirm(filter);
        // With the female filter only one user is left, with uid 10003.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(10003, ((DiscoveryUserInfo) grid.getAdapter().getItem(0)).getUid());
        filter = openFilter();    // opened again, the filter keeps its sex
        assertEquals(View.VISIBLE, filter.findViewById(R.id.filter_checker_female).getVisibility());
    }

    @Test
    public void ageAndCityFiltersOnlyForVip() {
        openDiscovery();
        FragmentActivity filter = openFilter();
        // Without VIP, tapping age shows the "vip_tip" dialog; confirming it opens the VIP upgrade
        // screen.
        click(filter, R.id.frg_filter_age);
        sure(filter, "vip_tip");
        assertTrue(hosted((FragmentActivity) nextActivity()) instanceof VipUpFrg);
        click(filter, R.id.frg_filter_address);
        // The address tap shows the same dialog, but no screen is started while it is not
        // confirmed.
        dialog(filter, "vip_tip");
        assertEquals(null, nextActivity());

        // The expiry is set one day ahead (86400000 ms), in milliseconds as a string, which lets
        // the address tap open the city list.
        GlobalBeans.getSelf().getCurUser().getUserInfo().setVip_expiretime(String.valueOf(System.currentTimeMillis() + 86400000L));
        click(filter, R.id.frg_filter_address);
        FragmentActivity city = (FragmentActivity) nextActivity();
        assertTrue(hosted(city) instanceof CityFrg);
        ListView list = (ListView) city.findViewById(R.id.frg_city_list_view);
        int row = 0;
        // The search assumes the city is in the list; it is clicked by position with no view, the
        // row index also passed as the id.
        while (!"广州".equals(list.getAdapter().getItem(row))) {
            row++;
        }
        list.performItemClick(null, row, row);
        backTo(filter, city);
        confirm(filter);
        // Filtering by city leaves one user, uid 10003.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(10003, ((DiscoveryUserInfo) grid.getAdapter().getItem(0)).getUid());
    }

    static void drag(View v, float... ys) {
        // Every event shares the down time t and is stamped t + i. The first y is the down event
        // and the rest are moves at x 100, and the up event repeats the last y. For example,
        // drag(v, 300, 280, 0) sends down at 300, moves at 280 and 0, and up at 0 at time t + 3.
        // At least one y is needed.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        idle();
    }
}
