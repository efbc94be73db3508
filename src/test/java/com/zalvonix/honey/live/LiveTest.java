/*
 * Drives the live screens under Robolectric: the live tab's pages, search and LiveListFrg, a
 * viewer's LivePlayerActivity room, the host's card, and a full broadcast from cover upload to the
 * end figures. player() starts LivePlayerActivity with the extras the lists pass for room 20001.
 * room, gifts and card then reach the room dialog, gift panel and user card that the player shows.
 * Several users act in one process by switching loginAs or CurrentUser's uid and token, so each
 * action runs under whatever token is current when it fires. State is read back through
 * server.liveRoom and AppHttpRequest to confirm what each click did.
 */
package com.zalvonix.honey.live;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.R;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AppTestBase;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.main.LiveFrg;
import com.zalvonix.honey.frg.auth.BindPhoneFrg;
import com.zalvonix.honey.frg.profile.FillBaseInfoFrg;
import com.zalvonix.honey.frg.profile.PickAvatarFrg;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.personal.GiftContributeListFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.wallet.ChargeFrg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live jobs: the lists, watching a room, broadcasting. */
public class LiveTest extends AppTestBase {

    /** The live tab (hot with adverts, newest, followed), search and LiveListFrg; a live row opens the room, others the zone. */
    @Test
    public void listsOpenTheRoomOrTheZone() {
        loginAs("13800000001");
        AppHttpRequest.follow("add", 10003); // Lily is live
        // The follow is added before startMain so that the followed page loads with 10003 in it.
        MainActivity main = startMain();
        final LiveFrg live = (LiveFrg) main.getSupportFragmentManager().findFragmentByTag("homepage");
        ViewPager pager = (ViewPager) live.getView().findViewById(R.id.pager);
        // Child fragment 0 is the hot page, and the later lookups take the followed page at index
        // 1 and the newest page at index 2.
        final Fragment hot = live.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> texts(hot.getView()).contains("小美"));
        AbsListView hotList = list(hot.getView());
        assertEquals(1, ((android.widget.ListView) hotList).getHeaderViewsCount()); // the advert carousel
        hotList.performItemClick(null, 2, 0); // header, 小美, Lily
        assertEquals(10003, nextActivity().getIntent().getIntExtra("uuid", 0));

        pager.setCurrentItem(LiveFrg.NEWEST);
        // The newest page is selected with LiveFrg.NEWEST, yet it sits at index 2 among the child
        // fragments.
        final Fragment newest = live.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> list(newest.getView()).getCount() == 2);
        pager.setCurrentItem(LiveFrg.FOLLOW);
        final Fragment follow = live.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> texts(follow.getView()).contains("Lily")); // the live row comes first
        list(follow.getView()).performItemClick(null, 0, 0);
        assertEquals(10003, nextActivity().getIntent().getIntExtra("uuid", 0));
        // setSelection(1) brings the second row into the laid-out children, so its text can be
        // waited for and the row clicked.
        list(follow.getView()).setSelection(1);
        waitFor(() -> texts(follow.getView()).contains("阿强"));
        list(follow.getView()).performItemClick(null, 1, 0); // not living
        // A row for a user who is not live opens a NaviActivity hosting UserZoneFrg instead of the
        // player.
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof UserZoneFrg);

        live.getView().findViewById(R.id.searchIb).performClick();
        final NaviActivity search = (NaviActivity) nextActivity();
        EditText key = (EditText) search.findViewById(R.id.searchEt);
        // A search with the empty field only shows the prompt toast. The text is then set and the
        // action repeated for the real search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        key.setText("Lily");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 广州 in the results shows that the found row has loaded. Row 0 is a live user, so it opens
        // the player.
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("广州"));
        list(hosted(search).getView()).performItemClick(null, 0, 0);
        assertEquals(LivePlayerActivity.class.getName(), nextActivity().getClass().getName());

        Bundle args = new Bundle();
        // DEFAULTITEM chooses the first page LiveListFrg shows. With NEWEST, child fragment 0 is a
        // NewestLiveFrg, unlike the tab, where newest is at index 2.
        args.putInt(LiveListFrg.DEFAULTITEM, LiveListFrg.NEWEST);
        final NaviActivity liveList = open(LiveListFrg.class, args);
        final Fragment page = hosted(liveList).getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof NewestLiveFrg);
        waitFor(() -> list(page.getView()).getCount() == 2);
    }

    /** Watching 小美's room as the lists start it: enter, audience, chat and danmu, praise, gifts, then the host ends. */
    @Test
    public void watchARoom() {
        loginAs("13800000002");
        // watch() starts the main screen first, so the room is entered as it is from the lists.
        LivePlayerActivity act = watch();
        // room(1) waits until the audience row holds one viewer, 10002 itself.
        final View room = room(1);
        chat(room);
        room.findViewById(R.id.praiseIb).performClick();
        waitFor(() -> texts(room).contains("阿强:大家好") && texts(room).contains("阿强:弹幕来了"));
        // Chat entries of type 2 are danmu lines. Only the second message is sent with the danmu
        // toggle on.
        assertTrue(server.liveRoom(20001).getJSONArray("chat").stream()
                .anyMatch(line -> ((JSONObject) line).getIntValue("type") == 2)); // the danmu
        // One praise click brings the room's zan count to 1.
        waitFor(() -> server.liveRoom(20001).getIntValue("zan") == 1);

        Fragment gifts = gifts(act, room);
        // give selects a gift by the text shown on the panel, here a price, and then presses give.
        give(gifts, "1");
        waitFor(() -> "礼物已送出".equals(ShadowToast.getTextOfLatestToast()));
        // After the gift priced 1, the room's money is 1.
        assertEquals(1, server.liveRoom(20001).getIntValue("money"));
        // The gift priced 1314 is refused with the notEnoughGlod dialog, and its 立即充值 leads to
        // ChargeFrg.
        give(gifts, "1314");
        waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("notEnoughGlod") != null);
        // idle lets the dialog fragment build its view before it is searched for text.
        idle();
        clickText(act.getSupportFragmentManager().findFragmentByTag("notEnoughGlod").getView(), "立即充值");
        assertEquals(ChargeFrg.class.getName(), nextScreen());

        // The shadow ActivityManager otherwise reports no running tasks. Here it reports one, with
        // the player on top, before the host ends the show.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = act.getComponentName();
        shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        server.endLive(20001);
        waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("liveCloseDialog") != null);
        idle();
        act.getSupportFragmentManager().findFragmentByTag("liveCloseDialog").getView().findViewById(R.id.confirmBt).performClick();
        // Confirming the close opens FinishPlayFrg, and the room's viewers list is then expected
        // to empty.
        assertEquals(FinishPlayFrg.class.getName(), nextScreen());
        waitFor(() -> server.liveRoom(20001).getJSONArray("viewers").isEmpty());
    }

    /** The host's card in the room (follow, report, private message, home page), the contributors and share. */
    @Test
    public void hostCardContributorsAndShare() {
        loginAs("13800000002");
        LivePlayerActivity act = watch();
        // The room is the latest dialog's window. card() clicks its face view to open the host's
        // userInformationDialog.
        View room = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Fragment card = card(act, room);
        card.getView().findViewById(R.id.followTb).performClick(); // 阿强 follows 小美 already
        // isfollow falling to 0 for 10001 shows that the click turned the follow off.
        waitFor(() -> AppHttpRequest.liveUserinfo(10001).object.getJSONObject("info").getIntValue("isfollow") == 0);
        card.getView().findViewById(R.id.reportIb).performClick();
        idle();
        clickText(act.getSupportFragmentManager().findFragmentByTag("report").getView(), "举报");
        waitFor(() -> "您的举报已经收到，我们将尽快检查处理。".equals(ShadowToast.getTextOfLatestToast()));
        // Each later button is reached through a fresh card() call, which clicks the face again
        // and waits for the host's bio before returning.
        card(act, room).getView().findViewById(R.id.pmBt).performClick();
        // The private message is checked on the next started intent: its fragment_name and uid
        // extras.
        Intent pm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageFrg.class.getName(), pm.getStringExtra("fragment_name"));
        assertEquals(10001, pm.getIntExtra("uid", 0));
        card(act, room).getView().findViewById(R.id.homepageBt).performClick();
        assertEquals(UserZoneFrg.class.getName(), nextScreen());
        room.findViewById(R.id.giftNumberRl).performClick();
        assertEquals(GiftContributeListFrg.class.getName(), nextScreen());
        room.findViewById(R.id.shareIb).performClick();
        idle();
        act.getSupportFragmentManager().findFragmentByTag("share").getView().findViewById(R.id.wxRl).performClick();
        // The WeChat entry of the share dialog ends in its success toast.
        waitFor(() -> "WEIXIN 分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Broadcasting: a cover picked, cropped and uploaded, startLive, the recorder screen (group, updates, heart beat);
     * two viewers in their rooms reach the host's screen (audience, lines, praise, gift, a viewer's card); end with
     * the show's figures, and the show leaves the hot list once its heart beat stopped.
     */
    @Test
    public void broadcast() throws Exception {
        // The property is set before any activity is built, so it holds for the whole broadcast.
        System.setProperty("robolectric.bindRealServices", "true");
        loginAs("13800000001");
        MainActivity main = startMain();
        main.getSupportFragmentManager().findFragmentByTag("homepage").getView().findViewById(R.id.startLiveIb).performClick();
        NaviActivity ready = (NaviActivity) nextActivity();
        ready.findViewById(R.id.uploadImgIb).performClick();
        idle();
        clickText(ready.getSupportFragmentManager().findFragmentByTag("imagePickerDialog").getView(), "从相册选择");
        // An 800x600 JPEG is written to the cache dir, and its file Uri is returned as the result
        // of the album pick request.
        File src = new File(ready.getCacheDir(), "cover.jpg");
        FileOutputStream out = new FileOutputStream(src);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(ready).receiveResult(shadowOf(ready).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(src)));
        // Handling the picked image starts the crop screen for a result. That intent is built as
        // its own NaviActivity, which must host PickAvatarFrg.
        Intent crop = shadowOf(ready).getNextStartedActivityForResult().intent;
        NaviActivity pick = Robolectric.buildActivity(NaviActivity.class, crop).setup().get();
        assertTrue(hosted(pick) instanceof PickAvatarFrg);
        pick.findViewById(R.id.navi_right_txt).performClick();
        // The crop screen's result code is delivered back to the ready screen with the crop
        // intent, which closes the pick-and-crop round trip.
        shadowOf(ready).receiveResult(crop, shadowOf(pick).getResultCode(), null);
        waitFor(() -> !CurrentUser.getInstance().getUserInfo().getLive_faceimage().isEmpty()); // uploaded

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the picker and the crop screen
        ready.findViewById(R.id.startBt).performClick();
        // The recorder is started after a background call, so the started activity is awaited
        // before it is taken.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final LiveRecderActivity rec = (LiveRecderActivity) nextActivity();
        // The room record holds a group id starting with @AVGroup# and a heartbeat entry once the
        // recorder has set up its group and begun beating.
        waitFor(() -> server.liveRoom(20001).getString("groupid").startsWith("@AVGroup#")
                && server.liveRoom(20001).containsKey("heartbeat"));
        final View layer = rec.getWindow().getDecorView();
        assertTrue(texts(layer).contains("直播中"));

        // The host's token is saved so that the host's phone can be resumed later with
        // setUid(10001).setToken(host).
        String host = CurrentUser.getInstance().getToken();
        System.setProperty("live.heartbeat.timeout", "60000"); // the host's beats are refused while the viewers are logged in
        loginAs("13800000002"); // on 阿强's phone
        String qiang = CurrentUser.getInstance().getToken();
        LivePlayerActivity qiangPlayer = player();
        View qiangRoom = room(1);
        chat(qiangRoom);
        // Both of 10002's lines are in the room's chat before the next loginAs, so they were sent
        // with 10002's token.
        waitFor(() -> server.liveRoom(20001).getJSONArray("chat").size() == 2);
        // The gift panel is opened while 10002 is logged in, and its gift is given later, after
        // switching the token back.
        Fragment qiangGifts = gifts(qiangPlayer, qiangRoom);
        loginAs("13800000003"); // on Lily's phone
        LivePlayerActivity lily = player();
        // room(2) waits until the audience holds both viewers.
        View lilyRoom = room(2);
        for (int i = 0; i < 3; i++) {
            lilyRoom.findViewById(R.id.praiseIb).performClick();
        }
        // The gift priced 50 comes from 10003 alone. 10002's gift of 10 follows, so the later
        // check expects 50 + 10 = 60, and zan 3 from the three praises.
        give(gifts(lily, lilyRoom), "50");
        waitFor(() -> server.liveRoom(20001).getIntValue("money") == 50); // and at once 阿强's gift
        // Setting uid and token by hand, without loginAs, makes 10002's player and panel, already
        // built, act as that user again.
        CurrentUser.getInstance().setUid(10002).setToken(qiang);
        give(qiangGifts, "10");
        waitFor(() -> server.liveRoom(20001).getIntValue("money") == 60 && server.liveRoom(20001).getIntValue("zan") == 3);
        CurrentUser.getInstance().setUid(10001).setToken(host); // back on the host's phone
        final RecyclerView audience = (RecyclerView) layer.findViewById(R.id.watcherListView);
        final StringBuilder lanes = new StringBuilder(); // the gifts pass one after the other
        // giftLines is appended on every check, so a gift line that showed on any earlier check
        // still counts even if the two never show together.
        waitFor(() -> lanes.append(giftLines(layer)).length() > 0 && audience.getAdapter().getItemCount() == 2
                && texts(layer).contains("阿强:大家好") && texts(layer).contains("阿强:弹幕来了")
                && "60".equals(((TextView) layer.findViewById(R.id.giftNumberTv)).getText().toString())
                && lanes.indexOf("送一个香吻") >= 0 && lanes.indexOf("送一个巧克力") >= 0); // their animations ran
        // The message row ending with 10002's greeting is found among the visible rows and clicked
        // to open that viewer's card on the host's screen.
        ListView lines = (ListView) layer.findViewById(R.id.messageListView);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = (TextView) lines.getChildAt(i).findViewById(R.id.contentTv);
            if (line.getText().toString().endsWith("阿强:大家好")) {
                line.performClick();
            }
        }
        idle();
        final Fragment card = rec.getSupportFragmentManager().findFragmentByTag("userInformationDialog");
        // The card shows the viewer's profile text and the 禁言 entry before its home page button is
        // used.
        waitFor(() -> texts(card.getView()).contains("周末一起打球") && texts(card.getView()).contains("禁言"));
        card.getView().findViewById(R.id.homepageBt).performClick();
        assertEquals(UserZoneFrg.class.getName(), nextScreen());
        // 10002's token is restored before back is pressed, so the leave is sent as that viewer.
        CurrentUser.getInstance().setUid(10002).setToken(qiang);
        qiangPlayer.onBackPressed(); // 阿强 leaves, and a third viewer comes
        // The host sees the audience drop to one and a leave line for 10002.
        waitFor(() -> audience.getAdapter().getItemCount() == 1 && texts(layer).contains("阿强离开了房間"));
        loginAs("13900000010");
        player();
        room(2); // in, before the host's token is back
        // With the host's token back, the audience count returns to two, and the entry line names
        // the new viewer as 用户0010.
        CurrentUser.getInstance().setUid(10001).setToken(host);
        waitFor(() -> audience.getAdapter().getItemCount() == 2 && texts(layer).contains("用户0010进入了房间"));

        rec.onBackPressed();
        idle();
        // 确定 in the endLive dialog ends the show, and the finish screen is the next activity.
        clickText(rec.getSupportFragmentManager().findFragmentByTag("endLive").getView(), "确定");
        NaviActivity finish = (NaviActivity) nextActivity();
        String figures = texts(finish.getWindow().getDecorView());
        // The figures add up as 3 viewers (10002, 10003 and the third), 3 praises from 10003, and
        // 60 diamonds from the 50 and 10 gifts.
        assertTrue(figures, figures.contains("3人看过") && figures.contains("获得3个赞") && figures.contains("获得60个钻石"));
        System.setProperty("live.heartbeat.timeout", "1000"); // no heart beat for a second ends a show
        // living 0 marks the room as ended once its heart beat stopped.
        waitFor(() -> server.liveRoom(20001).getIntValue("living") == 0);
        finish.findViewById(R.id.backBt).performClick(); // the hot list refreshes
        final Fragment hot = ((LiveFrg) main.getSupportFragmentManager().findFragmentByTag("homepage")).getChildFragmentManager().getFragments().get(0);
        // 10003 stays in the hot list while 10001's ended show drops out.
        waitFor(() -> texts(hot.getView()).contains("Lily") && !texts(hot.getView()).contains("小美"));
    }

    /** Without a bound phone, then without a profile, going live sends the user to bind or to fill first. */
    @Test
    public void broadcastNeedsPhoneAndProfile() {
        // A QQ third-party login yields an account without a bound phone. Its uid and token are
        // set on CurrentUser by hand instead of through loginAs.
        JSONObject qq = AppHttpRequest.thirdlogins("qq", "live-openid", "", "", "QQ用户", 0).object.getJSONObject("info");
        CurrentUser.getInstance().setUid(qq.getIntValue("uid")).setToken(qq.getString("token"));
        assertEquals(BindPhoneFrg.class.getName(), refusedStart("bindphone", "立刻绑定"));
        // This account has a phone but no profile, so the editinfo dialog appears instead of
        // bindphone.
        loginAs("13900000009");
        assertEquals(FillBaseInfoFrg.class.getName(), refusedStart("editinfo", "立刻填写"));
    }

    /**
     * Opens ReadyLiveFrg directly and presses start. It then waits for the refusal dialog with the
     * given tag, clicks its confirm text and returns the fragment_name of the screen that click
     * starts.
     */
    private String refusedStart(final String dialog, String sure) {
        final NaviActivity ready = open(ReadyLiveFrg.class, null);
        ready.findViewById(R.id.startBt).performClick();
        waitFor(() -> ready.getSupportFragmentManager().findFragmentByTag(dialog) != null);
        idle();
        clickText(ready.getSupportFragmentManager().findFragmentByTag(dialog).getView(), sure);
        return nextScreen();
    }

    /** LivePlayerActivity started the way the lists start it, for 小美's room. */
    private LivePlayerActivity watch() {
        startMain();
        return player();
    }

    private LivePlayerActivity player() {
        // The extras follow what the live lists pass for 10001's room 20001, including a local
        // rtmp pull_url and an empty live_faceimage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("uuid", 10001).putExtra("face", 1).putExtra("roomid", "20001")
                .putExtra("pull_url", "rtmp://127.0.0.1/live/20001").putExtra("anchornickname", "小美")
                .putExtra("live_faceimage", "");
        LivePlayerActivity act = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        // idle runs the player's posted work so that its room dialog exists when room() reads the
        // latest dialog.
        idle();
        return act;
    }

    /** The room over the latest player, once it is in: its audience row shows the viewers. */
    private static View room(int viewers) {
        // Takes the most recently shown dialog, so it must be called right after building the
        // player whose room is wanted.
        final View room = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> ((RecyclerView) room.findViewById(R.id.watcherListView)).getAdapter().getItemCount() == viewers);
        return room;
    }

    /** A line and a danmu said in the room. */
    private static void chat(View room) {
        EditText msg = (EditText) room.findViewById(R.id.messageEt);
        msg.setText("大家好");
        room.findViewById(R.id.sendBt).performClick();
        ((ToggleButton) room.findViewById(R.id.danmuTb)).setChecked(true);
        // The danmu toggle is on only for this second message, so the first line was ordinary
        // chat.
        msg.setText("弹幕来了");
        room.findViewById(R.id.sendBt).performClick();
    }

    private static Fragment card(LivePlayerActivity act, View room) {
        room.findViewById(R.id.face).performClick();
        idle();
        final Fragment card = act.getSupportFragmentManager().findFragmentByTag("userInformationDialog");
        // The host's bio text shows that the card has loaded 10001's data.
        waitFor(() -> texts(card.getView()).contains("喜欢唱歌和旅行"));
        return card;
    }

    /** The lines of the room's three gift lanes. */
    private static String giftLines(View room) {
        String lines = "";
        // Each lane's giftInfoTv text is followed by a newline, so the result has three lines even
        // when lanes are empty.
        for (int cell : new int[] {R.id.cellFirst, R.id.cellSecond, R.id.cellThird}) {
            lines += ((TextView) room.findViewById(cell).findViewById(R.id.giftInfoTv)).getText() + "\n";
        }
        return lines;
    }

    /** The gift panel of a viewer's room. */
    private static Fragment gifts(LivePlayerActivity act, View room) {
        room.findViewById(R.id.giftIb).performClick();
        idle();
        final Fragment gifts = act.getSupportFragmentManager().findFragmentByTag("giftDialog");
        // A gift labelled 50 appearing on the panel shows that the gift list has loaded.
        waitFor(() -> byText(gifts.getView(), "50") != null);
        return gifts;
    }

    private static void give(Fragment gifts, String price) {
        clickText(gifts.getView(), price);
        // The gift was selected by its visible text, and giveBt sends the current selection.
        gifts.getView().findViewById(R.id.giveBt).performClick();
    }

    /** The screen (fragment_name) of the next activity the app started. */
    private static String nextScreen() {
        // Consumes the next started intent, so each call moves on to the following one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragment_name");
    }

    /** Clicks the clickable view that shows text. */
    static void clickText(View root, String text) {
        View v = byText(root, text);
        // Climbs from the text view to the nearest ancestor that has a click listener and clicks
        // that one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first AbsListView under v, v itself included, or null when there
     * is none.
     */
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
