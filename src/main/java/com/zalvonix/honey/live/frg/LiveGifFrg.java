/*
 * Turns the room's incoming messages into the shared UI of both live layers. The LiveView
 * callbacks decode each LiveSpeak and either post it to handler or queue it; handler then adds
 * message rows, sums diamonds and hearts, redraws the counts and refreshes the audience row.
 * Praise counts and gifts wait in concurrent queues until a TimerTask polls one entry per tick and
 * posts it back to handler, which hands it to aniHelper. inflateLayer has to run first, because
 * rows arriving before speakAdapter exists are dropped. After onDestroyView clears aniHelper, the
 * tasks stop polling and the queues keep their entries.
 */
package com.zalvonix.honey.live.frg;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.CBHttpRequest;
import com.zalvonix.honey.CBResult;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.SpeakAdapter;
import com.zalvonix.honey.live.UserListItem;
import com.zalvonix.honey.live.WatcherRecycAdapter;
import com.zalvonix.honey.live.presenters.LiveAniHelper;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * What the viewer's layer (PlayerGifFrg) and the broadcaster's layer (RecderGifFrg) share: the
 * messages of the room's TIM group as rows, the praise, gift and danmu animations (queued here,
 * handed to LiveAniHelper by the timer tasks), the viewer and diamond counts, the audience row, the
 * taps on a row or face and the chat input's answers.
 */
abstract class LiveGifFrg extends Fragment implements LiveView {

    /**
     * Codes handled by handler. Any other what value goes to onMessage, so a layer's own codes
     * must differ from these and from the chat codes below.
     */
    static final int MSG_PRAISE = 1;
    static final int MSG_SMALL_GIFT = 2;
    static final int MSG_BIG_GIFT = 3;
    static final int MSG_SPEAK = 4;
    static final int MSG_DANMU = 5;
    static final int MSG_COUNTS = 6;
    static final int MSG_WATCHERS = 13;
    static final int MSG_GIFT = 17;
    static final int MSG_ZAN = 18;
    /**
     * Codes InputTextMsgDialog posts after liveChat: text or danmu accepted, or refused (-1).
     */
    static final int MSG_CHAT_TEXT = 14;
    static final int MSG_CHAT_DANMU = 16;
    static final int MSG_CHAT_FAIL = -1;

    ImageView certificationIv;
    TextView tv1;
    TextView watcherNumberTv;
    RelativeLayout r1;
    TextView giftNumberTv;
    RelativeLayout giftNumberRl;
    RecyclerView watcherListView;
    RelativeLayout topRl;
    ImageButton speakIb;
    ImageButton praiseIb;
    ImageButton shareIb;
    RelativeLayout buttonRl;
    RelativeLayout bottomRl;
    ListView messageListView;
    RelativeLayout giftview;
    RelativeLayout danmuview;
    RelativeLayout gifView;
    RelativeLayout dlgWhole;
    RelativeLayout cellFirst;
    RelativeLayout cellSecond;
    RelativeLayout cellThird;
    RelativeLayout danmuFirst;
    RelativeLayout danmuSecond;
    RelativeLayout danmuThird;
    ImageView zanFirst;
    ImageView zanSecond;
    ImageView zanThird;
    ImageView zanForth;
    ImageView zanFifth;
    ImageView zanSix;
    ImageView zanSeven;
    ImageView zanEight;
    ImageView zanNine;
    ImageView zanTen;

    /**
     * Cancelled in stopAnimations; Timer.cancel also discards every task scheduled on it.
     */
    Timer praiseAnimationTimer;
    PraiseAnimationTaskReal praiseAnimationTaskReal;
    GiftAnimationTaskReal giftAnimationTaskReal;
    GifAnimationTaskReal gifAnimationTaskReal;

    /**
     * Hearts per praise message. runZanAni offers them on the callback's thread and
     * PraiseAnimationTaskReal polls them on the Timer's thread, which is why concurrent queues are
     * used, as for the two gift queues below.
     */
    final ConcurrentLinkedQueue<Integer> praiseAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> giftAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> gifAnimationQueue = new ConcurrentLinkedQueue<>();

    /**
     * Rows of the message list; addSpeak only appends, so the list grows for the whole show.
     */
    private final List<LiveSpeak> speakList = new ArrayList<>();
    /**
     * The current audience row, replaced as a whole on each MSG_WATCHERS; a position clicked in
     * watcherAdapter indexes into this list.
     */
    private final List<UserListItem> watchers = new ArrayList<>();
    private final WatcherRecycAdapter watcherAdapter = new WatcherRecycAdapter(watchers, new WatcherRecycAdapter.WatcherItemClickListener() {
        @Override
        public void onItemClick(int position) {
            showUserCard(watchers.get(position).getUid());
        }
    });
    private SpeakAdapter speakAdapter;
    LiveImHelper imHelper;
    LiveAniHelper aniHelper;

    String roomid;
    /**
     * The viewer count that showCounts displays, set only through setOnline.
     */
    int online;
    /**
     * The viewers seen in the room during the show.
     */
    final Set<Integer> viewers = new HashSet<>();
    /**
     * Sum of giftValue over every gift message received, added on MSG_GIFT.
     */
    int diamonds;
    /**
     * Sum of the hearts counted by runZanAni; nothing in this class displays it.
     */
    int zanCount;
    /**
     * Passed to every initStart so that the animations helper knows whether the screen is paused.
     */
    private boolean isPaused = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * every view change below runs there, whatever thread sent the message.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PRAISE:
                    if (aniHelper != null) {
                        // A praise has no message behind it, hence the empty LiveSpeak.
                        aniHelper.initStart(LiveAniHelper.PRAISE, new LiveSpeak(), isPaused, 1);
                    }
                    break;
                case MSG_SMALL_GIFT:
                    if (aniHelper != null) {
                        aniHelper.initStart(LiveAniHelper.SMALL_GIFT, (LiveSpeak) msg.obj, isPaused, 1);
                    }
                    break;
                case MSG_BIG_GIFT:
                    if (aniHelper != null) {
                        aniHelper.initStart(LiveAniHelper.BIG_GIFT, (LiveSpeak) msg.obj, isPaused, 1);
                    }
                    break;
                case MSG_DANMU:
                    if (aniHelper != null) {
                        aniHelper.initStart(LiveAniHelper.DANMU, (LiveSpeak) msg.obj, isPaused, 1);
                    }
                    // A danmu both plays as an animation and stays as a row in the message list.
                    addSpeak((LiveSpeak) msg.obj);
                    break;
                case MSG_SPEAK:
                    addSpeak((LiveSpeak) msg.obj);
                    break;
                case MSG_GIFT:
                    // arg1 holds the diamonds from giftValue, which is 0 for an unknown gift.
                    diamonds += msg.arg1;
                    showCounts();
                    break;
                case MSG_ZAN:
                    zanCount += msg.arg1;
                    break;
                case MSG_COUNTS:
                    showCounts();
                    break;
                case MSG_WATCHERS:
                    // The row is replaced, not merged. viewers below only grows, so it keeps uids
                    // that have since left the row.
                    watchers.clear();
                    for (Object item : (JSONArray) msg.obj) {
                        UserListItem watcher = new UserListItem();
                        watcher.parse((JSONObject) item);
                        watchers.add(watcher);
                        viewers.add(watcher.getUid());
                    }
                    watcherAdapter.notifyDataSetChanged();
                    break;
                // imHelper is used here without a null check, so a layer must set it before the
                // chat input can post these codes.
                case MSG_CHAT_TEXT:
                    imHelper.sendTxtMsg((String) msg.obj, LiveImHelper.TXT_MSG, 0, 0, 0);
                    break;
                case MSG_CHAT_DANMU:
                    imHelper.sendTxtMsg((String) msg.obj, LiveImHelper.DANMU_MSG, 0, 0, 0);
                    break;
                case MSG_CHAT_FAIL:
                    if (msg.obj != null) {
                        ToastUtil.show(msg.obj.toString());
                    }
                    break;
                default:
                    onMessage(msg);
                    break;
            }
        }
    };

    /**
     * The layer's own messages.
     */
    void onMessage(Message msg) {
    }

    /**
     * The card of the user a row or face belongs to; the layers open their own.
     */
    void showUserCard(int uid) {
    }

    /**
     * Inflates and binds the layer, starts its animations helper and the audience and message
     * lists.
     */
    View inflateLayer(LayoutInflater inflater, ViewGroup container, int layout) {
        // Binding has to come before the lines below, because they read praiseIb, watcherListView
        // and messageListView.
        View rootView = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, rootView);
        // A new helper is made on each inflation; onDestroyView destroys it and clears the field.
        aniHelper = new LiveAniHelper(getActivity(), rootView, false, praiseIb);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The audience faces scroll in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        watcherListView.setLayoutManager(manager);
        watcherListView.setAdapter(watcherAdapter);
        speakAdapter = new SpeakAdapter(getActivity(), speakList, new SpeakAdapter.OnClickContentListener() {
            @Override
            public void onClickContent(int position) {
                // 系统消息 has no card
                if (speakList.get(position).getType() != LiveImHelper.SYS_MSG) {
                    showUserCard(speakList.get(position).getUid());
                }
            }
        });
        // addSpeak drops any row that arrives before this adapter exists.
        messageListView.setAdapter(speakAdapter);
        return rootView;
    }

    /**
     * Stops the animations.
     */
    void stopAnimations() {
        // Drops every pending message, including queued rows, count updates and chat sends, so
        // none of them reaches the views afterwards.
        handler.removeCallbacksAndMessages(null);
        if (praiseAnimationTimer != null) {
            praiseAnimationTimer.cancel();
        }
        if (aniHelper != null) {
            // The field stays set here; only onDestroyView clears it.
            aniHelper.onDestory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, which is why showCounts checks watcherNumberTv for
        // null.
        ButterKnife.unbind(this);
        if (aniHelper != null) {
            aniHelper.onDestory();
            // With aniHelper null the timer tasks return without polling, so queued praise and
            // gifts wait instead of being lost.
            aniHelper = null;
        }
    }

    void showCounts() {
        // Returns early before the layer is bound or after unbind. The counts stay in their fields
        // and are shown on the next call.
        if (watcherNumberTv == null) {
            return;
        }
        watcherNumberTv.setText(String.valueOf(online));
        giftNumberTv.setText(String.valueOf(diamonds));
    }

    /**
     * A viewer came or left: the count, and the audience row from the room's viewers
     * (userlistlive, as LivePlayerActivity feeds its row).
     */
    void setOnline(int count) {
        // The count is stored at once but displayed through handler, so this method may be called
        // from any thread.
        online = count;
        handler.sendEmptyMessage(MSG_COUNTS);
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                // roomid must hold a decimal integer by now, or parseInt throws on the background
                // thread.
                CBResult result = CBHttpRequest.userlistlive(Integer.parseInt(roomid), 1);
                // On a null or failed result the audience row stays as it was.
                if (result != null && result.result_errno == 0) {
                    HandlerUtil.sendMessage(handler, MSG_WATCHERS, 0, 0, result.object.getJSONArray("lst"));
                }
            }
        });
    }

    void addSpeak(LiveSpeak speak) {
        if (speakAdapter == null) {
            return;
        }
        speakList.add(speak);
        speakAdapter.notifyDataSetChanged();
        // Scrolls the list so that the newest row is visible.
        messageListView.setSelection(speakList.size() - 1);
    }

    /**
     * Decodes the text LiveImHelper sent URL-encoded.
     */
    static String decode(String content) {
        // Null content becomes an empty string; for example "hi%21+there" decodes to "hi! there".
        if (content == null) {
            return "";
        }
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "100%" raises IllegalArgumentException, and the raw text
            // is kept.
            return content;
        }
    }

    /**
     * A row of the message list: the sender's name tag SpeakAdapter colours, then the text.
     */
    static LiveSpeak toRow(LiveSpeak speak) {
        // Changes and returns the same object. For name Ann, uid 7 and content hi%21, the row text
        // becomes ["name":"Ann","uid":"7"]hi!
        speak.setContent("[\"name\":\"" + speak.getName() + "\",\"uid\":\"" + speak.getUid() + "\"]" + decode(speak.getContent()));
        return speak;
    }

    /**
     * Diamonds the anchor gets for a gift message: its price times the number sent.
     */
    private static int giftValue(LiveSpeak speak) {
        // Content is the decoded gift JSON with id and num. For a gift priced 10 and num 3, the
        // result is 30.
        JSONObject obj = JSON.parseObject(speak.getContent());
        if (obj == null) {
            return 0;
        }
        GiftLocal gift = GiftManager.getGiftByGiftId(obj.getString("id"));
        // An unknown id or a missing num gives 0.
        return gift == null ? 0 : gift.getPrice() * obj.getIntValue("num");
    }

    @Override
    public void sendMsg(LiveSpeak liveSpeak) {
        // A danmu takes the animation path, which also adds its row; every other type becomes a
        // plain row.
        if (liveSpeak.getType() == LiveImHelper.DANMU_MSG) {
            runDanmuAni(liveSpeak);
        } else {
            HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
        }
    }

    @Override
    public void runZanAni(LiveSpeak liveSpeak) {
        int num = 1;
        try {
            // Content is the heart count as decoded text: "5" queues 5 hearts, and anything that
            // is not a number queues 1.
            num = Integer.parseInt(decode(liveSpeak.getContent()));
        } catch (NumberFormatException e) {
            // 1 heart
        }
        // The same count goes to zanCount through handler and, separately, to the queue that the
        // praise task drains.
        HandlerUtil.sendMessage(handler, MSG_ZAN, num, 0, null);
        praiseAnimationQueue.offer(num);
    }

    @Override
    public void runSmallGiftAni(LiveSpeak liveSpeak) {
        // Decoded in place before giftValue parses it, so the queued object carries plain JSON.
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        HandlerUtil.sendMessage(handler, MSG_GIFT, giftValue(liveSpeak), 0, null);
        giftAnimationQueue.offer(liveSpeak);
    }

    @Override
    public void runBigGiftAni(LiveSpeak liveSpeak) {
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        HandlerUtil.sendMessage(handler, MSG_GIFT, giftValue(liveSpeak), 0, null);
        gifAnimationQueue.offer(liveSpeak);
    }

    @Override
    public void runDanmuAni(LiveSpeak liveSpeak) {
        HandlerUtil.sendMessage(handler, MSG_DANMU, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void textMessage(LiveSpeak liveSpeak) {
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    /**
     * A viewer's entry notice carries the room's viewer count.
     */
    @Override
    public void systemMessage(LiveSpeak liveSpeak) {
        // 0 is read as no count given, and the shown count is left alone.
        if (liveSpeak.getOnlineCount() != 0) {
            setOnline(liveSpeak.getOnlineCount());
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void leaveRoom(LiveSpeak liveSpeak) {
        // Floors at 0: a leave seen while online is 0 changes nothing and does not refresh the
        // audience row.
        if (online > 0) {
            setOnline(online - 1);
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    /**
     * min to max inclusive, or min when an argument is not positive.
     */
    int getRangeRandomInt(int min, int max) {
        if (min > 0 && max > 0) {
            // For min 3 and max 5, nextInt(5) gives 0 to 4, and modulo 3 turns that into 0, 1, 2,
            // 0 or 1, so the result lies between 3 and 5.
            min = min + new Random().nextInt(max) % (max - min + 1);
        }
        return min;
    }

    /**
     * One heart per tick; a praise message of n hearts is spread over n ticks.
     */
    class PraiseAnimationTaskReal extends TimerTask {
        /**
         * Hearts still owed from the message polled last. The value carries over between runs, so
         * one task object drains one queue.
         */
        private int pendingCount;

        @Override
        public void run() {
            if (aniHelper == null) {
                return;
            }
            // A queued 3 is polled on the first tick and leaves 2, 1 and 0 over three ticks, one
            // heart each. A count of 0 or below still sends one heart.
            if (pendingCount <= 0) {
                Integer count = praiseAnimationQueue.poll();
                if (count == null) {
                    return;
                }
                pendingCount = count;
            }
            pendingCount--;
            handler.sendEmptyMessage(MSG_PRAISE);
        }
    }

    /**
     * Sends one small gift per tick. While aniHelper is null the queue is not polled, so gifts
     * wait.
     */
    class GiftAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            if (aniHelper == null) {
                return;
            }
            LiveSpeak speak = giftAnimationQueue.poll();
            if (speak != null) {
                HandlerUtil.sendMessage(handler, MSG_SMALL_GIFT, 0, 0, speak);
            }
        }
    }

    /**
     * Works like GiftAnimationTaskReal, but for big gifts, which it posts as MSG_BIG_GIFT.
     */
    class GifAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            if (aniHelper == null) {
                return;
            }
            LiveSpeak speak = gifAnimationQueue.poll();
            if (speak != null) {
                HandlerUtil.sendMessage(handler, MSG_BIG_GIFT, 0, 0, speak);
            }
        }
    }
}
