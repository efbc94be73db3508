/*
 * Walks the reward screens of the personal tab: wealth and charm values on the tab and on their
 * own screens, a share from the quest reward screen, the promotions list opened directly, and the
 * follow screen shown to new users. It ends by reading the follow list from the server to confirm
 * only the still-ticked user was followed.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.frg.WebFragment;
import com.zalvonix.honey.frg.personal.CharmFrg;
import com.zalvonix.honey.frg.personal.GuessULikeFrg;
import com.zalvonix.honey.frg.personal.PromotionFrg;
import com.zalvonix.honey.frg.personal.QuestRewardFrg;
import com.zalvonix.honey.frg.personal.RichsFrg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 财富, 魅力, 任务奖励 (share), 最新活动 and 猜你喜欢. */
public class RankingsTest extends ScreenTestBase {

    private static String text(Activity act, int id) {
        // Reads a TextView's current text, used to compare counters with their expected strings.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void wealthCharmShareActivitiesAndGuessULike() {
        loginAs("13800000001");    // 小美 spent nothing and was given 600 diamonds of gifts
        MainActivity main = startOnTab(4);
        // The charm value arrives in the background, so the test waits for it on the tab before
        // opening the detail screens that repeat it.
        waitFor(() -> "600".equals(text(main, R.id.text_charm)));
        click(main, R.id.frg_personal_relativeRichs);
        assertEquals("0", text(next(RichsFrg.class), R.id.text_richs));
        click(main, R.id.frg_personal_relativeCharm);
        assertEquals("600", text(next(CharmFrg.class), R.id.text_charm));

        click(main, R.id.frg_personal_relativeQuest);
        FragmentActivity quest = next(QuestRewardFrg.class);
        click(quest, R.mipmap.task_share_icon);
        click(dialog(quest, "share").getView().findViewById(R.id.wxRl));
        // The share callback reports its result through a toast, read here as the latest one
        // shown.
        assertEquals("WEIXIN 分享成功！", toast());

        // Opened directly with no arguments, since no tap in the app leads to it.
        FragmentActivity promotions = open(PromotionFrg.class, null);    // no entry opens it
        AbsListView list = (AbsListView) promotions.findViewById(R.id.activity_list);
        // The list fills from a background call, so its count is awaited before a row is tapped.
        waitFor(() -> list.getCount() == 1);
        tapRow(list, 0);
        next(WebFragment.class);

        FragmentActivity guess = open(GuessULikeFrg.class, null);    // what a new user is shown after login
        AbsListView people = (AbsListView) guess.findViewById(R.id.list_guessulike);
        waitFor(() -> people.getCount() == 2);    // 小美 follows 阿强 already
        click(people.getChildAt(1).findViewById(R.id.followTb));    // all start ticked: untick 封禁用户, keep Lily
        click(guess, R.id.sureFollowBt);
        // Lets the follow call finish before the server is asked.
        settle();
        // The follow list is turned into JSON text and searched, so the check depends on uid being
        // written as "uid":10003 with no spaces.
        String follows = AppHttpRequest.follower(10001, 1, 1).object.getJSONArray("info").toJSONString();
        assertTrue(follows.contains("\"uid\":10003") && !follows.contains("\"uid\":10004"));
    }
}
