/*
 * Shows another user's profile page and lets the viewer follow or unfollow, chat, send a flower
 * gift, report, block or unblock them, and open their photo and video lists. onCreateView inflates
 * and binds the layout, reads the target uid and nickname from the arguments, and finds the newest
 * local chat id. It then sends a visit message through MessageHelper, and onViewCreated fetches
 * the profile on a background thread. Each background network call reports back by posting a
 * numbered message to the single handler, which runs on the handler's looper and parses the
 * profile into userInfo, fills the views, updates the follow state or shows toasts and dialogs.
 * Click handlers that need userInfo refuse with a loading toast until the first fetch has
 * succeeded.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.PhotoRecycAdapter;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.bean.Photo;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.dialog.ChatGifDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.LiveReportDlg;
import com.zalvonix.honey.frg.LiveBridge;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.chat.MessageHelper;
import com.zalvonix.honey.frg.chat.MessageView;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.user.BuyPhotoPrivilegeLoader;
import com.zalvonix.honey.loader.user.BuyVideoPrivilegeLoader;
import com.zalvonix.honey.model.BuyPrivilegeOutBody;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.DBHelper;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.TypeSafer;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.zalvonix.honey.widget.WatchableScrollView;
import com.mellabex.baby.CalcDistanceUtil;
import com.mellabex.baby.EnumCenter;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.LiveEndConfirmDlg;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.branero.app.baby.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class UserZoneFrg extends TitleFragment implements MessageView {
    @Bind(R.id.uidTv)
    TextView uidTv;
    @Bind(R.id.image_glamour)
    ImageView imageGlamour;
    @Bind(R.id.relative_baseinfo)
    RelativeLayout relativeBaseinfo;
    @Bind(R.id.text_chat)
    TextView textChat;
    @Bind(R.id.text_gift)
    TextView textGift;
    @Bind(R.id.image_left)
    ImageView imageLeft;
    @Bind(R.id.watchable_scroll)
    WatchableScrollView wsv;
    @Bind(R.id.title_bar)
    View titleBar;
    @Bind(R.id.text_nickname)
    TextView text_nickname;
    @Bind(R.id.head_image)
    ImageView head_image;
    @Bind(R.id.layout_living)
    View liveLayout;
    @Bind(R.id.text_director_state)
    TextView text_director_state;
    @Bind(R.id.text_director_people)
    TextView text_director_people;
    @Bind(R.id.recycler_image)
    RecyclerView recycler_image;
    @Bind(R.id.recycler_video)
    RecyclerView recycler_video;
    @Bind(R.id.linear_info)
    LinearLayout linear_info;
    @Bind(R.id.text_age_sex)
    TextView text_age_sex;
    @Bind(R.id.text_identity)
    TextView text_identity;
    @Bind(R.id.text_vip)
    TextView text_vip;
    @Bind(R.id.text_distance_time)
    TextView text_distance_time;
    @Bind(R.id.text_glamour)
    TextView text_glamour;
    @Bind(R.id.text_all_follow)
    TextView text_all_follow;
    @Bind(R.id.text_fans)
    TextView text_fans;
    @Bind(R.id.text_description)
    TextView text_description;
    @Bind(R.id.text_relation)
    TextView text_relation;
    @Bind(R.id.wrap_tag)
    AutoWrapTextGroup tagWrap;
    @Bind(R.id.wrap_baseinfo)
    AutoWrapTextGroup baseinfoWrap;
    @Bind(R.id.text_follow)
    TextView btnFollow;

    @Bind(R.id.layout_bottom)
    View bottomBar;

    @Bind(R.id.image_right)
    ImageView imageRight;

    /**
     * Type codes passed to PhotoRecycAdapter and echoed back as index in MyClickListener.onclick,
     * where 1 opens photos and any other value opens videos.
     */
    private static final int PhotoRecycler = 1;
    private static final int VideoRecycler = 2;

    private static final int PAD10 = FormatUtil.pixOfDip(10);
    private static final int PAD80 = FormatUtil.pixOfDip(80);
    /**
     * Pixel sizes are computed once, from dip values, when the class loads. IMG_BOTTOM is the
     * scroll offset below which the title bar stays transparent.
     */
    private static final int IMG_BOTTOM = FormatUtil.pixOfDip(270);
    /**
     * Remembers which background transTitle last applied, so it only touches the title bar when
     * the state changes. It starts false, so the first scroll event near the top switches the bar
     * to transparent.
     */
    private boolean transed;

    protected GlobalBeans beans;
    protected CurrentUser curUser;
    /**
     * Target user id. It stays 0 when the fragment has no arguments, because it is only assigned
     * inside the arguments check.
     */
    private int userid;
    private String nickname;
    /**
     * A single request body shared by both privilege purchases; its payer, price and target fields
     * are overwritten before each request.
     */
    private BuyPrivilegeOutBody outBody;
    ArrayList<Photo> photoList;
    ArrayList<VideoVO> videoList;

    private int isblack;
    /**
     * Null until the first profile fetch succeeds. Every clickable action checks it first, and a
     * reload after blocking or unblocking replaces it.
     */
    private UserInfo userInfo;
    /**
     * The raw response object is kept so that showBaseInfo can pass its "info" part on unchanged.
     */
    JSONObject jsonObject;
    private PhotoRecycAdapter recycleAdapter;
    private MessageHelper messageHelper;
    /**
     * The rows and dividers that initLinearLayout added, remembered so a reload removes them
     * before adding new ones instead of stacking duplicates.
     */
    private final List<View> infoRows = new ArrayList<>();

    private List<ChatMsg> msgList = new ArrayList<>();
    /**
     * Id of the first entry in the local history for this pair of users. It is pre-incremented
     * before each locally built message so every message gets a fresh id; for example, if the
     * first stored id is 41, the next recorded gift message gets 42.
     */
    private int lastchatid;
    /**
     * One summary object, reused and overwritten for every conversation-list update.
     */
    private ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();

    /**
     * Label resources for the five info rows, indexed by row position. Index 4 gets a tag group
     * instead of a single value text.
     */
    int[] info = {R.string.zone_marry, R.string.zone_lookfor, R.string.zone_love, R.string.zone_sex, R.string.zone_where};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_user_zone, container, false);
        ButterKnife.bind(this, rootView);
        messageHelper = new MessageHelper(getActivity(), this);
        act.hideNavi();
        // init must run after ButterKnife.bind, because it writes to bound views. It must also run
        // before the two messaging calls, because it sets the userid and lastchatid that they use.
        init();
        messageHelper.initTIM(userid);
        // Sends a visit text of type 23 to the viewed user, using the current lastchatid. The
        // handler is passed so the helper can post back to this fragment.
        messageHelper.sendTIMTxt("来访", 23, lastchatid, curUser, null, handler);
        wsv.setOnScrollListener(new WatchableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The title is transparent while the header image is still on screen. For example,
                // a scrollY of 100 pixels is below IMG_BOTTOM, so the bar is transparent; once
                // scrolled past that point, the navigation colour is applied.
                transTitle(scrollY < IMG_BOTTOM);
            }
        });
        return rootView;
    }

    private void transTitle(boolean trans) {
        if (trans == transed) return;
        transed = trans;
        titleBar.setBackgroundResource(trans ? android.R.color.transparent : R.color.navigation_color);
    }

    private void init() {
        beans = GlobalBeans.getSelf();
        curUser = beans.getCurUser();
        outBody = new BuyPrivilegeOutBody();
        if (getArguments() != null) {
            // The argument is read as an Object and turned into text before TypeSafer parses it,
            // so the caller can store the uid as either a number or a string.
            userid = TypeSafer.parseInt(String.valueOf(getArguments().get("user_uuid")));
            nickname = getArguments().getString("user_nick");
            //用户id
            uidTv.setText("用户id:" + userid);
            TypeSafer.textNotNull(text_nickname, nickname);
            // On the viewer's own profile, the bottom action bar is hidden and the right-hand
            // report/block icon is made invisible.
            if (userid == curUser.getUid()) {
                bottomBar.setVisibility(View.GONE);
                imageRight.setVisibility(View.INVISIBLE);
            }
        }

        // Loads the stored chat messages between the current user and the target. With no history,
        // lastchatid keeps its default of 0.
        msgList = DBHelper.getInstance(getActivity()).getOnluUidList(curUser.getUid(), userid);
        if (msgList.size() > 0) {
            lastchatid = msgList.get(0).getId().intValue();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the messaging listener that onCreateView set up with initTIM.
        messageHelper.removeTIM();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts here instead of in onCreateView so that all bound views exist by the
        // time the handler fills them.
        loadData();
    }

    /**
     * Requests the profile on a background thread. Only a result code of 200 posts message 0 with
     * the response object. Any other code, or an exception, posts nothing, so userInfo keeps its
     * previous value.
     */
    private void loadData() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.tauserinfo(userid, 1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.image_left)
    void goBack() {
        act.finishSelf();
    }

    /**
     * Opens the report/block dialog. A report is sent with empty content. Blocking first asks for
     * confirmation; if the viewer has already blocked this user, the unblock dialog is shown
     * instead of sending a second block.
     */
    @OnClick(R.id.image_right)
    void shieldingDlg() {
        if (userInfo == null) {
            ToastUtil.show("正在加载，请稍等...");
            return;
        }

        LiveReportDlg reportDlg = new LiveReportDlg();
        reportDlg.setActivity(getActivity());
        reportDlg.setOnReportListener(new LiveReportDlg.OnReportListener() {
            @Override
            public void onReport() {
                String content = "";
                report(userid, content);
            }

            @Override
            public void onShielding() {
                ConfirmDialog dlg = new ConfirmDialog();
                dlg.setActivity(getActivity());
                dlg.setDesc("你确定要拉黑他?\n拉黑后你们就不能互相关注和聊天").setSureLabel("拉黑").setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        if (isBlack()) {
                            /**
                             *本人是否黑名单
                             */
                            showIsDlg(true);
                        } else {
                            shielding(userid);
                        }
                    }
                }).show(getFragmentManager(), "Shielding");
            }
        });
        reportDlg.show(getFragmentManager(), "Shielding");

    }

    /**
     * Success posts message 4, which shows a toast confirming the report; any other outcome is
     * silent.
     */
    private void report(int destuuid, String content) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.report(destuuid, content);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 4);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Success posts message 5, which shows a toast and reloads the profile so that the block flags
     * in userInfo are refreshed.
     */
    private void shielding(int blackuid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.shielding(blackuid);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 5);

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The userid > 0 check skips navigation when no target id was given, since userid then stays
     * 0. showFans below uses the same guard.
     */
    @OnClick(R.id.text_all_follow)
    void showFollow() {
        if (userid > 0) {
            Bundle b = new Bundle();
            b.putInt("user_uuid", userid);
            ActivitySwitcher.startFragment(act, HisFollowFrg.class, b);
        }
    }

    @OnClick(R.id.text_fans)
    void showFans() {
        if (userid > 0) {
            Bundle b = new Bundle();
            b.putInt("user_uuid", userid);
            ActivitySwitcher.startFragment(act, HisFansFrg.class, b);
        }
    }

    /**
     * Only the "info" sub-object is passed on, as a JSON string. A non-null userInfo means
     * jsonObject is set too, because the handler assigns both from the same message.
     */
    @OnClick(R.id.relative_baseinfo)
    void showBaseInfo() {
        if (userInfo != null) {
            Bundle b = new Bundle();
            b.putString("base_info", jsonObject.getJSONObject("info").toJSONString());
            ActivitySwitcher.startFragment(act, HisBaseInfoFrg.class, b);
        }
    }

    /**
     * The checks run in a fixed order: loading, then the viewer's own block, then the target's
     * block. Only when all three pass does it open the chat page with the target's uid, nickname
     * and face from the loaded profile.
     */
    @OnClick(R.id.text_chat)
    void goChat() {
        if (userInfo == null) {
            ToastUtil.show("正在加载，请稍等...");
            return;
        }
        if (isBlack()) {
            /**
             *本人是否黑名单
             */
            showIsDlg(true);
            return;
        }
        if (hisBlack()) {
            /**
             *他方是否拉黑
             */
            showIsDlg(false);
            return;
        }
        Bundle b = new Bundle();
        b.putInt("uid", userid);
        b.putString("nickname", nickname);
        b.putInt("otherface", userInfo.getFace());
        ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
    }

    @OnClick(R.id.text_gift)
    void sendGift() {
        if (userInfo == null) {
            ToastUtil.show("正在加载，请稍等...");
            return;
        }
        if (isBlack()) {
            /**
             *本人是否黑名单
             */
            showIsDlg(true);
            return;
        }
        if (hisBlack()) {
            /**
             *他方是否拉黑
             */
            showIsDlg(false);
            return;
        }

        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        // onSure checks userInfo again before sending one rose through giveGift.
        dlg.setDesc("送TA一束小鲜花？").setSureLabel("确定").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                if (userInfo == null) {
                    ToastUtil.show("正在加载，请稍等...");
                } else {
                    GiftLocal gift = GiftManager.getRose();
                    giveGift(gift);
                }
            }
        }).show(getFragmentManager(), "charge_tip");

    }

    /**
     * Builds a type 24 ChatMsg announcing that the viewer followed the target and serializes it as
     * JSON inside a TIM text element. It is sent in a one-to-one conversation keyed by the target
     * uid. ++lastchatid advances the local id counter as a side effect.
     */
    private void giveNotice() {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setUnread(0);          //未读0条
        chatMsg.setId(Long.parseLong("" + ++lastchatid));
        chatMsg.setUid(9001L);
        chatMsg.setContent(curUser.getUserInfo().getNickname() + "关注了您");
        chatMsg.setFromuid(curUser.getUid());
        chatMsg.setTouid(userInfo.getUid());
        chatMsg.setNickname(curUser.getUserInfo().getNickname());
        chatMsg.setType(24);
        chatMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
        chatMsg.setFace(curUser.getUserInfo().getFace());
        chatMsg.setOwneruid(userInfo.getUid());
        elem.setText(JSON.toJSONString(chatMsg));
        msg.addElement(elem);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(userInfo.getUid()));
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    /**
     * Sends one gift to the target on a background thread. Code 200 posts message 2 (a toast) and
     * then sends a TIM message carrying the gift id and a count of 1. Code 10025 posts message 3,
     * which opens the recharge dialog. Any other code is ignored.
     */
    private void giveGift(final GiftLocal gift) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.giveLiveGift(userid, null, gift.getGift_id(), 1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 2);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", gift.getGift_id());
                        jsonObject.put("num", 1);
                        messageHelper.sendTIMTxt(jsonObject.toJSONString(), 2, lastchatid, curUser, gift, handler);
                    } else if (result != null && result.result_errno == 10025) {
                        HandlerUtil.sendEmptyMessage(handler, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void tipCharge() {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("金币不足，去充值").setSureLabel("马上充值").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                ActivitySwitcher.startFragment(act, ChargeFrg.class);
            }
        }).show(getFragmentManager(), "charge_tip");
    }

    /**
     * Loads the gift's local GIF by id. If the file cannot be opened, the IOException leaves gd
     * null and no dialog is shown.
     */
    private void showGiftGif(String giftId) {
        GifDrawable gd = null;
        try {
            gd = new GifDrawable(GiftManager.getGifLocalPathById(giftId));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gd != null) {
            ChatGifDlg dlg = new ChatGifDlg();
            dlg.setActivity(getActivity());
            dlg.setGifDrawable(gd).show(act.getSupportFragmentManager(), "gifplay");
        }
    }

    /**
     * After the loading and block checks, getIsfollowed() == 1 means the viewer already follows
     * this user, so follow receives true and sends an unfollow request.
     */
    @OnClick(R.id.text_follow)
    void followclick() {
        if (userInfo == null) {
            ToastUtil.show("正在加载，请稍等...");
            return;
        }
        if (isBlack()) {
            /**
             *本人是否黑名单
             */
            showIsDlg(true);
            return;
        }
        if (hisBlack()) {
            /**
             *他方是否拉黑
             */
            showIsDlg(false);
            return;
        }
        follow(userInfo.getIsfollowed() == 1, userInfo.getUid());
    }

    /**
     * Non-zero means the viewer is on the target's block list, matching the dialog text used for
     * the false case. It needs a non-null userInfo.
     */
    private boolean hisBlack() {
        return userInfo.getIshisblack() != 0;
    }

    /**
     * Non-zero means the target is on the viewer's block list. Like hisBlack, it needs a non-null
     * userInfo.
     */
    private boolean isBlack() {
        return userInfo.getIsblack() != 0;
    }

    /**
     * true: a confirm dialog whose cancel button is labelled for removal from the block list and
     * calls pulloutBlack. false: a plain notice, since the viewer cannot undo the other user's
     * block.
     */
    private void showIsDlg(boolean iOrHis) {
        if (iOrHis) {
            ConfirmDialog cdlg = new ConfirmDialog();
            cdlg.setActivity(getActivity());
            cdlg.setDesc("ta在你的黑名单中不能关注和互动");
            cdlg.setCancelLabel("拉出黑名单");
            cdlg.setCancelListener(new ConfirmDialog.CancelListener() {
                @Override
                public void onCancel() {
                    pulloutBlack(userid);
                }
            });
            cdlg.show(getFragmentManager(), "pullout");
        } else {
            LiveEndConfirmDlg dlg = new LiveEndConfirmDlg(getActivity(), 0);
            dlg.setDesc("你在ta的黑名单中不能关注和互动");
            dlg.show();
        }
    }

    /**
     * Sends the shielding request on a background thread. Code 200 posts message 6, which reloads
     * the profile; any other code posts message 7, a failure toast. An exception posts nothing.
     */
    private void pulloutBlack(int blackuid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.shielding(blackuid);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 6);
                    }else{
                        HandlerUtil.sendEmptyMessage(handler, 7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The action sent is the opposite of the current state: 0 to unfollow, 1 to follow. The new
     * state is posted as arg1 of message 1; for example, isfollowed true sends 0, and the handler
     * then sets the button back to "关注" and stores isfollowed 0.
     */
    private void follow(final boolean isfollowed, final int uid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.followLive(userInfo.getUid(), null, isfollowed ? 0 : 1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 1, isfollowed ? 0 : 1, 0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts watching only when the profile reports isLive == 1. For any other value initHead has
     * already hidden this layout.
     */
    @OnClick(R.id.layout_living)
    void watchShow() {
        if (userInfo == null) {
            ToastUtil.show("正在加载，请稍等...");
            return;
        }
        if (userInfo.getIsLive() == 1) {
            LiveBridge.watchShow(getActivity(), null, null);
        }
    }

    /**
     * Every background result comes through here, so all view updates run on this handler's
     * looper. The isAlive check drops messages that arrive after the fragment is no longer alive.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAlive()) return;
            String strTemp = "";
            switch (msg.what) {
                case 0:
                    // A what 0 message with arg1 equal to 2 is a sent gift message rather than a
                    // profile. It is stored in the chat table under the next local id, the
                    // conversation summary for the target is updated, and the method returns early
                    // so the payload is never parsed as profile JSON.
                    if (msg.arg1 == 2) {
                        strTemp = msg.obj.toString();
                        ChatMsg chatMsg = new ChatMsg();
                        chatMsg.setId(Long.parseLong("" + ++lastchatid));
                        chatMsg.setUid(Long.parseLong("" + curUser.getUid()));
                        chatMsg.setContent(strTemp);
                        chatMsg.setFromuid(curUser.getUid());
                        chatMsg.setTouid(userInfo.getUid());
                        chatMsg.setType(msg.arg1);
                        chatMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                        chatMsg.setOwneruid(userInfo.getUid());
                        DBHelper.getInstance(getActivity()).addToChatMsgTables(chatMsg);
                        chatSimpleMsg.setUnread(0);
                        chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                        chatSimpleMsg.setContent(chatMsg.getContent());
                        chatSimpleMsg.setNickname(userInfo.getNickname());
                        chatSimpleMsg.setFace(curUser.getUserInfo().getFace());
                        chatSimpleMsg.setType(msg.arg1);
                        chatSimpleMsg.setUid(chatMsg.getTouid().longValue());
                        chatSimpleMsg.setOwneruid(chatMsg.getTouid());
                        ChatListHelper.updateByUid(chatSimpleMsg);
                        return;
                    }
                    // The profile response must be a JSONObject. If it has no "info" key, userInfo
                    // and the views stay unchanged.
                    jsonObject = (JSONObject) msg.obj;
                    JSONObject info = jsonObject.getJSONObject("info");
                    if (info != null) {
                        userInfo = JSON.parseObject(info.toJSONString(), UserInfo.class);
                        fillData();
                    }
                    break;
                case 1:
                    int state = msg.arg1;
                    // arg1 1 means the follow succeeded. The button and local flag are updated
                    // without a reload, and a follow notice is sent to the target.
                    if (state == 1) {
                        ToastUtil.show("已关注");
                        btnFollow.setText("已关注");
                        userInfo.setIsfollowed(1);
                        giveNotice();
                    } else {
                        ToastUtil.show("取消关注");
                        btnFollow.setText("关注");
                        userInfo.setIsfollowed(0);
                    }
                    break;
                case 2:
                    ToastUtil.show("礼物已送出");
                    break;
                case 3:
                    tipCharge();
                    break;
                case 4:
                    ToastUtil.show("您的举报已经收到，我们将尽快检查处理");
                    break;
                case 5:
                    ToastUtil.show("已成功将该用户拉黑");
                    // After a block, the profile is fetched again so that isBlack() reflects the
                    // server state.
                    loadData();
                    break;
                case 6:
                    ToastUtil.show("拉出黑名单成功");
                    loadData();
                    break;
                case 7:
                    ToastUtil.show("拉出黑名单失败");
                    break;
            }
        }
    };

    /**
     * Fills nothing once the fragment has lost its activity or act, because a late fetch result
     * can arrive after the screen is gone.
     */
    private void fillData() {
        if (getActivity() != null && act != null && userInfo != null) {
            initHead();
            initRecyclerView();
            initBaseInfo();
            btnFollow.setText(userInfo.getIsfollowed() == 1 ? "已关注" : "关注");
        }
    }

    private void initHead() {
        TypeSafer.textNotNull(text_nickname, nickname);

        // Uids above 900000000 are drawn with drawTotalFaceJiQi; all others use drawTotalFace.
        if(userInfo.getUid() > 900000000){
            PictureDisplayManager.drawTotalFaceJiQi(userInfo.getUid(), userInfo.getFace(), head_image);
        }else{
            PictureDisplayManager.drawTotalFace(userInfo.getUid(), userInfo.getFace(), head_image);
        }
        if (userInfo.getIsLive() == 1) {
            text_director_state.setText(getString(R.string.yes_live));
            text_director_people.setText(userInfo.getAudienceNum() + "人在看");
        } else {
            liveLayout.setVisibility(View.GONE);
        }

        ViewDataHelper.setZoneGenderAge(text_age_sex, userInfo.getSex(), userInfo.getAge());

        if (userInfo.getCertification() == 1) {
            text_identity.setText(getString(R.string.yes_certification));
        } else {
            text_identity.setVisibility(View.INVISIBLE);
        }

        if (TimeUtil.vipEnable(userInfo.getVip_expiretime())) {
            text_vip.setVisibility(View.VISIBLE);
        } else {
            text_vip.setVisibility(View.INVISIBLE);
        }

        // Distance is calculated only when the current user's own info is available. Otherwise the
        // line starts with an empty string and only two spaces, then the online time.
        UserInfo info = CurrentUser.getInstance().getUserInfo();
        String distance = "";
        if (info != null) {
            distance = CalcDistanceUtil.calcDistance(info.getLatitude(), info.getLongitude(), userInfo.getLatitude(), userInfo.getLongitude());
        }

        text_distance_time.setText(distance + "  " + TimeUtil.formatOnlineDate(userInfo.getUpdatetime()));

        //魅力值
        if (userInfo.getCharm() != null) {
            // A null charm value is shown as "0".
            text_glamour.setText(userInfo.getCharm());
        } else {
            text_glamour.setText("0");
        }
    }

    private void initBaseInfo() {
        initBaseInfoTag();
        initLinearLayout();
    }

    /**
     * Treats an empty string, the "未填写" placeholder, "unknown" and "0" as unset. For example, a
     * height of 0 becomes "0" and is skipped, while 170 passes and is shown as "170cm".
     */
    private boolean notEmptyForReal(String s) {
        return !TextUtils.isEmpty(s) && !"未填写".equals(s) && !"unknown".equals(s) && !"0".equals(s);
    }

    private void initBaseInfoTag() {
        List<String> tags = new ArrayList<>();
        String genderAge = "";
        // Sex 0 is prefixed "女", sex 1 is prefixed "男", and any other value gets no prefix before
        // the age.
        if (userInfo.getSex() == 0) {
            genderAge = "女 ";
        } else if (userInfo.getSex() == 1) {
            genderAge = "男 ";
        }
        genderAge += userInfo.getAge();
        if (!TextUtils.isEmpty(genderAge)) {
            tags.add(genderAge);
        }
        if (notEmptyForReal(userInfo.getHeight() + "")) {
            tags.add(userInfo.getHeight() + "cm");
        }
        if (notEmptyForReal(userInfo.getWeight() + "")) {
            tags.add(userInfo.getWeight() + "kg");
        }
        if (notEmptyForReal(userInfo.getAddress())) {
            tags.add(userInfo.getAddress());
        }
        if (notEmptyForReal(userInfo.getDegree() + "")) {
            tags.add(EnumCenter.degree(userInfo.getDegree()));
        }
        // When no tag qualifies, a single "未填写" tag is shown so the group is never empty.
        if (tags.size() == 0)
            tags.add("未填写");

        baseinfoWrap.setTexts(tags);

        // The tag string is parsed into a list. Both an empty list and the literal "[]" are
        // skipped; otherwise the list is trimmed with ListUtil.cutIfLong to a limit of 5 before
        // display.
        if (!ListUtil.isEmpty(ListAndStringFormatUtil.stringFormatList(userInfo.getTag())) && !"[]".equals(userInfo.getTag())) {
            tagWrap.setTexts(ListUtil.cutIfLong(ListAndStringFormatUtil.stringFormatList(userInfo.getTag()), 5));
        }
    }

    private String ifNoZero(int num, String unit) {
        return num != 0 ? num + unit : "未填写";
    }

    /**
     * Parses the photo and video JSON into lists of URLs and stores them on userInfo, then
     * reverses them. Each list is shown in a horizontal RecyclerView, trimmed with cutIfLong to 4
     * items. Both adapters share one MyClickListener. recycleAdapter ends up holding whichever
     * adapter was created last.
     */
    private void initRecyclerView() {
        MyClickListener myClickListener = new MyClickListener();

        //相册
        photoList = (ArrayList<Photo>) JSON.parseArray(userInfo.getPhotos(), Photo.class);
        ArrayList<String> arrayList = new ArrayList<>();
        // parseArray can return null for missing JSON, so a null list just leaves the URL list
        // empty.
        if (photoList != null) {
            for (Photo p : photoList) {
                arrayList.add(p.getUrl());
            }
        }
        userInfo.setPhotoUrlList(arrayList);

        if (userInfo.getPhotos() != null && userInfo.getPhotoUrlList().size() > 0) {
            Collections.reverse(userInfo.getPhotoUrlList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_image.setLayoutManager(linearLayoutManager);
            recycler_image.setAdapter(recycleAdapter = new PhotoRecycAdapter(PhotoRecycler, new ArrayList<>(ListUtil.cutIfLong(userInfo.getPhotoUrlList(), 4)), myClickListener));
        } else {
            recycler_image.setVisibility(View.GONE);
        }

        //视频
        videoList = (ArrayList<VideoVO>) JSON.parseArray(userInfo.getVideos(), VideoVO.class);
        ArrayList<String> videpArr = new ArrayList<>();
        if (videoList != null) {
            for (VideoVO video : videoList) {
                videpArr.add(video.getUrl());
            }
        }
        userInfo.setVideoImageUrlList(videpArr);

        if (userInfo.getVideoImageUrlList() != null && userInfo.getVideoImageUrlList().size() > 0) {
            Collections.reverse(userInfo.getVideoImageUrlList());
            LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getActivity());
            videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_video.setLayoutManager(videoLayoutManager);
            recycler_video.setAdapter(recycleAdapter = new PhotoRecycAdapter(VideoRecycler, new ArrayList<>(ListUtil.cutIfLong(userInfo.getVideoImageUrlList(), 4)), myClickListener));
        } else {
            recycler_video.setVisibility(View.GONE);
        }

        recycler_video.setVisibility(View.GONE);
    }

    /**
     * Sets the signature and relation, then rebuilds the info rows. Rows added by an earlier fill
     * are removed first, so a reload after blocking or unblocking does not add a second set.
     */
    private void initLinearLayout() {
        ViewDataHelper.setShitDesc(text_description, userInfo.getSignature());
        text_relation.setText(com.zalvonix.honey.biz.EnumCenter.CHrelationOfEN(userInfo.getRelation()));
        for (View row : infoRows) {
            linear_info.removeView(row);
        }
        infoRows.clear();
        // Each of the five rows is followed by a divider, so linear_info receives ten views, and
        // all ten are recorded in infoRows.
        for (int i = 0; i < info.length; i++) {
            View row = getRealititiveView(i);
            View line = getUnderLine();
            infoRows.add(row);
            infoRows.add(line);
            linear_info.addView(row);
            linear_info.addView(line);
        }
    }

    /**
     * Builds one info row: the label from info[i] on the left, and on the right either a value
     * text (indexes 0 to 3, mapped through EnumCenter) or, for index 4, a wrapping group of haunt
     * tags limited to 5.
     */
    public View getRealititiveView(int i) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setMinimumHeight(FormatUtil.pixOfDip(48));
        relativeLayout.setPadding(0, PAD10, 0, PAD10);
        relativeLayout.setBackgroundResource(R.color.white);
        relativeLayout.setLayoutParams(rowParams);
        TextView labelView = new TextView(getActivity());
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        labelView.setText(info[i]);
        labelView.setTextSize(getResources().getInteger(R.integer.txt_size_3));
        labelView.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        relativeLayout.addView(labelView, labelParams);
        if (i != 4) {
            TextView valueView = new TextView(getActivity());
            RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            valueParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // The 80 dp left margin keeps a long value from running over the label.
            valueParams.setMargins(PAD80, 0, 0, 0);

            valueView.setTextSize(getResources().getInteger(R.integer.txt_size_3));
            valueView.setTextColor(getResources().getColor(R.color.txt_lvl_2));
            if (i == 0) {
                smartSetText(valueView, EnumCenter.loveStatus(userInfo.getLove_status()));
            } else if (i == 1) {
                smartSetText(valueView, EnumCenter.seeking(userInfo.getSeeking()));
            } else if (i == 2) {
                smartSetText(valueView, EnumCenter.loveView(userInfo.getLoveView()));
            } else if(i == 3) {
                smartSetText(valueView, EnumCenter.sexView(userInfo.getSexView()));
            }

            relativeLayout.addView(valueView, valueParams);
        } else {
            AutoWrapTextGroup hauntWrap = new AutoWrapTextGroup(getActivity());
            hauntWrap.setRowSpace(FormatUtil.pixOfDip(6));
            hauntWrap.setWordSpace(FormatUtil.pixOfDip(8));
            hauntWrap.setTabTextBg(getResources().getColor(R.color.address_tag_bg));
            hauntWrap.setTabTextColor(getResources().getColor(R.color.txt_lvl_2));
            RelativeLayout.LayoutParams hauntParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hauntParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            hauntParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeLayout.addView(hauntWrap, hauntParams);
            if (!ListUtil.isEmpty(ListAndStringFormatUtil.stringFormatList(userInfo.getHaunt())) && !"[]".equals(userInfo.getHaunt())) {
                hauntWrap.setTexts(ListUtil.cutIfLong(ListAndStringFormatUtil.stringFormatList(userInfo.getHaunt()), 5));
            }
        }
        return relativeLayout;
    }

    /**
     * Shows "未填写" for an empty, "unknown" or "0" value, and does nothing when the TextView is
     * null.
     */
    private void smartSetText(TextView tv, String txt) {
        if (tv != null) {
            if (!TextUtils.isEmpty(txt) && !"unknown".equals(txt) && !"0".equals(txt)) {
                tv.setText(txt);
            } else {
                tv.setText("未填写");
            }
        }
    }

    private View getUnderLine() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(30));
        // The params are created with a 30 dp height, but this line overrides it to 1 pixel, which
        // makes the view a thin divider.
        lp.height = 1;
        lp.setMargins(0, 0, 0, 0);
        View line = new View(getActivity());
        line.setLayoutParams(lp);
        line.setBackgroundResource(R.color.line_color);
        return line;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind, which matches the
        // ButterKnife.bind call in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void scrollToBottoms() {

    }

    @Override
    public void adapters(ChatMsg chatMsg) {

    }

    //Item点击事件
    private class MyClickListener implements PhotoRecycAdapter.PhotoVideoClickListener {

        /**
         * index is the type code given to PhotoRecycAdapter; position is not used. The whole
         * userInfo goes along as JSON under "base_info". A VIP, or a viewer holding the photo or
         * video privilege, opens the list; anyone else is offered the privilege for gold.
         */
        @Override
        public void onclick(int index, int position) {
            Bundle b = new Bundle();
            b.putString("base_info", JSON.toJSONString(userInfo));
            //vip
            boolean vip = TimeUtil.vipEnable(CurrentUser.getInstance().getUserInfo().getVip_expiretime());
            if (index == 1) {
                if (vip || "1".equals(userInfo.getHasPhotPrivilege())) {
                    ActivitySwitcher.startFragment(getActivity(), PhotoGridFrg.class, b);
                } else {
                    buyPhotoPrivilege(b);
                }
            } else {
                if (vip || "1".equals(userInfo.getHasVideoPrivilege())) {
                    ActivitySwitcher.startFragment(getActivity(), HisVideoListFrg.class, b);
                } else {
                    buyVideoPrivilege(b);
                }
            }

        }
    }

    /**
     * 购买相册权限
     */
    private void buyPhotoPrivilege(final Bundle b) {
        // Asks the viewer to pay the photo price. On confirmation, the shared outBody is filled
        // with the payer uid, the gold price and the target uid before the request. On success the
        // privilege is marked "1" locally, so the next tap opens the grid directly, and then the
        // grid opens with the bundle built before the purchase. On failure the server's reason is
        // shown as a toast.
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("您没有相册权限,查看需要耗费" + userInfo.getBuyPhotoGold() + "金币").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                outBody.setUserUuid(curUser.getUid());
                outBody.setGold(userInfo.getBuyPhotoGold());
                outBody.setTaUserUuid(userInfo.getUid());
                new BuyPhotoPrivilegeLoader().loadBuyPhotoPrivilege(outBody, new AbsLoader.RespReactor<InBody>() {
                    @Override
                    public void succeed(InBody body) {
                        ToastUtil.show("支付成功");
                        userInfo.setHasPhotPrivilege("1");
                        ActivitySwitcher.startFragment(getActivity(), PhotoGridFrg.class, b);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        ToastUtil.show(reason);
                    }
                });
            }
        }).show(getFragmentManager(), "buyphoto");
    }

    /**
     * 购买视频权限
     */
    private void buyVideoPrivilege(final Bundle b) {
        // Same flow as buyPhotoPrivilege, but using the video price, the video privilege flag and
        // the video list page.
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("您没有视频权限,查看需要耗费" + userInfo.getBuyVideoGold() + "金币").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                outBody.setUserUuid(curUser.getUid());
                outBody.setGold(userInfo.getBuyVideoGold());
                outBody.setTaUserUuid(userInfo.getUid());
                new BuyVideoPrivilegeLoader().loadBuyVideoPrivilege(outBody, new AbsLoader.RespReactor<InBody>() {
                    @Override
                    public void succeed(InBody body) {
                        ToastUtil.show("支付成功");
                        userInfo.setHasVideoPrivilege("1");
                        ActivitySwitcher.startFragment(getActivity(), HisVideoListFrg.class, b);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        ToastUtil.show(reason);
                    }
                });
            }
        }).show(getFragmentManager(), "buyvideo");
    }
}
