/*
 * Connects one one-to-one chat screen to the Tencent IM SDK, both for incoming messages and for
 * sending. initTIM stores the peer id, opens the C2C conversation and registers a global listener.
 * Incoming text elements are parsed as JSON ChatMsg objects, kept only if they come from that
 * peer, URL-decoded, shown through MessageView and mirrored into the chat-list store via
 * ChatListHelper. sendTIMTxt serializes a ChatMsg the same way and reports the send result to a
 * Handler. initTIM must run first, because both directions rely on motherid and mConversation.
 */
package com.zalvonix.honey.frg.chat;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.TimeUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class MessageHelper {
    /**
     * Type codes carried in ChatMsg.type: sendTIMTxt compares against 24 and 23, and 22 matches
     * the type that handleTextMsg keeps out of the view.
     */
    public static int MACRO_GUANZHU = 24;
    public static int MACRO_FANGWEN = 23;
    public static int MACRO_LIWU = 22;
    private TIMConversation mConversation;
    private Context mcontext;
    private MessageView mmessageView;
    private Integer motherid;
    /**
     * Both summary objects are reused across incoming messages, so any field a branch does not set
     * keeps its earlier value; the system branch is the only one that replaces chatSimpleMsg with
     * a fresh instance.
     */
    private ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
    private ChatSimpleMsg chatSimpleMsg1 = new ChatSimpleMsg();

    public MessageHelper(Context context, MessageView messageeview){
        mcontext=context;
        mmessageView=messageeview;
    }

    /**
     * 初始化TIM
     */
    public  void initTIM(final int otherId){
        // Also used as touid and owneruid when sending.
        motherid=otherId;
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(otherId));
        // The listener is registered on the SDK manager, so it receives messages from every
        // conversation; handleTextMsg drops senders other than motherid.
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    /**
     * 移除TIM
     */
    public void removeTIM() {
        // Without this call the manager keeps a reference to this helper, and through it to the
        // view.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            refreshChat2(msgs);
            // Returning false leaves the batch available to other registered listeners.
            return false;
        }
    };

    private void refreshChat2(List<TIMMessage> msgs) {
        // Only the first message's conversation is checked and marked read, and only when the
        // batch is non-empty.
        if (msgs.size() > 0 && String.valueOf(motherid).equals(msgs.get(0).getConversation().getPeer()))
            msgs.get(0).getConversation().setReadMessage(msgs.get(0));
        // The loop walks the list from the last index to the first, so the view receives messages
        // in reverse list order.
        for(int i=msgs.size()-1;i>=0;i--){
            TIMMessage currMsg=msgs.get(i);
            currMsg.getElementCount();
            for (int j = 0; j < currMsg.getElementCount(); j++) {
                if (currMsg.getElement(j) != null) {
                    TIMElem elem = currMsg.getElement(j);
                    // Only text elements in C2C conversations are handled; every other element
                    // type is ignored.
                    if (currMsg.getConversation().getType() == TIMConversationType.C2C) {
                        TIMElemType type = elem.getType();
                        if (type == TIMElemType.Text) {
                            handleTextMsg(elem,currMsg.timestamp());
                        }
                    }
                }
            }
        }
    }

    private void handleTextMsg(TIMElem elem,long time){
        try {
            TIMTextElem textElem=(TIMTextElem)elem;
            ChatMsg chatMsg=(ChatMsg) JSON.parseObject(textElem.getText(),ChatMsg.class);
            // Messages whose fromuid differs from the peer are dropped, and motherid must already
            // be set by initTIM.
            if(chatMsg!=null&&motherid.equals(chatMsg.getFromuid())&&mmessageView!=null) {
                String contents = chatMsg.getContent();
                // Any '%' not followed by two hex digits becomes a full-width '％' so URLDecoder
                // does not reject it; for example "100% ok" stays literal, while "a%20b" still
                // decodes to "a b".
                String content = contents.replaceAll("%(?![0-9a-fA-F]{2})", "％");
                chatMsg.setContent(URLDecoder.decode(content, "UTF-8"));
                // The SDK timestamp is in seconds, so it is multiplied by 1000 to get
                // milliseconds.
                chatMsg.setTime(TimeUtil.timestamp2formatTime(time * 1000));
                //系统助理消息
                if(chatMsg.getFromuid() == 9000){
                    chatSimpleMsg=new ChatSimpleMsg();
                    // The existing unread count is looked up by the message's uid and carried
                    // over, falling back to 0 when there is no row.
                    List<ChatSimpleMsg> sysData = ChatListHelper.getSimpleMsgByUid(chatMsg.getUid()+"");
                    if(sysData.size()>0){
                        chatSimpleMsg.setUnread(sysData.get(0).getUnread());
                    }else{
                        chatSimpleMsg.setUnread(0);
                    }
                    chatSimpleMsg.setType(chatMsg.getType());
                    chatSimpleMsg.setFace(chatMsg.getFace());
                    chatSimpleMsg.setUid(Long.valueOf("9000"));
                    chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatSimpleMsg.setContent(chatMsg.getContent());
                    chatSimpleMsg.setOwneruid(GlobalBeans.getSelf().getCurUser().getUid());
                    ChatListHelper.updateSysSimpleMsg(chatSimpleMsg);
                    // The message is rewritten as going from 9000 to the current user before it is
                    // displayed.
                    chatMsg.setFromuid(9000);
                    chatMsg.setUid(Long.valueOf("9000"));
                    chatMsg.setContent(chatMsg.getContent());
                    chatMsg.setType(0);
                    chatMsg.setFace(1);
                    chatMsg.setTouid(GlobalBeans.getSelf().getCurUser().getUid());
                    chatMsg.setOwneruid(GlobalBeans.getSelf().getCurUser().getUid());
                    chatMsg.setTime(TimeUtil.timestamp2formatTime(time * 1000));
                    mmessageView.adapters(chatMsg);
                    mmessageView.scrollToBottoms();
                }else {
                    // Type 22 messages are not shown, but they still scroll the view and update
                    // the chat list.
                    if (chatMsg.getType()!=22) {//不显示礼物消息
                        mmessageView.adapters(chatMsg);
                    }
                    mmessageView.scrollToBottoms();
                    // Unread is 0 because the conversation is open.
                    chatSimpleMsg.setUnread(0);
                    chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatSimpleMsg.setContent(chatMsg.getContent());
                    chatSimpleMsg.setNickname(chatMsg.getNickname());
                    chatSimpleMsg.setFace(chatMsg.getFace());
                    chatSimpleMsg.setType(chatMsg.getType());
                    chatSimpleMsg.setUid(chatMsg.getFromuid().longValue());
                    chatSimpleMsg.setOwneruid(chatMsg.getOwneruid());

                    // This is an upsert keyed by sender uid and owner uid: update the row if one
                    // exists, otherwise insert it.
                    List<ChatSimpleMsg> list = ChatListHelper.getSimpleMsg(chatSimpleMsg.getUid() + "", chatSimpleMsg.getOwneruid() + "");
                    if (list.size() > 0) {
                        ChatListHelper.updateSimpeMsg(chatSimpleMsg.getUid() + "", chatSimpleMsg.getOwneruid() + "", chatSimpleMsg);
                    } else {
                        ChatListHelper.insertChatList(chatSimpleMsg);
                    }

                    //礼物数据
                    if (chatMsg.getType() == 2) {
                        List<ChatSimpleMsg> mList = ChatListHelper.getSimpleMsgByUid(9003 + "");
                        if (mList.size() > 0) {
                            chatSimpleMsg1.setUnread(mList.get(0).getUnread() + 1);
                        } else {
                            chatSimpleMsg1.setUnread(1);
                        }
                        chatSimpleMsg1.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                        chatSimpleMsg1.setContent(chatMsg.getNickname() + "送您礼物了");
                        chatSimpleMsg1.setNickname(chatMsg.getNickname());
                        chatSimpleMsg1.setFace(chatMsg.getFace());
                        chatSimpleMsg1.setType(chatMsg.getType());
                        chatSimpleMsg1.setUid((long) 9003);
                        chatSimpleMsg1.setOwneruid(chatMsg.getOwneruid());
                        ChatListHelper.updateByUid(chatSimpleMsg1);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息（文本消息）
     */
    public void sendTIMTxt(final String text, final int type, int lastchatid, CurrentUser curUser, GiftLocal mgift, final Handler handler){
        try {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            final ChatMsg chatMsg = new ChatMsg();
            chatMsg.setUnread(0);
            // The new id is one past the caller's last chat id.
            chatMsg.setId((long) (lastchatid + 1));
            // For types 24 and 23 the text is replaced with a nickname notice and uid 9001 or
            // 9002. Every other type sends URL-encoded text, which handleTextMsg decodes on
            // receipt.
            if (type == MACRO_GUANZHU) {
                chatMsg.setUid((long) 9001);
                chatMsg.setContent(curUser.getUserInfo().getNickname() + "关注了您");
            } else if (type == MACRO_FANGWEN) {
                chatMsg.setUid((long) 9002);
                chatMsg.setContent(curUser.getUserInfo().getNickname() + "访问了您");
            } else {
                chatMsg.setUid((long) curUser.getUid());
                chatMsg.setContent(URLEncoder.encode(text, "UTF-8"));
            }
            chatMsg.setFromuid(curUser.getUid());
            chatMsg.setTouid(motherid);
            chatMsg.setNickname(curUser.getUserInfo().getNickname());
            chatMsg.setType(type);
            chatMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
            chatMsg.setFace(curUser.getUserInfo().getFace());
            // Owneruid is set to the peer, so on the receiving side the chat-list row belongs to
            // the receiver.
            chatMsg.setOwneruid(motherid);
            // The whole ChatMsg travels as JSON in a single text element, matching what
            // handleTextMsg parses.
            elem.setText(JSON.toJSONString(chatMsg));
            msg.addElement(elem);
            mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {//发送失败
                    // With code 6011, type 2 reports (0, 2, 0, text), and other types report (0,
                    // 0, 0, text) unless the text is "来访", in which case nothing is sent. Any
                    // other code reports (9, code, 0, description).
                    if(i==6011&&type==2){
                        HandlerUtil.sendMessage(handler, 0, 2,0, text);
                    }else if(i==6011&&!"来访".equals(text)){
                        HandlerUtil.sendMessage(handler, 0, 0,0, text);
                    }else if(i!=6011){
                        HandlerUtil.sendMessage(handler, 9, i, 0, s);
                    }

                }

                @Override
                public void onSuccess(TIMMessage timMessage) {//发送成功
                    // On success the handler gets the type and the original unencoded text, for
                    // every type except 1, 23 and 24.
                    if (type != 1 && type != 23 && type != 24) {
                        HandlerUtil.sendMessage(handler, 0, type, 0, text);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
