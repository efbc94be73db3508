package com.zalvonix.honey.bizchat;

import com.zalvonix.honey.bean.ChatMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Polls the one chat that is open on screen, often, and hands its new messages to the screen.
 */
public class ForeDriver extends MessageDriver {

    private static final long PERIOD = 3 * 1000;

    public interface MessageReceiver {
        /**
         * New messages of the chat, oldest first; called on the main thread.
         */
        void onReceive(List<ChatMsgBean> msgs);
    }

    private int chatId;
    private MessageReceiver receiver;

    public void setChat(int chatId, MessageReceiver receiver) {
        this.chatId = chatId;
        this.receiver = receiver;
    }

    /**
     * Stops and forgets the screen.
     */
    public void destroy() {
        stop();
        receiver = null;
    }

    @Override
    protected long period() {
        return PERIOD;
    }

    @Override
    protected List<Integer> chats() {
        List<Integer> res = new ArrayList<>();
        if (chatId > 0) {
            res.add(chatId);
        }
        return res;
    }

    @Override
    protected void onFetched(HashMap<Integer, List<ChatMsgBean>> received) {
        List<ChatMsgBean> msgs = received.get(chatId);
        if (receiver != null && msgs != null) {
            receiver.onReceive(msgs);
        }
    }
}
