/*
 * Connects a live room's screen to a Tencent IM group: it creates or joins the group, sends chat,
 * entry, leave and gift events as JSON text, and turns incoming messages into LiveView callbacks.
 * Outgoing events are built in sendTxtMsg as a LiveSpeak, serialized with fastjson and sent
 * through the shared static conversation. Incoming batches arrive through msgListener and are
 * dispatched by refreshChat2 and handleTextMsg. The conversation must first be set by joinTimGrp
 * or createAVGroup, because sending and receiving both go through it. Network work runs as
 * AsyncExecutor background tasks, and group create, join, quit and delete go through the IMCtrl
 * built in the constructor.
 */
package com.zalvonix.honey.live.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.bean.LiveSpeaks;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.live.LiveEventType;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.control.im_ctrl.IMCtrl;
import com.zalvonix.honey.live.control.im_ctrl.IMFeedback;
import com.zalvonix.honey.live.control.im_ctrl.TIMCtrl;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class LiveImHelper {

    private static final String TAG = LiveImHelper.class.getName();

    //当前用户的信息
    private CurrentUser currentUser;
    /**
     * The sender fields of each outgoing message (sex, age, face, live_signed, nickname) are
     * copied from this profile, which is read once in the constructor.
     */
    private UserInfo userInfo;
    /**
     * Values of LiveSpeak.type in text messages: sendTxtMsg writes them and handleTextMsg picks a
     * LiveView callback by them. They are not contiguous: 6 has no case, and the host-leave value
     * is 100.
     */
    public static final int SYS_MSG = 0;
    public static final int TXT_MSG = 1;
    public static final int DANMU_MSG = 2;
    public static final int PRAISE_MSG = 3;
    public static final int LEAVE_ROOM = 7;
    public static final int HOST_LEAVE_MSG = 100;
    public static final int LIVE_JINYAN = 9;
    public static final int SMALL_GIFT_MSG = 4;
    public static final int BIG_GIFT_MSG = 5;

    //直播系统消息
    public static final int SYS_LIVE_CLOSE_MSG = 200;
    /**
     * These subtypes go on LiveSpeak objects built from group system events and handed to
     * liveView.dialogs. The close value 200 is used both for a deleted group and for a live_close
     * payload.
     */
    public static final int SYS_HOST_LEAVE_MSG = 202;   // 暂离房间
    public static final int SYS_HOST_RESUME_MSG = 203;  // 回到房间

    /**
     * Set only when this helper creates the group in createAVGroup. After joinTimGrp alone it
     * stays null, and so does getGrpId.
     */
    private String groupId;
    /**
     * Static, so every LiveImHelper instance and getIntent share the conversation last set by
     * joinTimGrp or createAVGroup. refreshChat2 compares incoming group peers against it, and
     * sendTxtMsg sends through it.
     */
    private static TIMConversation mConversation;

    private LiveView liveView;
    private IMCtrl mImCtrl;
    public Context mcontext;

    //标记腾讯云通信是否可用
    private boolean mTIMValid = true;


    public LiveImHelper(Context atContext,LiveView aLiveView){
        this.mcontext = atContext;
        this.liveView = aLiveView;
        currentUser = CurrentUser.getInstance();
        userInfo = currentUser.getUserInfo();
        mImCtrl = new TIMCtrl(atContext);
    }

    /**
     * Returns the shared static conversation, which is null until a join or create has assigned
     * it.
     */
    public static TIMConversation getIntent(){
        return mConversation;
    }

    /**
     * The same listener object is handed to imInitGrp when joining or creating and to imQuiteGrp
     * when leaving. Each batch it receives is forwarded to refreshChat2.
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        public boolean onNewMessages(List<TIMMessage> lMsgs) {
            refreshChat2(lMsgs);

            return false;
        }
    };

    /**
     * Handles the batch on an AsyncExecutor background task, so the liveView callbacks below run
     * there rather than on the thread that delivered the batch. Requires mConversation to be set,
     * since it marks messages read and matches group peers against it.
     */
    public void refreshChat2(final List<TIMMessage> msgList) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                // 标记此会话的消息已读
                if (msgList.size() > 0) {
                    // Marking the message at index 0 as read is done once per batch. An empty list
                    // skips both this and the loop.
                    mConversation.setReadMessage(msgList.get(0));
                }

                // 显示消息
                for (int i = msgList.size() - 1; i >= 0; --i) {
                    // The loop walks from the last index down to 0, so a batch [a, b, c] is shown
                    // as c, b, a.
                    TIMMessage currMsg = msgList.get(i);
                    for (int index = 0; index < currMsg.getElementCount(); index++) {
                        // Null elements are skipped. Each non-null element is handled on its own,
                        // so a message with two text elements yields two callbacks.
                        if (currMsg.getElement(index) == null) {
                            continue;
                        }

                        TIMElem elem = currMsg.getElement(index);
                        TIMElemType elemType = elem.getType();

                        // Group text is accepted only from this room's group, found by comparing
                        // peers with mConversation. Non-text group elements are dropped.
                        if (currMsg.getConversation().getType() == TIMConversationType.Group
                                && currMsg.getConversation().getPeer().equals(mConversation.getPeer())) {
                            if (elemType == TIMElemType.Text) {
                                TIMTextElem lTextElement = (TIMTextElem) elem;
                                handleTextMsg(lTextElement);

                            }
                        } else if (currMsg.getConversation().getType() == TIMConversationType.System
                                && elemType == TIMElemType.GroupSystem) {

                            LiveSpeak liveSpeak = new LiveSpeak();
                            TIMGroupSystemElem timGroupSystemElem = (TIMGroupSystemElem) elem;

                            Log.d(TAG, "getTextMessage timGroupSystemElem：  " + timGroupSystemElem.getSubtype());
                            // Group system events reach the screen as dialogs. Deleting the group
                            // is reported as a live close; other subtypes besides custom info are
                            // ignored.
                            switch (timGroupSystemElem.getSubtype()) {
                                case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE:
                                    liveSpeak.setSubtype(SYS_LIVE_CLOSE_MSG);       // 直播关闭
                                    Log.d(TAG, "dialogs XINTIAO SYSTEM_DELETE_GROUP_TYPE");
                                    liveView.dialogs(liveSpeak);
                                    break;
                                case TIM_GROUP_SYSTEM_CUSTOM_INFO:
                                    // Custom info user data is decoded as ISO-8859-1, which maps
                                    // each byte to one char, and then parsed as LiveSpeaks JSON.
                                    // Its type string picks the subtype: for example, host_leave
                                    // gives 202.
                                    try {
                                        // 生成字符串时转换成ISO-8859-1编码
                                        String jsono = new String((timGroupSystemElem.getUserData()), "ISO-8859-1");
                                        LiveSpeaks live = JSON.parseObject(jsono, LiveSpeaks.class);

                                        String types = live.getType();
                                        if (types != null) {

                                            if (types.equals("host_leave")) {
                                                liveSpeak.setSubtype(SYS_HOST_LEAVE_MSG);       // 暂离
                                            } else if (types.equals("live_resume")) {
                                                liveSpeak.setSubtype(SYS_HOST_RESUME_MSG);      // 恢复
                                            } else if (types.equals("live_close")){
                                                Log.d(TAG, "dialogs XINTIAO types: live_close");
                                                liveSpeak.setSubtype(SYS_LIVE_CLOSE_MSG);
                                            } else {
                                                Log.d(TAG, "dialogs XINTIAO types:" + types);
                                            }

                                            // Reached for every non-null type, including
                                            // unrecognized ones, which arrive here with no subtype
                                            // set by this method. A null type sends no dialog.
                                            liveView.dialogs(liveSpeak);
                                        }

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:

                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 退出TIM socket。
     */
    public synchronized void quiteTIM(String groupid, int types){
        // Only type 0 clears mTIMValid and announces the departure, so the leave notice goes out
        // at most once. A nonzero type leaves the flag true and only quits, so it can repeat.
        // After a type 0 call, later calls of any type do nothing.
        if(mTIMValid){
            //告知群内成员，我离开了群
            if(types == 0){
                mTIMValid = false;
                // The notice is queued as a LEAVE_ROOM message through sendTxtMsg before the quit
                // task is queued.
                sendTxtMsg(userInfo.getNickname() + "离开了房間", LEAVE_ROOM, LiveEventType.EN_LEAVE_ROOM.getId(), 0, 0);
            }

            AsyncExecutor.doInBackground(new Runnable() {
                @Override
                public void run() {
                    // The outcome of the quit is ignored in both callbacks.
                    mImCtrl.imQuiteGrp(groupid, msgListener, new IMFeedback() {
                        public void onSuccess() {
                        }

                        public void onFail(int code, String desc) {
                        }
                    });
                }
            });

        }
    }

    /**
     * 处理服务器返回的消息内容
     * @param textElem 聊天内容
     */
    private  void handleTextMsg(TIMTextElem textElem){
        String text = textElem.getText();
        // Empty text is dropped before parsing. Otherwise the whole text must be LiveSpeak JSON,
        // as sendTxtMsg produces, and its type chooses one liveView callback; a type with no case,
        // such as 6, is ignored.
        if(StringUtil.isEmpty(text)){return;}
        LiveSpeak liveSpeak = JSON.parseObject(text, LiveSpeak.class);
        int type = liveSpeak.getType();

        switch (type) {
            case SYS_MSG:
                liveView.systemMessage(liveSpeak);
                break;
            case TXT_MSG:
                liveView.textMessage(liveSpeak);
                break;
            case DANMU_MSG:
                liveView.runDanmuAni(liveSpeak);
                break;
            case PRAISE_MSG:
                liveView.runZanAni(liveSpeak);
                break;
            case LEAVE_ROOM:
                liveView.leaveRoom(liveSpeak);
                break;
            case SMALL_GIFT_MSG:
                liveView.runSmallGiftAni(liveSpeak);
                break;
            case BIG_GIFT_MSG:
                liveView.runBigGiftAni(liveSpeak);
                break;
            case LIVE_JINYAN:
                liveView.liveJinYan(liveSpeak);
                break;
            // Host leaving arrives here as a text message with type 100, separate from the
            // host_leave system event handled in refreshChat2.
            case HOST_LEAVE_MSG:
                liveView.liveOutRooms(liveSpeak);
                break;
            default:
                break;
        }

    }

    /**
     * Toasts only when the context is an Activity, posting to its UI thread because callers run on
     * background tasks. With any other context the text is silently dropped.
     */
    private void showToast(final String content){
        if (mcontext instanceof Activity){
            Activity activity = (Activity) mcontext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(content);
                }
            });

        }

    }

    /***
     * 发送到tim服务器
     * @param msg
     * @param type
     */
    public void sendTxtMsg(final String msg, final int type, final int subtype, final int diamond, final int onlineCount) {
        // Empty messages return before any task is queued.
        if (StringUtil.isEmpty(msg)) {
            return;
        }

        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] byte_num = msg.getBytes("UTF-8");

                    // The 160 limit counts UTF-8 bytes of the raw text, before URL encoding. For
                    // example, 53 Chinese characters at 3 bytes each make 159 bytes and pass,
                    // while 54 make 162 and get the too-long toast instead of being sent.
                    if (byte_num.length > 160) {
                        showToast("消息太长");
                    }else {
                        //构造一条消息
                        TIMMessage Nmsg = new TIMMessage();
                        //添加文本或表情内容
                        TIMTextElem elem = new TIMTextElem();

                        LiveSpeak liveSpeak = new LiveSpeak();
                        // An enter-room system event carries the fixed uid 9000 rather than the
                        // sender's uid. All other messages use the current user's uid.
                        if (type == SYS_MSG && LiveEventType.EN_ENTER_ROOM_TRUE.getId() == subtype) {
                            liveSpeak.setUid(9000);
                        } else {
                            liveSpeak.setUid(currentUser.getUid());
                        }
                        liveSpeak.setType(type);
                        liveSpeak.setSubtype(subtype);
                        liveSpeak.setSex(userInfo.getSex());
                        liveSpeak.setAge(userInfo.getAge());
                        liveSpeak.setFace(userInfo.getFace());
                        liveSpeak.setLive_signed(userInfo.getLive_signed());
                        // A zero diamond or onlineCount means the field is not set here and keeps
                        // LiveSpeak's own value.
                        if (diamond != 0) {
                            liveSpeak.setSumDiamond(diamond);
                        }
                        if (onlineCount != 0) {
                            liveSpeak.setOnlineCount(onlineCount);
                        }
                        if (type == SYS_MSG) {
                            liveSpeak.setName("系统消息");
                        } else {
                            liveSpeak.setName(userInfo.getNickname());
                        }
                        // Content is URL-encoded UTF-8 inside the JSON. Receivers therefore get
                        // encoded text, and handleTextMsg passes it to liveView without decoding.
                        liveSpeak.setContent(URLEncoder.encode(msg, "UTF-8"));
                        //消息字符串
                        elem.setText(JSON.toJSONString(liveSpeak));
                        //将elem添加到消息
                        Nmsg.addElement(elem);

                        // 发送消息
                        if (mConversation != null) {
                            // If no conversation is set yet, the message is built and then
                            // discarded with no feedback.
                            mConversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>(){
                                @Override
                                public void onError(int errcode, String errmsg) {
                                    //错误码errcode和错误描述errmsg，可用于定位消息发送失败原因
                                    switch (errcode) {
                                        // Only error codes 85 and 6011 show a toast. Any other
                                        // send failure is silent.
                                        case 85:
                                            showToast("消息太长");
                                            break;
                                        case 6011:
                                            showToast("账号不存在");
                                            break;
                                    }
                                }
                                @Override
                                public void onSuccess(TIMMessage msg) {
                                    // Own chat, system and leave messages are echoed locally
                                    // through liveView.sendMsg; praise and gift types are not
                                    // echoed here.
                                    if(type != PRAISE_MSG && type != SMALL_GIFT_MSG &&  type != BIG_GIFT_MSG) {
                                        liveView.sendMsg(liveSpeak);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including UnsupportedEncodingException from getBytes or
                    // encode, is printed and ends this send.
                    e.printStackTrace(); 
                }

            }
        });

    }

    /**
     * 加群
     */
    public void joinTimGrp(final String groupid, final IMFeedback iFeedback){
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                // The conversation and listener are set up before joining, so messages are routed
                // through msgListener once the join succeeds. Init success is ignored; only
                // failure codes 1 and 2 show a toast, on the UI thread.
                mConversation =  mImCtrl.imInitGrp(groupid,msgListener,new IMFeedback() {
                    public void onSuccess() {
                        return;
                    }
                    public void onFail(final int code, String s) {
                        if ( mcontext instanceof Activity){
                            Activity activity = (Activity) mcontext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(1 == code){
                                        ToastUtil.show("网络已经断开!");
                                    } else if(2 == code){
                                        ToastUtil.show("WiFi需要认证登录!");

                                    }
                                }
                            });

                        }
                    }
                });

                mImCtrl.imJoinGrp(groupid, new IMFeedback() {
                    public void onSuccess() {
                        if (iFeedback != null)
                            iFeedback.onSuccess();
                    }

                    public void onFail(int code,String desc) {
                        // Code 10013 is reported to the caller as success. Every other failure is
                        // logged and passed through unchanged. A null iFeedback is allowed in both
                        // paths.
                        switch (code) {
                            // 此错误码按加群成功处理
                            case 10013:
                                if (iFeedback != null)
                                    iFeedback.onSuccess();
                                break;
                            default:
                                Log.e(TAG, "joinTimGrp err, code=" + code + "; desc=" + desc);
                                if (iFeedback != null)
                                    iFeedback.onFail(code, desc);
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * 加入群聊通知
     */
    public void sendInNotice(int onlineCount) {
        // Uses the enter-room subtype with SYS_MSG, so sendTxtMsg names the sender as a system
        // message, uses uid 9000 and carries the online count when it is nonzero.
        sendTxtMsg(userInfo.getNickname()+"进入了房间", SYS_MSG, LiveEventType.EN_ENTER_ROOM_TRUE.getId(), 0, onlineCount);
    }

    public String getGrpId(){
        return groupId;
    }

    /**
     * 创建房间
     */
    public void createAVGroup(final IMFeedback imFeedback) {
        // With a null callback nothing happens, not even group creation.
        if(imFeedback != null) {
            AsyncExecutor.doInBackground(new Runnable() {
                @Override
                public void run() {
                    mImCtrl.imCreateGrp(new IMFeedback() {
                        public void onSuccess() {
                            Log.d("host_live", "imCreateGrp onSucess");
                            // The new group id is read from mImCtrl after creation, stored for
                            // getGrpId and used to set the shared conversation. imFeedback is also
                            // passed to imInitGrp, so it may receive calls from both steps.
                            groupId = mImCtrl.getGrpId();
                            mConversation = mImCtrl.imInitGrp(groupId, msgListener, imFeedback);
                            imFeedback.onSuccess();
                        }

                        public void onFail(int i, String s) {
                            Log.d("host_live", "imCreateGrp onFail");
                            // Every creation failure is reported with code 3, which replaces the
                            // original code but keeps its description.
                            imFeedback.onFail(3, s);
                        }
                    });
                }
            });
        }
    }

    /**
     * Deletes the group on a background task. Both outcomes are ignored, so callers get no result.
     */
    public void deleteTim(final String groupid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                mImCtrl.imDeleteGrp(groupid, new IMFeedback() {
                    public void onSuccess() {

                    }
                    public void onFail(int errCode, String desc) {

                    }
                });
            }
        });
    }
}
