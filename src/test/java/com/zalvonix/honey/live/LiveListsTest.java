package com.zalvonix.honey.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.branero.app.baby.R;
import com.zalvonix.honey.AppTestBase;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.frg.main.LiveFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the live lists (the live tab, LiveListFrg, search); a live row opens the room, another the user's zone. */
public class LiveListsTest extends AppTestBase {

    @Test
    public void listsOpenTheRoomOrTheZone() {
        loginAs("13800000001");
        MainActivity main = startMain();
        final LiveFrg live = (LiveFrg) main.getSupportFragmentManager().findFragmentByTag("homepage");
        ViewPager pager = (ViewPager) live.getView().findViewById(R.id.pager);
        final Fragment hot = live.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> texts(hot.getView()).contains("小美"));
        AbsListView hotList = list(hot.getView());
        assertEquals(1, ((android.widget.ListView) hotList).getHeaderViewsCount()); // the advert carousel
        hotList.performItemClick(null, 2, 0); // header, 小美, Lily
        assertEquals(10003, nextActivity().getIntent().getIntExtra("uuid", 0));

        pager.setCurrentItem(LiveFrg.NEWEST);
        final Fragment newest = live.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> list(newest.getView()).getCount() == 2);
        pager.setCurrentItem(LiveFrg.FOLLOW);
        final Fragment follow = live.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> texts(follow.getView()).contains("阿强"));
        list(follow.getView()).performItemClick(null, 0, 0); // not living
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof UserZoneFrg);

        live.getView().findViewById(R.id.searchIb).performClick();
        final NaviActivity search = (NaviActivity) nextActivity();
        EditText key = (EditText) search.findViewById(R.id.searchEt);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        key.setText("Lily");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("广州"));
        list(hosted(search).getView()).performItemClick(null, 0, 0);
        assertEquals(LivePlayerActivity.class.getName(), nextActivity().getClass().getName());

        Bundle args = new Bundle();
        args.putInt(LiveListFrg.DEFAULTITEM, LiveListFrg.NEWEST);
        final NaviActivity liveList = open(LiveListFrg.class, args);
        final Fragment page = hosted(liveList).getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof NewestLiveFrg);
        waitFor(() -> list(page.getView()).getCount() == 2);
    }

    static AbsListView list(View v) {
        if (v instanceof AbsListView) {
            return (AbsListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
