/*
 * Shows a one-to-one chat with a single peer whose id, face and nickname come from the fragment
 * arguments. onCreate reads those arguments, asks the server to clear unread counts and requests
 * the intimacy status; onCreateView binds the views, builds the input and intimacy controllers,
 * starts the IM listener through MessageHelper and loads local rows from DBHelper into msgList,
 * which MessageAdapter displays. Network calls run on AsyncExecutor and report back by posting
 * numbered codes to the shared handler, which updates msgList, the intimacy value and the block
 * flags on the thread that created it. lastchatid is the cursor for fetching older history pages,
 * which are put in front of msgList, while sent and received messages are appended at its end.
 */
package com.zalvonix.honey.frg.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EnumCenter;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.dialog.AlertDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.LiveReportDlg;
import com.zalvonix.honey.dialog.NotEnoughGlodDlg;
import com.zalvonix.honey.frg.ChooseImage;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.game.GifFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.util.BitmapUtil;
import com.zalvonix.honey.util.DBHelper;
import com.zalvonix.honey.util.ImageItem;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.zalvonix.honey.widget.ResizeRelativeLayout;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the view passed to MessageHelper, the delegate of MessageAdapter and
 * ChatInputController, the touch listener of the list and the decorator of the navigation bar's
 * right button.
 */
public class MessageFrg extends TitleFragment
        implements MessageView, MessageAdapter.MessageDelegate, ChatInputController.SendDelegate, View.OnTouchListener, NaviRightDecorator {
    private static final Logger LOG = LoggerFactory.getLogger(MessageFrg.class);

    private static final String TAG_ACTION_DLG = "action_dlg";

    /**
     * These five fields are filled by MessageFrg$$ViewBinder during ButterKnife.bind in
     * onCreateView and set back to null by its unbind.
     */
    @Bind(R.id.resize_layout)
    ResizeRelativeLayout resizeLayout;
    @Bind(R.id.msg_list)
    ListView listView;
    @Bind(R.id.input_panel)
    LinearLayout inputpanel;

    @Bind(R.id.intimacy_textview)
    TextView intimacy;

    @Bind(R.id.intimacy_text)
    TextView intimacytext;

    /**
     * Created only when otherId > 0; hideInput and resizeList use it, and both are reached only
     * through listeners that initView installs under the same condition.
     */
    private ChatInputController inputController;
    /**
     * Built in initView over msgList, so it exists only for otherId > 0.
     */
    private MessageAdapter msgAdapter;

    /**
     * Stays 0 when the arguments lack "uid", and then onCreateView skips all controller, IM and
     * list setup.
     */
    private int otherId;
    private int otherface;//头像
    private String otherNick;
    private MessageHelper messageHelper;
    private IntimacyController intimacyController;

    /**
     * One summary object reused for every sent message; handler code 0 overwrites all of its
     * fields before updating or inserting the chat-list row.
     */
    private ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
    /**
     * Holds the rows touched by resend and showMySent; it is a different list from msgList, which
     * is the one handed to the adapter.
     */
    private List<ChatMsgBean> msgs = new ArrayList<>();
    /**
     * The adapter's backing list: index 0 is the first row shown, history pages are inserted at
     * the front and new messages appended at the end.
     */
    private List<ChatMsg> msgList = new ArrayList<>();
    /**
     * Holds the last fetched history page; its size decides whether more history can be loaded.
     */
    private List<ChatMsg> temporaryMsgList = new ArrayList<>();
    /**
     * A Handler made with no arguments uses the looper of the thread that builds the fragment.
     * Codes: 0 own sent row, 1 history page, 2 incoming IM, 3 intimacy, 4 report ok, 5 block ok,
     * 6/7 unblock ok/failed, -1 not enough gold, 8 no more history, 9 send failed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adds the user's own sent message (content in obj, type in arg1) to the list,
                // stores it in the local database, then records it as the latest entry of the chat
                // list for this pair.
                case 0:
                    String content = msg.obj.toString();
                    ChatMsg chatMsg = new ChatMsg();
                    // The new row's id is one above the highest shown id, as sendTIMTxt gave it;
                    // the paging cursor is left as is.
                    chatMsg.setId(lastLocalId() + 1);
                    chatMsg.setUid((long) curUser.getUid());
                    chatMsg.setContent(content);
                    chatMsg.setFromuid(curUser.getUid());
                    chatMsg.setTouid(otherId);
                    chatMsg.setType(msg.arg1);
                    chatMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatMsg.setOwneruid(otherId);
                    msgList.add(chatMsg);
                    msgAdapter.notifyDataSetChanged();
                    listView.setSelection(msgList.size());
                    DBHelper.getInstance(getActivity()).addToChatMsgTables(chatMsg);

                    chatSimpleMsg.setUnread(0);
                    chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatSimpleMsg.setContent(chatMsg.getContent());
                    chatSimpleMsg.setNickname(otherNick);
                    chatSimpleMsg.setFace(otherface);
                    chatSimpleMsg.setType(msg.arg1);
                    chatSimpleMsg.setUid(Long.valueOf(GlobalBeans.getSelf().getCurUser().getUid() + ""));
                    chatSimpleMsg.setTouid(chatMsg.getTouid().intValue());
                    chatSimpleMsg.setOwneruid(otherId);
                    ChatListHelper.getSimpleMsgAll();
                    // When a summary row for this user and peer already exists it is updated,
                    // otherwise one is inserted, so a second send rewrites the same row.
                    if (ChatListHelper.getSimpleMsg(curUser.getUid() + "", otherId + "").size() > 0) {
                        ChatListHelper.updateSimpeMsg(chatMsg.getUid() + "", chatMsg.getTouid() + "", chatSimpleMsg);
                    } else {
                        ChatListHelper.insertChatList(chatSimpleMsg);
                    }

                    break;
                case 1: //聊天历史
                    // The history response also carries the intimacy value and both block flags,
                    // so the first page also sets up the input panel state.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.containsKey("intimate")) {
                        if (intimacyController != null) {
                            intimacyController.tvValue.setText(jsonObject.getString("intimate"));
                        }
                    }
                    if (jsonObject.containsKey("ishisblack")) {
                        int data = jsonObject.getInteger("ishisblack");
                        // ishisblack means the peer has blocked the user, as the text below says;
                        // isblack is the reverse.
                        ishisblack = data == 1;
                        if (ishisblack) {
                            inputpanel.setVisibility(View.INVISIBLE);
                            intimacytext.setVisibility(View.GONE);
                            intimacy.setText("你在ta的黑名单中，你们不能聊天和互动。");
                        }
                    }
                    if (jsonObject.containsKey("isblack")) {
                        int data = jsonObject.getInteger("isblack");
                        isblack = data == 1;
                        if (isblack) {

                            inputpanel.setVisibility(View.INVISIBLE);
                            intimacytext.setVisibility(View.GONE);
                            intimacy.setText("ta在你的黑名单中，你们不能聊天和互动。");
                        }
                    }

                    // A flag only changes when its key is present, so a response without these
                    // keys leaves the previous flags, and with both false the input and intimacy
                    // label are shown again.
                    if (!isblack && !ishisblack) {
                        inputpanel.setVisibility(View.VISIBLE);
                        intimacytext.setVisibility(View.VISIBLE);
                        intimacy.setText("亲密度：");
                    }

                    if (jsonObject.containsKey("lst")) {
                        JSONArray array = jsonObject.getJSONArray("lst");
                        if (array != null && array.size() > 0) {
                            // Reversing turns the page around before it goes in front: if the
                            // server sends ids 40 down to 21, the list starts 21, 22 … 40 followed
                            // by the rows already shown.
                            temporaryMsgList.clear();
                            temporaryMsgList = JSON.parseArray(array.toJSONString(), ChatMsg.class);
                            Collections.reverse(temporaryMsgList);
                            msgList.addAll(0, temporaryMsgList);
                            // A page with fewer than PAGE_SIZE rows ends paging; e.g. 12 rows
                            // marks no more, while exactly 20 marks done, and the next request's
                            // empty array is handled below.
                            if (temporaryMsgList.size() < PAGE_SIZE) {
                                msgAdapter.setNoMore();
                            } else {
                                msgAdapter.setLoadDone();
                            }
                            // Selecting the page size keeps the previously top row in place: after
                            // 20 rows are put in front, that row sits at position 20.
                            listView.setSelection(temporaryMsgList.size());

                            // The cursor moves to the oldest row just loaded, so the next loadMore
                            // asks for rows before it.
                            lastchatid = msgList.get(0).getId().intValue();
                        } else {
                            msgAdapter.setNoMore();
                        }
                    }

                    break;
                case 2: //IM消息
                    // Incoming IM payload, URL-encoded JSON.
                    String chatStr = (String) msg.obj;
                    try {
                        // Every '%' not followed by two hex digits becomes a full-width '％' so
                        // URLDecoder does not reject a bad escape; e.g. "100%好" decodes as
                        // "100％好", while "%e4%bd%a0" still decodes normally.
                        chatStr = URLDecoder.decode(chatStr.replaceAll("%(?![0-9a-fA-F]{2})", "％"), "UTF-8");
                        JSONObject chatObj = JSON.parseObject(chatStr);
                        if (chatObj != null) {
                            ChatMsg chatMsg1 = JSON.parseObject(chatObj.toJSONString(), ChatMsg.class);
                            // Only messages from the open peer are shown here; messages from
                            // anyone else are dropped by this screen.
                            if (chatMsg1.getFromuid().equals(otherId)) {
                                // Checked before appending so the list only follows the new
                                // message when the user was already at the end; e.g. 30 rows with
                                // position 29 visible scrolls, position 20 does not.
                                boolean isscroll = listView.getLastVisiblePosition() >= msgAdapter.getCount() - 1;
                                if (intimacyController != null) {
                                    intimacyController.tvValue.setText(String.valueOf(chatMsg1.getIntimate()));
                                }
                                msgList.add(chatMsg1);
                                msgAdapter.notifyDataSetChanged();
                                if (isscroll) {
                                    scrollToBottom();
                                }
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3: //亲密度
                    // arg1 1 marks a finished gift, which gets a toast before the intimacy update.
                    if (msg.arg1 == 1) {
                        ToastUtil.show("礼物已送出");
                    }
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    // Here the intimacy value is nested under "info", unlike the history response,
                    // which has it at the top level.
                    if (jsonObject1.containsKey("info")) {
                        jsonObject1 = jsonObject1.getJSONObject("info");
                        if (intimacyController != null) {
                            if (jsonObject1.containsKey("intimate")) {
                                intimacyController.tvValue.setText(jsonObject1.getString("intimate"));
                            }
                        }
                    }

                    break;
                case 4:
                    ToastUtil.show("您的举报已经收到，我们将尽快检查处理");
                    break;
                case 5:
                    // Mirrors the blocked branch of the history response so the screen looks the
                    // same as after a reload.
                    ToastUtil.show("已成功将该用户拉黑");

                    inputpanel.setVisibility(View.INVISIBLE);
                    intimacytext.setVisibility(View.GONE);
                    intimacy.setText("ta在你的黑名单中，你们不能聊天和互动。");
                    isblack = true;
                    break;
                case 6:
                    ToastUtil.show("拉出黑名单成功");
                    inputpanel.setVisibility(View.VISIBLE);
                    intimacytext.setVisibility(View.VISIBLE);
                    intimacy.setText("亲密度：");
                    isblack = false;
                    break;
                case 7:
                    ToastUtil.show("拉出黑名单失败");
                    break;

                case -1:
                    // Posted by giveGift for errno 10025; confirming opens ChargeFrg.
                    NotEnoughGlodDlg notEnoughGlodDlg = new NotEnoughGlodDlg();
                    notEnoughGlodDlg.setActivity(getActivity());
                    notEnoughGlodDlg.setSureListener(new ConfirmDialog.SureListener() {
                        @Override
                        public void onSure() {
                            ActivitySwitcher.startFragment(act, ChargeFrg.class);
                        }
                    });
                    notEnoughGlodDlg.show(getFragmentManager(), "notEnoughGlod");
                    break;
                // Sent by loadHistory on any failure, so a failed request also stops further
                // paging in the adapter.
                case 8:
                    msgAdapter.setNoMore();
                    msgAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    showErrTip((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean is_load = true;
    /**
     * Compared with the size of each fetched page to detect the end of history; it is not sent
     * with the request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Id of the oldest shown message. It is the history paging cursor.
     */
    private int lastchatid;
    /**
     * Set from the history response and by codes 5 and 6; shielClick reads it to choose between
     * blocking and offering to unblock.
     */
    private boolean isblack;
    private boolean ishisblack;
    /**
     * Stored by decorRightImgBtn; onCreateView reveals it only if it was stored before the view
     * was created.
     */
    ImageView btnImg;
    /**
     * touchY and touchScrolled let onTouch tell a drag from a tap.
     */
    private boolean touchScrolled = false;
    private float touchY;
    /**
     * Set by sendGift; giveGift receives the gift as its argument instead of reading this field.
     */
    private GiftLocal mgift;

    private static final String TAG = "MessageFrg";

    /**
     * Keeps the keyboard hidden at first and resizes the window when it opens, which is what makes
     * ResizeRelativeLayout report state changes.
     */
    public void configKeyboard() {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTopTitle and onCreateView, which read otherId and otherNick.
        getDateFromBundle(getArguments());

        messageHelper = new MessageHelper(getActivity(), this);

        clearUnread(otherId);//清除未读消息
        // Runs before any view exists; its code 3 result reaches intimacyController only through a
        // null check, so an early reply changes nothing.
        sendJCTxt(1);

    }

    private void getDateFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Missing keys give 0 for the ids and null for the nickname; setTopTitle turns a null
            // nickname into "Ta".
            otherId = bundle.getInt("uid", 0);
            otherface = bundle.getInt("otherface", 0);
            otherNick = bundle.getString("nickname");

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopTitle();
        configKeyboard();

        rootView = inflater.inflate(R.layout.frg_message, container, false);
        // Binding must come before initView, which uses listView and resizeLayout.
        ButterKnife.bind(this, rootView);
        if (otherId > 0) {
            inputController = new ChatInputController(act, otherId, rootView).setSendDelegate(this);
            View macyBar = rootView.findViewById(R.id.chat_intimacy);
            // For peer 9000 the intimacy bar is hidden and no IntimacyController is made, so every
            // later intimacy update is skipped by its null check; setTopTitle also gives this id
            // its own title.
            if (otherId == 9000) {
                macyBar.setVisibility(View.GONE);
            } else {
                if (btnImg != null) {
                    btnImg.setVisibility(View.VISIBLE);
                }
                intimacyController = new IntimacyController(macyBar);
            }

            //初始化腾讯云IM 监听
            messageHelper.initTIM(otherId);

            initView();
        }
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs off the main thread; a 200 result posts code 1 with the page JSON and the cursor used,
     * and any other result or an exception posts code 8.
     */
    private void loadHistory(final int otherId, final int lastchatid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.record(otherId, lastchatid);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 1, lastchatid, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 8);
                    }
                } catch (Exception e) {
                    HandlerUtil.sendEmptyMessage(handler, 8);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wired through the debounced click listener in MessageFrg$$ViewBinder.
     */
    @OnClick(R.id.chat_baby)
    void babyClicked() {
        ActivitySwitcher.startFragment(getActivity(), GifFrg.class);
    }

    private void setTopTitle() {
        String title;
        if (otherId == 9000) {
            title = "系统消息";
        } else {
            // E.g. a null or empty nickname gives "与Ta的聊天".
            title = String.format(Locale.getDefault(), "与%s的聊天", TextUtils.isEmpty(otherNick) ? "Ta" : otherNick);
        }
        act.setNaviTitle(title + "");
    }


    /**
     * Fills msgList from the local database, picks the paging cursor, attaches the adapter and
     * touch handling, and hooks keyboard resizing.
     */
    private void initView() {
        if (otherId == 9000) {
            msgList = DBHelper.getInstance(getActivity()).getSysList2(otherId, GlobalBeans.getSelf().getCurUser().getUid());
        } else {
            List<ChatMsg> chatMsgList = new ArrayList<>();
            msgList = DBHelper.getInstance(getActivity()).getOnluUidList(curUser.getUid(), otherId);
            for (int i = 0; i < msgList.size(); i++) {
                if (msgList.get(i).getType() != 23 && msgList.get(i).getType() != 24 && msgList.get(i).getType() != 3) {//跳过类型23、24和3的消息
                    chatMsgList.add(msgList.get(i));
                }
            }
            // The filtered rows are copied back into the list the database returned, so msgList
            // keeps that object.
            msgList.clear();
            msgList.addAll(chatMsgList);
        }
        if (msgList.size() > 0) {
            // The cursor starts at the first local row's id; with no local rows it stays 0 for the
            // first loadMore.
            lastchatid = msgList.get(0).getId().intValue();
        }
        msgAdapter = new MessageAdapter(act, msgList, this, otherface);
        listView.setAdapter(msgAdapter);
        // Opens on the last row.
        listView.setSelection(msgAdapter.getCount() - 1);
        listView.setOnTouchListener(this);


        resizeLayout.setResizeListener(new ResizeRelativeLayout.ResizeListener() {
            @Override
            public void stateChange(int keyBoardState) {
                changeSizeDelay();
            }
        });
    }


    /**
     * Waits 100 ms so the list and input panel have been measured again after the keyboard change
     * before their sizes are read.
     */
    private void changeSizeDelay() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resizeList();
                scrollToBottom();
            }
        }, 100);
    }


    private void resizeList() {
        // Shifts the whole layout so the list ends at the top of the input panel; e.g. an input
        // top of 1200 and a list height of 1000 give a scroll of 200.
        resizeLayout.setScrollY(inputController.getViewTop() - listView.getMeasuredHeight());
    }

    private void scrollToBottom() {
        listView.smoothScrollToPosition(msgList.size());
    }


    /**
     * Returns null when msgs is empty.
     */
    private ChatMsgBean getFirstMsg() {
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    /**
     * Takes the largest of the cursor and every non-null row id; e.g. cursor 21 and rows 21 to 40
     * give 40, and an empty list gives the cursor itself, 0 on a fresh chat.
     */
    private long lastLocalId() {
        long max = lastchatid;
        for (ChatMsg m : msgList) {
            if (m.getId() != null && m.getId() > max) {
                max = m.getId();
            }
        }
        return max;
    }

    @Override
    public void loadMore() {
        if (otherId > 0) {
            loadHistory(otherId, lastchatid);
        }
    }

    @Override
    public void resend(final ChatMsgBean msg) {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("重新发送这条消息？").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                resendMsg(msg);
            }
        }).show(act.getSupportFragmentManager(), "confirm");
    }


    @Override
    public void onDestroyView() {
        // messageHelper is created in onCreate, so it exists here even when otherId is 0.
        super.onDestroyView();
        messageHelper.removeTIM();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 99, the image picker opened by sendImage, is handled; any other code leaves
        // path null and nothing is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String path = null;
        switch (requestCode) {
            case 99:
                // Only the first chosen image is used, matching the picker's limit of 1.
                List<ImageItem> images = JSONObject.parseArray(data.getStringExtra("images"), ImageItem.class);
                if (!ListUtil.isEmpty(images)) {
                    path = images.get(0).getImagePath();
                }
                break;
        }
        if (path != null) {
            /* 修正照片方向 */
            File tmpFile = CacheCenter.genTmpImgFile(act);
            // When fixRotate returns true the copy in tmpFile is sent; otherwise the original path
            // is.
            if (BitmapUtil.fixRotate(path, tmpFile.getAbsolutePath())) {
                path = tmpFile.getAbsolutePath();
                LOG.warn("Fixed a rotated Photo");
            }
        }
        if (path != null) {
            sendLocalImage(path);
        }
    }


    private void visitUser(int uid, String nick) {
        Bundle b = new Bundle();
        b.putInt("user_uuid", uid);
        b.putString("user_nick", nick);
        ActivitySwitcher.startFragment(act, UserZoneFrg.class, b);
    }

    @Override
    public void avatarClicked(ChatMsg chatMessage) {
        // Messages from 9000 open no profile; the user's own avatar opens their own zone with
        // their own nickname, and any other opens the peer.
        if (chatMessage.getFromuid() != 9000) {
            if (chatMessage.getFromuid() == curUser.getUid()) {
                visitUser(chatMessage.getFromuid(), curUser.getUserInfo().getNickname());
            } else {
                visitUser(otherId, otherNick);
            }
        }
    }

    @Override
    public void sendText(String content) {
        // Type 0 is plain text.
        sendTxt(content, 0, null);
    }

    @Override
    public void sendImage() {
        // The picker runs as ChooseImage inside NaviActivity with a limit of one image, and its
        // result returns to onActivityResult under request code 99.
        Intent intent = new Intent(act, NaviActivity.class);
        intent.putExtra("fragment_name", ChooseImage.class.getName());
        intent.putExtra("title", "选择图片");
        intent.putExtra("max", 1);
        ActivitySwitcher.startForResult(act, intent, 99);

    }

    private void sendLocalImage(final String path) {
        // Uploads in the background; on a 200 result with an image URL it posts code 0 with type 1
        // to show the row and then sends the URL as a type 1 message, while any failure is only
        // printed.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    File ff = new File(path);
                    Result result = AppHttpRequest.upload("chatimage", ff, new AppHttpRequest.OnUploadListener() {
                        @Override
                        public void onUpload(long current, long sum) {

                        }
                    });
                    if (result != null && result.result_errno == 200) {
                        Log.d(TAG, "图片发送成功了");
                        if (!TextUtils.isEmpty(result.image_url)) {
                            String imageurl = result.image_url;
                            HandlerUtil.sendMessage(handler, 0, 1, 0, imageurl);
                            sendTxt(imageurl, 1, null);
                            //上传后做发送图片消息逻辑处理
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendGift(final GiftLocal gift) {
        // Only opens a confirmation; the gift is sent by giveGift after the user agrees.
        mgift = gift;
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("确定送" + gift.getName() + "给TA吗？")
                .setSureLabel("确定").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                giveGift(gift);
            }
        }).show(getFragmentManager(), "charge_tip");
    }

    private void giveGift(final GiftLocal gift) {
        // On 200 it refreshes intimacy and then sends a type 2 message whose content is {"id":
        // gift id, "num": 1}; errno 10025 posts code -1 and other failures are only printed.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.giveLiveGift(otherId, null, gift.getGift_id(), 1);
                    if (result != null && result.result_errno == 200) {
                        sendJCTxt(1);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", gift.getGift_id());
                        jsonObject.put("num", 1);
                        sendTxt(jsonObject.toJSONString(), 2, gift);
                    } else if (result != null && result.result_errno == 10025) {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For a peer id above 900000000 a text is only shown locally through code 0 plus a status
     * request, and sendTIMTxt is not called; e.g. peer 900000001 sending "hi" never reaches
     * sendTIMTxt.
     */
    public void sendTxt(String content, int type, GiftLocal mgift) { //1为发送图片，2为送礼物
        if ((otherId > 900000000) && type == 0) {
            HandlerUtil.sendMessage(handler, 0, 0, 0, content);
            sendJCTxt(0);
        } else {
            if (type == 2) {
                // Gifts skip sendJCTxt here because giveGift already called sendJCTxt(1) before
                // this.
                messageHelper.sendTIMTxt(content, type, (int) lastLocalId(), curUser, mgift, handler);
            } else {
                // The id passed is lastLocalId(), the highest id shown, and handler code 0 later
                // gives the shown row that value plus one.
                messageHelper.sendTIMTxt(content, type, (int) lastLocalId(), curUser, null, handler);
                sendJCTxt(0);

            }
        }
    }

    /**
     * On a 200 result posts code 3 with the response object, which updates the intimacy value from
     * its "info" part; failures are only printed.
     */
    private void sendJCTxt(final int status) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.send(otherId, status);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 3, 0, 0, result.object);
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
        dlg.setDesc("金币不足，去充值")
                .setSureLabel("马上充值")
                .setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        ActivitySwitcher.startFragment(act, ChargeFrg.class);
                    }
                })
                .show(getFragmentManager(), "charge_tip");
    }

    @Override
    public void sendAction(EnumCenter.MsgType type) {
    }


    /**
     * Shown for handler code 9, with the failure text as its description.
     */
    private void showErrTip(String tip) {
        AlertDlg dlg = new AlertDlg();
        dlg.setActivity(getActivity());
        dlg.setTitle("发送失败").setDesc(tip).show(getFragmentManager(), "fail_tip");
    }

    /**
     * Removing then adding moves a resent message to the end of msgs.
     */
    private void resendMsg(ChatMsgBean msg) {
        msgs.remove(msg);
        showMySent(msg);
    }

    private void showMySent(ChatMsgBean msgFlat) {
        msgs.add(msgFlat);
        msgAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    @Override
    public void actionClicked(ChatMsgBean msg) {


    }

    /**
     * Returns false so the list still scrolls; a move of more than 5 px either way, e.g. from y
     * 100 to 106, hides the input and marks a drag, and a release without such a move hides it
     * too.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                touchScrolled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getY() - touchY > 5 || touchY - event.getY() > 5) {
                    hideInput();
                    touchScrolled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!touchScrolled) {
                    hideInput();
                }
                break;
        }
        return false;
    }

    private void hideInput() {
        inputController.hideInput();
    }

    /**
     * The result is only logged; a failed request leaves the unread count on the server.
     */
    private void clearUnread(final int otherId) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.setunread(otherId);
                    if (result != null && result.result_errno == 200) {
                        Log.i(TAG, "请求成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void decorRightTxtBtn(TextView btnTxt) {

    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    /**
     * Starts hidden; onCreateView makes it visible for peers other than 9000 if this runs first,
     * and a click opens the report and block dialog.
     */
    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        this.btnImg = btnImg;
        btnImg.setVisibility(View.GONE);
        btnImg.setImageResource(R.mipmap.show_userinfo_report);
        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shielClick();
            }
        });
    }

    /**
     * Reporting sends empty content; blocking asks for confirmation and, when the peer is already
     * blocked, offers to unblock instead.
     */
    public void shielClick() {
        LiveReportDlg reportDlg = new LiveReportDlg();
        reportDlg.setActivity(getActivity());
        reportDlg.setOnReportListener(new LiveReportDlg.OnReportListener() {
            @Override
            public void onReport() {
                String content = "";
                report(otherId, content);
            }

            @Override
            public void onShielding() {
                ConfirmDialog dlg = new ConfirmDialog();
                dlg.setActivity(getActivity());
                dlg.setDesc("你确定要拉黑他?\n拉黑后你们就不能互相关注和聊天").setSureLabel("拉黑")
                        .setSureListener(new ConfirmDialog.SureListener() {
                            @Override
                            public void onSure() {
                                if (isblack) {
                                    showIsDlg();
                                } else {
                                    shielding(otherId);
                                }
                            }
                        }).show(getFragmentManager(), "Shielding");
            }
        });
        reportDlg.show(getFragmentManager(), "Shielding");
    }

    /**
     * The cancel button is relabeled to unblock, so cancelling triggers pulloutBlack.
     */
    private void showIsDlg() {
        ConfirmDialog cdlg = new ConfirmDialog();
        cdlg.setActivity(getActivity());
        cdlg.setDesc("ta在你的黑名单中不能关注和互动");
        cdlg.setCancelLabel("拉出黑名单");
        cdlg.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                pulloutBlack(otherId);
            }
        });
        cdlg.show(getFragmentManager(), "pullout");
    }

    /**
     * Uses the same AppHttpRequest.shielding call as shielding(); which one runs depends on
     * isblack at the confirm step, and success posts code 6, any other result code 7.
     */
    private void pulloutBlack(final int blackuid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.shielding(blackuid);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 6);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Success posts code 4; failures and exceptions are silent.
     */
    private void report(final int destuuid, final String content) {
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
     * Success posts code 5, which hides the input panel and sets isblack.
     */
    private void shielding(final int blackuid) {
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

    @Override
    public void scrollToBottoms() {
        boolean isscroll = listView.getLastVisiblePosition() >= msgAdapter.getCount() - 1;
        if (isscroll) {
            scrollToBottom();
        }
    }

    @Override
    public void adapters(ChatMsg chatMsg) {
        msgList.add(chatMsg);
        msgAdapter.notifyDataSetChanged();
    }


}
