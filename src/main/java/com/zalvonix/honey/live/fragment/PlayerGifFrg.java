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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.InputTextMsgDialog;
import com.zalvonix.honey.dialog.NotEnoughGlodDlg;
import com.zalvonix.honey.live.GiftDialog;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.SpeakAdapter;
import com.zalvonix.honey.live.control.im_ctrl.IMFeedback;
import com.zalvonix.honey.live.presenters.LiveAniHelper;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.wallet.ChargeFrg;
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
 * 观众端直播浮层
 *
 * The viewer's layer over the played stream: the room's TIM group (messages, praise, gifts,
 * danmu), the anchor's card and the buttons. The anchor is read from the activity's extras
 * (uuid, face, anchornickname, roomid); the room values come from setParas, then begin joins the
 * group and starts the animation timers.
 */
public class PlayerGifFrg extends Fragment implements LiveView {

    private static final int MSG_PRAISE = 1;
    private static final int MSG_SMALL_GIFT = 2;
    private static final int MSG_BIG_GIFT = 3;
    private static final int MSG_SPEAK = 4;
    private static final int MSG_DANMU = 5;
    private static final int MSG_ONLINE = 6;
    private static final int MSG_HOST_LEAVE = 7;
    private static final int MSG_HOST_BACK = 8;
    private static final int MSG_CLOSED = 9;
    private static final int MSG_BANNED = 10;
    private static final int MSG_FOLLOWED = 11;
    private static final int MSG_NO_GOLD = 12;
    /**
     * Codes InputTextMsgDialog posts after liveChat: text or danmu accepted, or refused (-1).
     */
    private static final int MSG_CHAT_TEXT = 14;
    private static final int MSG_CHAT_DANMU = 16;
    private static final int MSG_CHAT_FAIL = -1;

    RelativeLayout noOperateCloseRl;
    RelativeLayout noOperateRl;
    ImageView certificationIv;
    TextView tv1;
    TextView watcherNumberTv;
    RelativeLayout r2;
    Button followBt;
    RelativeLayout topLeftRl;
    RelativeLayout giftNumberRl;
    RelativeLayout operateCloseRl;
    RecyclerView watcherListView;
    ImageView imageHostLeave;
    RelativeLayout topRl;
    ImageButton speakIb;
    ImageButton praiseIb;
    ImageButton giftIb;
    ImageButton shareIb;
    RelativeLayout buttonRl;
    RelativeLayout bottomRl;
    ListView messageListView;
    ImageView faceIv;
    TextView nicknameTv;
    TextView giftInfoTv;
    RelativeLayout r1;
    ImageView giftIv;
    TextView giftNumberTv;
    RelativeLayout giftview;
    RelativeLayout danmuview;
    RelativeLayout gifView;
    RelativeLayout operateRl;
    ViewFlipper viewFlipper;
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
    GiftAnimationTaskReal giftAnimationTaskReal;
    GifAnimationTaskReal gifAnimationTaskReal;

    private final ConcurrentLinkedQueue<Integer> praiseAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> giftAnimationQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<LiveSpeak> gifAnimationQueue = new ConcurrentLinkedQueue<>();

    private final List<LiveSpeak> speakList = new ArrayList<>();
    private SpeakAdapter speakAdapter;
    private LiveImHelper imHelper;
    private LiveAniHelper aniHelper;

    private String groupid = "";
    private int online;
    private int diamonds;
    private int isFollow;
    private int status;
    private int chatBan;

    private int anchorUid;
    private int anchorFace;
    private String anchorNickname;
    private String roomid;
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
                case MSG_ONLINE:
                    showCounts();
                    break;
                case MSG_HOST_LEAVE:
                case MSG_HOST_BACK:
                    if (imageHostLeave != null) {
                        imageHostLeave.setVisibility(msg.what == MSG_HOST_LEAVE ? View.VISIBLE : View.GONE);
                    }
                    addSpeak((LiveSpeak) msg.obj);
                    break;
                case MSG_CLOSED:
                    if (getActivity() != null) {
                        ToastUtil.show("直播已结束");
                        getActivity().finish();
                    }
                    break;
                case MSG_BANNED:
                    ToastUtil.show("您已被禁言");
                    break;
                case MSG_FOLLOWED:
                    if (followBt != null) {
                        followBt.setVisibility(View.GONE);
                    }
                    break;
                case MSG_NO_GOLD:
                    if (isAdded()) {
                        NotEnoughGlodDlg dlg = new NotEnoughGlodDlg();
                        dlg.setSureListener(new ConfirmDialog.SureListener() {
                            @Override
                            public void onSure() {
                                ActivitySwitcher.startFragment(getActivity(), ChargeFrg.class);
                            }
                        });
                        dlg.show(getFragmentManager(), "notEnoughGlod");
                    }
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
     * Room values from enterLive; called off the main thread before begin.
     */
    public void setParas(String groupid, int online, int diamonds, int isFollow, int status, int chatBan) {
        this.groupid = groupid;
        this.online = online;
        this.diamonds = diamonds;
        this.isFollow = isFollow;
        this.status = status;
        this.chatBan = chatBan;
    }

    /**
     * Joins the room's group, tells it one more viewer came, and starts the animation timers. May
     * run before the view exists: the timers hand nothing on until it does.
     */
    public void begin() {
        if (imHelper == null) {
            imHelper = new LiveImHelper(HoneyApp.getInstance(), this);
        }
        imHelper.joinTimGrp(groupid, new IMFeedback() {
            @Override
            public void onSuccess() {
                imHelper.sendInNotice(online);
            }

            @Override
            public void onFail(int code, String desc) {
            }
        });
        handler.postDelayed(new AnimationStarter(this), 1000);
        handler.sendEmptyMessage(MSG_ONLINE);
    }

    /**
     * Leaves the group and stops the animations.
     */
    public void closeLive() {
        handler.removeCallbacksAndMessages(null);
        if (imHelper != null) {
            imHelper.quiteTIM(groupid, 0);
        }
        if (praiseAnimationTimer != null) {
            praiseAnimationTimer.cancel();
        }
        if (aniHelper != null) {
            aniHelper.onDestory();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_live_player_gif, container, false);
        ButterKnife.bind(this, rootView);

        anchorUid = getActivity().getIntent().getIntExtra("uuid", 0);
        anchorFace = getActivity().getIntent().getIntExtra("face", 0);
        anchorNickname = getActivity().getIntent().getStringExtra("anchornickname");
        roomid = getActivity().getIntent().getStringExtra("roomid");
        if (imHelper == null) {
            imHelper = new LiveImHelper(HoneyApp.getInstance(), this);
        }
        aniHelper = new LiveAniHelper(getActivity(), rootView, false, praiseIb);

        PictureDisplayManager.drawThumbFace(anchorUid, anchorFace, faceIv);
        nicknameTv.setText(anchorNickname);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        watcherListView.setLayoutManager(manager);
        speakAdapter = new SpeakAdapter(getActivity(), speakList, new SpeakAdapter.OnClickContentListener() {
            @Override
            public void onClickContent(int position) {
            }
        });
        messageListView.setAdapter(speakAdapter);
        viewFlipper.showNext();
        showCounts();
        initClicks();
        return rootView;
    }

    private void initClicks() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        };
        operateCloseRl.setOnClickListener(close);
        noOperateCloseRl.setOnClickListener(close);
        operateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
            }
        });
        noOperateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showNext();
            }
        });
        praiseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseAnimationQueue.offer(1);
                imHelper.sendTxtMsg("1", LiveImHelper.PRAISE_MSG, 0, 0, 0);
            }
        });
        speakIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatBan == 1) {
                    ToastUtil.show("您已被禁言");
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
        giftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GiftDialog giftDialog = new GiftDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("uuid", anchorUid);
                giftDialog.setArguments(bundle);
                giftDialog.setHandleGive(new GiftDialog.OnClickGiveListener() {
                    @Override
                    public void onClickGive(GiftLocal gift, int count, int uuid) {
                        giveGift(gift, count, uuid);
                        giftDialog.dismiss();
                    }
                });
                giftDialog.show(getFragmentManager(), "giftDialog");
            }
        });
        followBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    private void giveGift(final GiftLocal gift, final int count, final int touid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result result = AppHttpRequest.giveLiveGift(touid, roomid, gift.getGift_id(), count);
                if (result == null) {
                    return;
                }
                if (result.result_errno == 200) {
                    JSONObject content = new JSONObject();
                    content.put("id", gift.getGift_id());
                    content.put("name", gift.getName());
                    content.put("num", count);
                    int type = StringUtil.isEmpty(gift.getGifName()) ? LiveImHelper.SMALL_GIFT_MSG : LiveImHelper.BIG_GIFT_MSG;
                    imHelper.sendTxtMsg(content.toJSONString(), type, 0, 0, 0);
                } else if (result.result_errno == 10025) {
                    handler.sendEmptyMessage(MSG_NO_GOLD);
                } else {
                    HandlerUtil.sendMessage(handler, MSG_CHAT_FAIL, 0, 0, result.result_msg);
                }
            }
        });
    }

    private void follow() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result result = AppHttpRequest.followLive(anchorUid, roomid, 1);
                if (result != null && result.result_errno == 200) {
                    isFollow = 1;
                    handler.sendEmptyMessage(MSG_FOLLOWED);
                }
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
        followBt.setVisibility(isFollow == 1 || anchorUid == CurrentUser.getInstance().getUid() ? View.GONE : View.VISIBLE);
    }

    private void addSpeak(LiveSpeak speak) {
        if (speakAdapter == null) {
            return;
        }
        speakList.add(speak);
        speakAdapter.notifyDataSetChanged();
        messageListView.setSelection(speakList.size() - 1);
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
     * Diamonds the anchor gets for a gift message: its price times the number sent.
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
        praiseAnimationQueue.offer(num);
    }

    @Override
    public void runSmallGiftAni(LiveSpeak liveSpeak) {
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        diamonds += giftValue(liveSpeak);
        handler.sendEmptyMessage(MSG_ONLINE);
        giftAnimationQueue.offer(liveSpeak);
    }

    @Override
    public void runBigGiftAni(LiveSpeak liveSpeak) {
        liveSpeak.setContent(decode(liveSpeak.getContent()));
        diamonds += giftValue(liveSpeak);
        handler.sendEmptyMessage(MSG_ONLINE);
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

    @Override
    public void systemMessage(LiveSpeak liveSpeak) {
        if (liveSpeak.getOnlineCount() != 0) {
            online = liveSpeak.getOnlineCount();
            handler.sendEmptyMessage(MSG_ONLINE);
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void dialogs(LiveSpeak liveSpeak) {
        LiveSpeak row = new LiveSpeak();
        row.setName("系统消息");
        switch (liveSpeak.getSubtype()) {
            case LiveImHelper.SYS_LIVE_CLOSE_MSG:
                handler.sendEmptyMessage(MSG_CLOSED);
                break;
            case LiveImHelper.SYS_HOST_LEAVE_MSG:
                row.setContent("主播暂时离开一下，精彩不中断，亲们不要走开哟");
                HandlerUtil.sendMessage(handler, MSG_HOST_LEAVE, 0, 0, toRow(row));
                break;
            case LiveImHelper.SYS_HOST_RESUME_MSG:
                row.setContent("主播回来啦，直播即将恢复");
                HandlerUtil.sendMessage(handler, MSG_HOST_BACK, 0, 0, toRow(row));
                break;
            default:
                break;
        }
    }

    @Override
    public void liveOutRooms(LiveSpeak liveSpeak) {
        HandlerUtil.sendMessage(handler, MSG_HOST_LEAVE, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void leaveRoom(LiveSpeak liveSpeak) {
        if (online > 0) {
            online--;
            handler.sendEmptyMessage(MSG_ONLINE);
        }
        HandlerUtil.sendMessage(handler, MSG_SPEAK, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void liveJinYan(LiveSpeak liveSpeak) {
        if (String.valueOf(CurrentUser.getInstance().getUid()).equals(decode(liveSpeak.getContent()))) {
            chatBan = 1;
            handler.sendEmptyMessage(MSG_BANNED);
        }
    }

    /**
     * Same range rule as LiveAniHelper: min to max inclusive, or min when an argument is not
     * positive.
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
