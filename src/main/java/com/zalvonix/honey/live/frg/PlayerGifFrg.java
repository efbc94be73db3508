/*
 * Drives the viewer's overlay on a played stream. onCreateView reads the anchor and room id from
 * the activity's intent, draws the anchor card and binds the buttons. setParas then begin join the
 * room's group and start the timers. Group events arrive through the LiveView callbacks dialogs,
 * liveOutRooms and liveJinYan, and the gift and follow requests run through AsyncExecutor. None of
 * these touch views directly: they post what codes to handler, and onMessage changes the views.
 * imHelper is shared, and whichever of begin or onCreateView runs first creates it.
 */
package com.zalvonix.honey.live.frg;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.InputTextMsgDialog;
import com.zalvonix.honey.dialog.NotEnoughGlodDlg;
import com.zalvonix.honey.live.GiftDialog;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.control.im_ctrl.IMFeedback;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

/**
 * 观众端直播浮层
 *
 * The viewer's layer over the played stream: the room's TIM group (messages, praise, gifts,
 * danmu), the anchor's card and the buttons. The anchor is read from the activity's extras
 * (uuid, face, anchornickname, roomid); the room values come from setParas, then begin joins the
 * group and starts the animation timers.
 */
public class PlayerGifFrg extends LiveGifFrg {

    /**
     * What codes for onMessage. The same handler also carries MSG_COUNTS, MSG_PRAISE and
     * MSG_CHAT_FAIL, so a new code here needs a value none of those use.
     */
    private static final int MSG_HOST_LEAVE = 7;
    private static final int MSG_HOST_BACK = 8;
    private static final int MSG_CLOSED = 9;
    private static final int MSG_BANNED = 10;
    private static final int MSG_FOLLOWED = 11;
    private static final int MSG_NO_GOLD = 12;

    RelativeLayout noOperateCloseRl;
    RelativeLayout noOperateRl;
    RelativeLayout r2;
    Button followBt;
    RelativeLayout topLeftRl;
    RelativeLayout operateCloseRl;
    ImageView imageHostLeave;
    ImageButton giftIb;
    ImageView faceIv;
    TextView nicknameTv;
    TextView giftInfoTv;
    ImageView giftIv;
    RelativeLayout operateRl;
    ViewFlipper viewFlipper;

    /**
     * Stays empty until setParas runs, so begin and closeLive must come after setParas to reach
     * the right group.
     */
    private String groupid = "";
    private int isFollow;
    private int status;
    /**
     * 1 blocks the speak button. liveJinYan sets it to 1, and only a later setParas can change it
     * back.
     */
    private int chatBan;

    /**
     * Read from the intent in onCreateView, with 0 when the extra is missing. It is used for the
     * card, gifts, follow and hiding the follow button.
     */
    private int anchorUid;
    private int anchorFace;
    private String anchorNickname;

    @Override
    void onMessage(Message msg) {
        // Runs on the handler, so it is the one place where the posted events change views.
        switch (msg.what) {
            case MSG_HOST_LEAVE:
            case MSG_HOST_BACK:
                // begin can post before onCreateView has bound the views, so every view is checked
                // for null.
                if (imageHostLeave != null) {
                    imageHostLeave.setVisibility(msg.what == MSG_HOST_LEAVE ? View.VISIBLE : View.GONE);
                }
                // The system row is added for both leave and back, so the chat shows the change as
                // well as the image.
                addSpeak((LiveSpeak) msg.obj);
                break;
            case MSG_CLOSED:
                // Without an activity there is nothing to finish, and the toast is skipped as
                // well.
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
                // Showing the dialog needs getFragmentManager, which only works while the fragment
                // is added.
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
            default:
                break;
        }
    }

    /**
     * Room values from enterLive; called off the main thread before begin.
     */
    public void setParas(String groupid, int online, int diamonds, int isFollow, int status, int chatBan) {
        // begin reads groupid and online, so setParas must run before it, or the join uses an
        // empty group id.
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
        // begin may run before onCreateView. The helper made here is reused there, so the joined
        // group and the later sends go through one instance.
        if (imHelper == null) {
            imHelper = new LiveImHelper(HoneyApp.getInstance(), this);
        }
        imHelper.joinTimGrp(groupid, new IMFeedback() {
            @Override
            public void onSuccess() {
                // The entry notice is sent only after the join succeeds and carries the online
                // count from setParas.
                imHelper.sendInNotice(online);
            }

            // A failed join is dropped: there is no retry and no entry notice, and the timers
            // below still start.
            @Override
            public void onFail(int code, String desc) {
            }
        });
        // The animation timers start a second later. MSG_COUNTS refreshes the counters now.
        handler.postDelayed(new AnimationStarter(this), 1000);
        handler.sendEmptyMessage(MSG_COUNTS);
    }

    /**
     * Leaves the group and stops the animations.
     */
    public void closeLive() {
        // Animations stop before leaving the group, so the timers do not post to views that are
        // going away. The group is left only if a helper was ever made.
        stopAnimations();
        if (imHelper != null) {
            imHelper.quiteTIM(groupid, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateLayer(inflater, container, R.layout.frg_live_player_gif);

        // Anchor values come from the hosting activity's intent, with 0 or null for any missing
        // extra. roomid here is taken from the intent.
        anchorUid = getActivity().getIntent().getIntExtra("uuid", 0);
        anchorFace = getActivity().getIntent().getIntExtra("face", 0);
        anchorNickname = getActivity().getIntent().getStringExtra("anchornickname");
        roomid = getActivity().getIntent().getStringExtra("roomid");
        if (imHelper == null) {
            imHelper = new LiveImHelper(HoneyApp.getInstance(), this);
        }

        PictureDisplayManager.drawThumbFace(anchorUid, anchorFace, faceIv);
        nicknameTv.setText(anchorNickname);
        // The flipper starts one child past the first. operateRl steps back and noOperateRl steps
        // forward from there, which toggles between the panels.
        viewFlipper.showNext();
        // showCounts runs before initClicks and also sets the follow button from isFollow, which
        // setParas may already have set.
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
                // The heart is queued locally at once, and the praise is also sent to the group as
                // the text "1".
                praiseAnimationQueue.offer(1);
                imHelper.sendTxtMsg("1", LiveImHelper.PRAISE_MSG, 0, 0, 0);
            }
        });
        speakIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, so a ban that arrives through liveJinYan takes effect on
                // the next press.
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
                        // The dialog closes right away and does not wait for the gift request,
                        // whose outcome shows later through the group message or handler.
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
                // A null result is dropped without any message to the user.
                if (result == null) {
                    return;
                }
                if (result.result_errno == 200) {
                    JSONObject content = new JSONObject();
                    content.put("id", gift.getGift_id());
                    content.put("name", gift.getName());
                    content.put("num", count);
                    // A gift with no gif name goes out as SMALL_GIFT_MSG, and one with a gif name
                    // goes out as BIG_GIFT_MSG. The JSON carries id, name and num, e.g. num 3 for
                    // three gifts.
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
                    // Setting isFollow keeps the button hidden when showCounts runs again. A
                    // failed or null result changes nothing.
                    isFollow = 1;
                    handler.sendEmptyMessage(MSG_FOLLOWED);
                }
            }
        });
    }

    @Override
    void showCounts() {
        super.showCounts();
        if (followBt != null) {
            // The button is hidden when already following or when the anchor is the current user.
            // For example, with isFollow 0 and anchorUid 42 equal to the own uid 42, it is hidden.
            followBt.setVisibility(isFollow == 1 || anchorUid == CurrentUser.getInstance().getUid() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void dialogs(LiveSpeak liveSpeak) {
        // Only the leave and back branches use this row. The close branch ignores it.
        LiveSpeak row = new LiveSpeak();
        row.setName("系统消息");
        switch (liveSpeak.getSubtype()) {
            case LiveImHelper.SYS_LIVE_CLOSE_MSG:
                // Closing posts no row and leads to a toast and finishing the activity in
                // onMessage.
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
            // Other subtypes are ignored.
            default:
                break;
        }
    }

    @Override
    public void liveOutRooms(LiveSpeak liveSpeak) {
        // Handled like the host leaving: the leave image shows and the row is added.
        HandlerUtil.sendMessage(handler, MSG_HOST_LEAVE, 0, 0, toRow(liveSpeak));
    }

    @Override
    public void liveJinYan(LiveSpeak liveSpeak) {
        // Only the copy whose decoded content matches the own uid bans this viewer. Other viewers'
        // bans pass without effect.
        if (String.valueOf(CurrentUser.getInstance().getUid()).equals(decode(liveSpeak.getContent()))) {
            chatBan = 1;
            handler.sendEmptyMessage(MSG_BANNED);
        }
    }
}
