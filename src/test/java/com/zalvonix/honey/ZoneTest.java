/*
 * Exercises user-zone screens reached from 我的关注 of user 10002: the zone's follows, fans and
 * base-info screens; toggling the follow, gifting, reporting, blocking, unblocking and opening
 * chat; and a private photo album that is bought with gold, refused for lack of gold and opened
 * for a VIP. zoneFromMyFollows is the shared entry. It logs in as 10002, opens the follows page
 * and returns the chosen row's zone once its follow button reads 已关注. gold and following read
 * state back through AppHttpRequest, so a test checks what a click changed and not only the toast.
 */
package com.zalvonix.honey;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.personal.FollowMeFrg;
import com.zalvonix.honey.frg.personal.HisBaseInfoFrg;
import com.zalvonix.honey.frg.personal.HisFansFrg;
import com.zalvonix.honey.frg.personal.HisFollowFrg;
import com.zalvonix.honey.frg.personal.MyFollowFrg;
import com.zalvonix.honey.frg.personal.MyLikeFrg;
import com.zalvonix.honey.frg.personal.PhotoGridFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My follows and fans, a user's zone with its actions, and the photo/video privilege it guards. */
public class ZoneTest extends ScreenTestBase {

    /**
     * Reads the gold of whichever account is logged in at the moment of the call, from the info
     * object of mywealth. The album test calls it after each login to see what a purchase took.
     */
    private static int gold() {
        return AppHttpRequest.mywealth().object.getJSONObject("info").getIntValue("gold");
    }

    /**
     * Tests the follow listing fetched for 10002 by searching the serialized info array for the
     * text "uid":N, rather than parsing each entry.
     */
    private static boolean following(int uid) {
        return AppHttpRequest.follower(10002, 1, 1).object.getJSONArray("info").toJSONString().contains("\"uid\":" + uid);
    }

    /** 阿强 (10002) opens 我的关注: whom he follows and who follows him; a row opens that user's zone. */
    private FragmentActivity zoneFromMyFollows(int row) {
        loginAs("13800000002");
        click(startOnTab(4), R.id.frg_personal_relativeIlike);
        FragmentActivity like = next(MyLikeFrg.class);
        assertEquals(0, ((ViewPager) like.findViewById(R.id.pager)).getCurrentItem());
        AbsListView follows = rows(page(like, MyFollowFrg.class), R.id.ll_parent);
        AbsListView fans = rows(page(like, FollowMeFrg.class), R.id.ll_parent);
        // Both lists are resolved before the wait. The wait ends only once the follows page holds
        // 2 rows and the fans page 1.
        waitFor(() -> follows.getCount() == 2 && fans.getCount() == 1);
        tapRow(follows, row);    // 0 Lily (10003), 1 小美 (10001)
        FragmentActivity zone = next(UserZoneFrg.class);
        // The follow button is looked up again on every check because it can be absent until the
        // zone's data arrives. 已关注 shows that 10002 already follows the chosen user, which the
        // follow test relies on when its first click unfollows.
        waitFor(() -> zone.findViewById(R.id.text_follow) != null && "已关注".equals(((TextView) zone.findViewById(R.id.text_follow)).getText().toString()));
        return zone;
    }

    /**
     * Finds a pager page by type among the hosted fragment's child fragments and returns its view.
     * When no such page is attached, the test fails with the class name.
     */
    private View page(FragmentActivity like, Class<?> cls) {
        for (Fragment f : this.<Fragment>hosted(like).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    @Test
    public void followsFansAndHisLists() {
        FragmentActivity zone = zoneFromMyFollows(0);
        // Row 0 of the follows list is user 10003, whose id the zone prints as 用户id:10003.
        assertTrue(texts(zone.getWindow().getDecorView()).contains("用户id:10003"));
        click(zone, R.id.text_all_follow);
        FragmentActivity hisFollows = next(HisFollowFrg.class);
        // 10003 follows nobody, so the screen shows its empty-state view instead of rows.
        waitFor(() -> hisFollows.findViewById(R.id.no_person_hisfollow).getVisibility() == View.VISIBLE);
        // The clicks go back to the zone activity, which stays underneath the screens opened from
        // it.
        click(zone, R.id.text_fans);
        FragmentActivity hisFans = next(HisFansFrg.class);
        waitFor(() -> ((AbsListView) hisFans.findViewById(R.id.list_hisfans)).getCount() == 1);
        click(zone, R.id.relative_baseinfo);
        next(HisBaseInfoFrg.class);
    }

    @Test
    public void zoneFollowGiftReportBlockChat() {
        FragmentActivity zone = zoneFromMyFollows(0);
        click(zone, R.id.text_follow);
        // The first click unfollows because the zone opened as already followed. following() then
        // confirms the listing no longer holds 10003, and the second click restores the follow.
        waitFor(() -> "取消关注".equals(toast()));
        assertTrue(!following(10003));
        click(zone, R.id.text_follow);
        waitFor(() -> "已关注".equals(toast()));
        assertTrue(following(10003));

        click(zone, R.id.text_gift);
        sure(zone, "charge_tip");
        waitFor(() -> "礼物已送出".equals(toast()));
        // The album test shows this account at 900 after a 100-gold purchase, so it starts at
        // 1000, and 999 means the gift took one gold.
        assertEquals(999, gold());

        click(zone, R.id.image_right);
        // The second argument of action picks the menu entry: 0 leads to the report toast and 1 to
        // the block confirmation.
        action(zone, "Shielding", 0);
        waitFor(() -> "您的举报已经收到，我们将尽快检查处理".equals(toast()));
        // The row count of linear_info is taken before blocking so that it can be compared after
        // the zone reloads.
        int infoRows = ((ViewGroup) zone.findViewById(R.id.linear_info)).getChildCount();
        click(zone, R.id.image_right);
        action(zone, "Shielding", 1);
        sure(zone, "Shielding");
        waitFor(() -> "已成功将该用户拉黑".equals(toast()));
        settle();
        assertEquals(infoRows, ((ViewGroup) zone.findViewById(R.id.linear_info)).getChildCount()); // reloaded, not added twice
        click(zone, R.id.text_chat);    // blocked: no chat, the dialog offers to unblock
        // dlgbtn_left of the pullout dialog is the unblock choice, as the 拉出黑名单成功 toast confirms.
        click(dialog(zone, "pullout").getView().findViewById(R.id.dlgbtn_left));
        waitFor(() -> "拉出黑名单成功".equals(toast()));
        settle();
        click(zone, R.id.text_chat);
        FragmentActivity chat = next(MessageFrg.class);
        // The chat screen receives the zone user's id as its uid extra.
        assertEquals(10003, chat.getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void privateAlbumIsBoughtWithGoldOrOpenToVip() {
        FragmentActivity zone = zoneFromMyFollows(1);    // 小美's album is private: 100 gold
        RecyclerView photos = (RecyclerView) zone.findViewById(R.id.recycler_image);
        click(photos.getChildAt(0).findViewById(R.id.image));
        // The first tap starts no screen. The buyphoto dialog asks first, and only its
        // confirmation opens the album.
        assertNull(nextActivity());
        sure(zone, "buyphoto");
        FragmentActivity album = next(PhotoGridFrg.class);
        // The balance is 900 = 1000 − 100, so the album's price was taken from 10002's gold.
        assertEquals(900, gold());
        waitFor(() -> rows(album.getWindow().getDecorView(), R.id.new_ll_parent).getCount() == 2);

        loginAs("13800000003");    // Lily has 50 gold; 小美's album costs 100
        startMain();
        Bundle b = new Bundle();
        b.putInt("user_uuid", 10001);
        // This zone is opened directly with user_uuid 10001 instead of through a follows list.
        FragmentActivity other = open(UserZoneFrg.class, b);
        waitFor(() -> ((RecyclerView) other.findViewById(R.id.recycler_image)).getChildCount() == 2);
        click(((RecyclerView) other.findViewById(R.id.recycler_image)).getChildAt(0).findViewById(R.id.image));
        sure(other, "buyphoto");
        // With 50 gold the 100-gold purchase is refused: the toast appears, no activity starts and
        // the balance stays at 50.
        waitFor(() -> "金币不足".equals(toast()));
        assertNull(nextActivity());
        assertEquals(50, gold());

        // The logged-in user's VIP expiry is set one day (86400000 ms) past now. The same tap then
        // opens the album with no buyphoto confirmation in between.
        GlobalBeans.getSelf().getCurUser().getUserInfo().setVip_expiretime(String.valueOf(System.currentTimeMillis() + 86400000L));
        click(((RecyclerView) other.findViewById(R.id.recycler_image)).getChildAt(0).findViewById(R.id.image));
        next(PhotoGridFrg.class);
    }
}
