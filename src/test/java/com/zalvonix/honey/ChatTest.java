/*
 * Covers the chat list tab, a single conversation, and incoming IM messages for the logged-in user
 * 10001. receive() sends a JSON text into the TIM C2C conversation "10001" and idles, which is how
 * the tests make a message arrive in the app. Assertions read rendered text through texts(), and
 * row()/badge() search only the list's laid-out children. The tall-screen qualifier keeps every
 * chat-list row laid out, so each row the tests look for exists as a child.
 */
package com.zalvonix.honey;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.util.DBHelper;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat jobs: the chat list tab, a conversation, and incoming IM messages (a tall screen shows every row). */
@Config(qualifiers = "h1200dp")
public class ChatTest extends AppTestBase {

    @Test
    public void chatListShowsSessionsWithSystemRowsAndATapOpensTheConversation() {
        loginAs("13800000001");
        MainActivity main = startMain();
        // Four messages reach the list: a system one (uid 9000, type 0), a follow (type 24), a
        // visit (type 23), and a gift from 10002 (type 2) whose content is the gift's JSON.
        receive(9000, 9000, 0, "", "欢迎来到");
        receive(9001, 10002, 24, "阿强", "阿强关注了您");
        receive(9002, 10003, 23, "Lily", "Lily访问了您");
        receive(10002, 10002, 2, "阿强", "{\"id\":\"1\",\"num\":1}");
        // Before the chat tab is opened, its tab shows the unread marker.
        assertEquals(View.VISIBLE, tabBadge(main));

        chatTab(main);
        assertEquals(View.GONE, tabBadge(main));
        String list = texts(main.findViewById(R.id.chat_list));
        // The gift from 10002 shows twice: in the received-gifts system row, and in the sender's
        // own row as a gift marker.
        for (String row : new String[]{"系统消息\n欢迎来到", "关注我的\n阿强关注了您", "最近来访\nLily访问了您", "最近收礼\n阿强送您礼物了", "阿强\n[礼物]"}) {
            assertTrue(list, list.contains(row));
        }
        final ImageView icon = (ImageView) row(main, "系统消息").findViewById(R.id.chat_image);
        // The system row's icon loads in the background, so the test waits for it.
        waitFor(() -> icon.getDrawable() != null);
        assertEquals("1", badge(main, "阿强"));

        ListView lv = (ListView) main.findViewById(R.id.chat_list);
        // With every row laid out, a row's child index serves as its adapter position for the item
        // click.
        lv.performItemClick(row(main, "阿强"), lv.indexOfChild(row(main, "阿强")), 0);
        NaviActivity chat = (NaviActivity) nextActivity();
        assertTrue(hosted(chat) instanceof MessageFrg);
        assertEquals("与阿强的聊天", ((TextView) chat.findViewById(R.id.navi_title)).getText().toString());
        // Opening the conversation clears that row's unread badge.
        assertEquals(null, badge(main, "阿强"));
    }

    @Test
    public void conversationHistoryTextEmotionImageGiftReportAndBlock() throws Exception {
        loginAs("13800000001");
        startMain();
        // Waits for the user's info to load before opening the conversation.
        waitFor(() -> GlobalBeans.getSelf().getCurUser().getUserInfo() != null);
        NaviActivity chat = open(MessageFrg.class, peer(10002, "阿强"));
        final View list = chat.findViewById(R.id.msg_list);
        // The history for peer 10002 comes from the backend when the conversation opens.
        waitFor(() -> texts(list).contains("你好，很高兴认识你"));

        EditText input = (EditText) chat.findViewById(R.id.input_txt);
        input.setText("周末打球吗");
        // Sending goes through the editor's send action, as the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> texts(list).contains("周末打球吗"));
        final TextView intimacy = (TextView) chat.findViewById(R.id.intimacy_text);
        // The intimacy value shown after the send is the one the backend reports.
        waitFor(() -> "11".equals(intimacy.getText().toString()));

        chat.findViewById(R.id.input_emotion).performClick();
        later();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.emotion_panel);
        ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // Panel child 2 sends the picked emotion, which shows in the list as its code.
        panel.getChildAt(2).performClick();
        waitFor(() -> texts(list).contains("[a000]"));

        chat.findViewById(R.id.input_action).performClick();
        ShadowActivity.IntentForResult pickReq = shadowOf(chat).getNextStartedActivityForResult();
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // Creates one image row in the MediaStore and a three-byte file at the path it reports, so
        // the picker lists a picture.
        Uri photo = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        Cursor row = chat.getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picker is built from the intent the chat started for a result. Its chosen result is
        // handed back to the chat through receiveResult.
        NaviActivity pick = Robolectric.buildActivity(NaviActivity.class, pickReq.intent).setup().get();
        idle();
        GridView grid = (GridView) pick.findViewById(R.id.choose_image_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pick.findViewById(R.id.navi_right_txt).performClick();
        shadowOf(chat).receiveResult(pickReq.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        final ListView lv = (ListView) list;
        // The last laid-out row must show the sent image.
        waitFor(() -> lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.msg_image).getVisibility() == View.VISIBLE);

        ViewGroup gifts = giftPanel(chat);
        gifts.getChildAt(0).performClick();
        // The first gift asks for confirmation under charge_tip before it is sent.
        sure(chat, "charge_tip");
        waitFor(() -> lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.msg_emotion).getVisibility() == View.VISIBLE);
        // The balance is read again from the backend after the first gift, through the logged-in
        // API.
        assertEquals(299, AppHttpRequest.mywealth().object.getJSONObject("info").getIntValue("gold"));
        // Gift 3 costs more than the remaining gold, so after its confirmation the shortage dialog
        // leads to ChargeFrg.
        giftPanel(chat).getChildAt(3).performClick();
        sure(chat, "charge_tip");
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("notEnoughGlod") != null);
        sure(chat, "notEnoughGlod");
        assertTrue(hosted((NaviActivity) nextActivity()) instanceof ChargeFrg);

        // a text the IM refuses (here: logged out) is reported as not sent
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        });
        input.setText("在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("fail_tip") != null);

        sheet(chat, "举报");
        waitFor(() -> "您的举报已经收到，我们将尽快检查处理".equals(ShadowToast.getTextOfLatestToast()));
        sheet(chat, "拉黑");
        sure(chat, "Shielding");
        final TextView tip = (TextView) chat.findViewById(R.id.intimacy_textview);
        waitFor(() -> "ta在你的黑名单中，你们不能聊天和互动。".equals(tip.getText().toString()));
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.input_panel).getVisibility());
        // The backend's record for 10002 must mark the peer as blocked.
        assertEquals(1, AppHttpRequest.record(10002, 0).object.getIntValue("isblack"));
    }

    /** Taps the report button of the navi bar, then the row titled action of the sheet it shows. */
    private static void sheet(NaviActivity chat, String action) {
        chat.findViewById(R.id.navi_right_img).performClick();
        idle();
        // The action sheet is looked up under the Shielding tag. Each row is read as a TextView.
        ViewGroup rows = (ViewGroup) ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("Shielding"))
                .getView().findViewById(R.id.action_sheet_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text equals action is clicked, and none if the text is absent.
            if (action.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Opens the gift panel and returns the grid of its first page. */
    private static ViewGroup giftPanel(NaviActivity chat) {
        chat.findViewById(R.id.input_gift).performClick();
        // The panel switches to gifts with a delay, so later() runs it before the grid is read.
        later();
        // The panel's first child is the pager, and the pager's first child is the first page's
        // grid.
        ViewGroup pager = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.emotion_panel)).getChildAt(0);
        return (ViewGroup) pager.getChildAt(0);
    }

    /** Taps the sure button of the ConfirmDialog shown under tag. */
    private static void sure(NaviActivity act, String tag) {
        // Idles first so the dialog's view exists before its right button is looked up.
        idle();
        ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.dlgbtn_right).performClick();
        idle();
    }

    /** Lets the screen's delayed steps and animations run. */
    private static void later() {
        // Advances the main looper's clock one second, running tasks posted with delays up to
        // then. idle() alone runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void incomingMessageIsStoredOnceListedUnreadAndShownOnlyInItsOwnConversation() {
        loginAs("13800000001");
        MainActivity main = startMain();
        NaviActivity chat = open(MessageFrg.class, peer(10002, "阿强"));
        // The conversation with 10002 is open, so only that message may appear in it.
        receive(10002, 10002, 0, "阿强", "在吗");
        receive(10003, 10003, 0, "Lily", "晚上好");

        String shown = texts(chat.findViewById(R.id.msg_list));
        assertTrue(shown, shown.contains("在吗"));
        assertFalse(shown, shown.contains("晚上好"));
        // Counts across all stored messages, so a second insert of the same message would show as
        // 2.
        int stored = 0;
        for (ChatMsg m : DBHelper.getInstance(chat).getChatMsgList()) {
            stored += "在吗".equals(m.getContent()) ? 1 : 0;
        }
        assertEquals(1, stored);

        chatTab(main);
        String list = texts(main.findViewById(R.id.chat_list));
        assertTrue(list, list.contains("Lily\n晚上好"));
        // The message from 10003 arrived while its conversation was closed, so its row keeps one
        // unread. The open conversation left 10002 with none.
        assertEquals("1", badge(main, "Lily"));
        assertEquals(null, badge(main, "阿强"));

        // The system conversation (uid 9000) shows its incoming messages too.
        NaviActivity system = open(MessageFrg.class, peer(9000, "系统消息"));
        receive(9000, 9000, 0, "", "欢迎使用");
        assertTrue(texts(system.findViewById(R.id.msg_list)).contains("欢迎使用"));
        // A fresh MainActivity shows the tab marker from the stored unread flag.
        assertEquals(View.VISIBLE, tabBadge(startMain())); // the stored unread flag shows at start
    }

    private static Bundle peer(int uid, String nick) {
        Bundle b = new Bundle();
        b.putInt("uid", uid);
        b.putString("nickname", nick);
        // The face flag is passed as 1.
        b.putInt("otherface", 1);
        return b;
    }

    /** An IM text for the logged-in user 10001, in the JSON form MessageHelper.sendTIMTxt sends. */
    private static void receive(long uid, int from, int type, String nick, String content) {
        JSONObject m = new JSONObject();
        m.put("uid", uid);
        m.put("fromuid", from);
        m.put("touid", 10001);
        // Every message is addressed to, and owned by, user 10001, the user the tests log in.
        m.put("owneruid", 10001);
        m.put("nickname", nick);
        m.put("type", type);
        m.put("face", 1);
        // The content is URL-encoded with the platform default charset before it goes into the
        // JSON.
        m.put("content", URLEncoder.encode(content));
        TIMTextElem elem = new TIMTextElem();
        elem.setText(m.toJSONString());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // The callbacks ignore the result; idle() then runs the delivery to the app's listeners on
        // the main looper.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage m) {
            }
        });
        idle();
    }

    private static void chatTab(MainActivity main) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        idle();
    }

    private static int tabBadge(MainActivity main) {
        return ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).findViewById(R.id.chat_unread).getVisibility();
    }

    /** The chat list row titled title. */
    private static View row(MainActivity main, String title) {
        ListView list = (ListView) main.findViewById(R.id.chat_list);
        // Only laid-out children are searched, so a row that is not on screen is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.chat_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The unread badge of the chat list row titled title, null when hidden. */
    private static String badge(MainActivity main, String title) {
        TextView b = (TextView) row(main, title).findViewById(R.id.chat_unread);
        // Returns the badge text only while it is visible, which lets callers assert its absence
        // with null.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : null;
    }
}
