package com.zalvonix.honey.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.dialog.InputTextMsgDialog;
import com.zalvonix.honey.dialog.ShareDlg;
import com.zalvonix.honey.live.LiveShareHelper;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.SpeakAdapter;
import com.zalvonix.honey.live.control.av_stream.AvListener;
import com.zalvonix.honey.live.presenters.LiveAniHelper;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 主播端直播浮层
 *
 * The broadcaster's layer over the camera preview: messages, praise, gifts and danmu of the
 * room's group, the counts (viewers, diamonds, praise) and the host's buttons. The hosting
 * activity implements AvListener for camera, beauty and close, and hands over the group's
 * LiveImHelper with setParas before begin.
 */
public class RecderGifFrg extends Fragment implements LiveView {

    private static final int MSG_PRAISE = 1;
    private static final int MSG_SMALL_GIFT = 2;
    private static final int MSG_BIG_GIFT = 3;
    private static final int MSG_SPEAK = 4;
    private static final int MSG_DANMU = 5;
    private static final int MSG_COUNTS = 6;
    /**
     * Codes InputTextMsgDialog posts after liveChat: text or danmu accepted, or refused (-1).
     */
    private static final int MSG_CHAT_TEXT = 14;
    private static final int MSG_CHAT_DANMU = 16;
    private static final int MSG_CHAT_FAIL = -1;

    ImageView face;
    ImageView certificationIv;
    TextView tv1;
    TextView watcherNumberTv;
    RelativeLayout r1;
    TextView tv2;
    TextView giftNumberTv;
    ImageView iv1;
    RelativeLayout giftNumberRl;
    RelativeLayout closeRl;
    RecyclerView watcherListView;
    RelativeLayout topRl;
    SeekBar verticalSeekbar;
    RelativeLayout rlSkinCare;
    ImageButton skinCare;
    ImageButton speakIb;
    ImageButton praiseIb;
    ImageButton switchCameraIb;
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

    Timer praiseAnimationTimer;
    PraiseAnimationTaskReal praiseAnimationTaskReal;
    PraiseAnimationTaskNotReal praiseAnimationTaskNotReal;
    GiftAnimationTaskReal giftAnimationTaskReal;
    GifAnimationTaskReal gifAnimationTaskReal;

    private final ConcurrentLinkedQueue<Integer> praiseAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> giftAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> gifAnimationQueue = new ConcurrentLinkedQueue<>();

    private final List<LiveSpeak> speakList = new ArrayList<>();
    private SpeakAdapter speakAdapter;
    private LiveImHelper imHelper;
    private LiveAniHelper aniHelper;
    private AvListener avListener;

    private String roomid;
    private int online;
    private int maxOnline;
    private int diamonds;
    private int zanCount;
    private boolean isPaused = false;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PRAISE:
                    if (aniHelper != null) {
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
                    addSpeak((LiveSpeak) msg.obj);
                    break;
                case MSG_SPEAK:
                    addSpeak((LiveSpeak) msg.obj);
                    break;
                case MSG_COUNTS:
                    showCounts();
                    break;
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
                    break;
            }
        }
    };

    /**
     * The group's helper (made by the host with this fragment as its LiveView), the room and the
     * host's diamonds at the start.
     */
    public void setParas(LiveImHelper imHelper, String roomid, int diamonds) {
        this.imHelper = imHelper;
        this.roomid = roomid;
        this.diamonds = diamonds;
        handler.sendEmptyMessage(MSG_COUNTS);
    }

    /**
     * Starts the animation timers once the room's group exists.
     */
    public void begin() {
        handler.postDelayed(new RecderGifFrgStartTimers(this), 1000);
    }

    /**
     * Stops the animations; the host deletes the group.
     */
    public void closeLive() {
        handler.removeCallbacksAndMessages(null);
        if (praiseAnimationTimer != null) {
            praiseAnimationTimer.cancel();
        }
        if (aniHelper != null) {
            aniHelper.onDestory();
        }
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * The most viewers seen at once.
     */
    public int getViewCount() {
        return maxOnline;
    }

    public int getDiamonds() {
        return diamonds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_live_recder_gif, container, false);
        ButterKnife.bind(this, rootView);
        avListener = (AvListener) getActivity();
        aniHelper = new LiveAniHelper(getActivity(), rootView, false, praiseIb);

        CurrentUser me = CurrentUser.getInstance();
        PictureDisplayManager.drawThumbFace(me.getUid(), me.getUserInfo().getFace(), face);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        watcherListView.setLayoutManager(manager);
        speakAdapter = new SpeakAdapter(getActivity(), speakList, new SpeakAdapter.OnClickContentListener() {
            @Override
            public void onClickContent(int position) {
            }
        });
        messageListView.setAdapter(speakAdapter);
        showCounts();
        initClicks();
        return rootView;
    }

    private void initClicks() {
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avListener.onClose();
            }
        });
        switchCameraIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avListener.onSwitchCamera();
            }
        });
        skinCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSkinCare.setVisibility(rlSkinCare.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        verticalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    avListener.onChangeBeauty(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        praiseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseAnimationQueue.offer(1);
            }
        });
        speakIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imHelper == null) {
                    return;
                }
                InputTextMsgDialog dlg = new InputTextMsgDialog(getActivity(), R.style.live_speak_translucent, imHelper, handler, roomid);
                dlg.setDialogEndListener(new InputTextMsgDialog.OnDialogEndListener() {
                    @Override
                    public void dialogMiss() {
                    }
                });
                dlg.show();
            }
        });
        shareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = CurrentUser.getInstance().getUserInfo().getNickname();
                int uid = CurrentUser.getInstance().getUid();
                ShareDlg.ShareBean bean = new ShareDlg.ShareBean()
                        .setTitle("我在宝贝来啦开直播了")
                        .setIsLive(true)
                        .setContent(LiveShareHelper.getRandomShareContent(nickname))
                        .setImgPath("http://media.example/icon/share.jpg?1")
                        .setTargetUrl("http://media.example/share.php?uid=" + uid + "&shareuid=" + uid
                                + "&time=" + System.currentTimeMillis() + "&roomid=" + roomid + "&from=");
                new ShareDlg().setShareBean(bean).show(getFragmentManager(), "share");
            }
        });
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
        ButterKnife.unbind(this);
        if (aniHelper != null) {
            aniHelper.onDestory();
            aniHelper = null;
        }
    }

    private void showCounts() {
        if (watcherNumberTv == null) {
            return;
        }
        watcherNumberTv.setText(String.valueOf(online));
        giftNumberTv.setText(String.valueOf(diamonds));
    }

    private void addSpeak(LiveSpeak speak) {
        if (speakAdapter == null) {
            return;
        }
        speakList.add(speak);
        speakAdapter.notifyDataSetChanged();
        messageListView.setSelection(speakList.size() - 1);
    }

    private void setOnline(int count) {
        online = count;
        if (online > maxOnline) {
            maxOnline = online;
        }
        handler.sendEmptyMessage(MSG_COUNTS);
    }

    /**
     * Decodes the text LiveImHelper sent URL-encoded.
     */
    private static String decode(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }

    /**
     * A row of the message list: the sender's name tag SpeakAdapter colours, then the text.
     */
    private static LiveSpeak toRow(LiveSpeak speak) {
        speak.setContent("[\"name\":\"" + speak.getName() + "\",\"uid\":\"" + speak.getUid() + "\"]" + decode(speak.getContent()));
        return speak;
    }

    /**
     * Diamonds a gift message brings: its price times the number sent.
     */
    private int giftValue(LiveSpeak speak) {
        JSONObject obj = JSON.parseObject(speak.getContent());
        if (obj == null) {
            return 0;
        }
        GiftLocal gift = GiftManager.getGiftByGiftId(obj.getString("id"));
        return gift == null ? 0 : gift.getPrice() * obj.getIntValue("num");
    }

    @Override
    public void sendMsg(LiveSpeak liveSpeak) {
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
            num = Integer.parseInt(decode(liveSpeak.getContent()));
        } catch (NumberFormatException e) {
            // 1 heart
        }
        zanCount += num;
        praiseAnimationQueue.offer(num);
    }

    @Override
    public void runSmallGiftAni(LiveSpeak liveSpeak) {
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        diamonds += giftValue(liveSpeak);
        handler.sendEmptyMessage(MSG_COUNTS);
        giftAnimationQueue.offer(liveSpeak);
    }

    @Override
    public void runBigGiftAni(LiveSpeak liveSpeak) {
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        diamonds += giftValue(liveSpeak);
        handler.sendEmptyMessage(MSG_COUNTS);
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
        if (liveSpeak.getOnlineCount() != 0) {
            setOnline(liveSpeak.getOnlineCount());
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void dialogs(LiveSpeak liveSpeak) {
    }

    @Override
    public void liveOutRooms(LiveSpeak liveSpeak) {
    }

    @Override
    public void leaveRoom(LiveSpeak liveSpeak) {
        if (online > 0) {
            setOnline(online - 1);
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void liveJinYan(LiveSpeak liveSpeak) {
    }

    /**
     * min to max inclusive, or min when an argument is not positive.
     */
    int getRangeRandomInt(int min, int max) {
        if (min > 0 && max > 0) {
            min = min + new Random().nextInt(max) % (max - min + 1);
        }
        return min;
    }

    /**
     * One heart per tick; a praise message of n hearts is spread over n ticks.
     */
    class PraiseAnimationTaskReal extends TimerTask {
        private int pendingCount;

        @Override
        public void run() {
            if (aniHelper == null) {
                return;
            }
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
     * A heart now and then while nobody praises, so the host's screen is not still.
     */
    class PraiseAnimationTaskNotReal extends TimerTask {
        @Override
        public void run() {
            if (aniHelper != null && praiseAnimationQueue.isEmpty()) {
                handler.sendEmptyMessage(MSG_PRAISE);
            }
        }
    }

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
