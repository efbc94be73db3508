package com.zalvonix.honey.bizchat;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.ChatMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Polls all chats in the background, except the ones disabled while the foreground driver polls
 * them; new messages raise the unread counts.
 */
public class BackDriver extends MessageDriver {

    private static final long PERIOD = 30 * 1000;

    private List<Integer> chats = new ArrayList<>();
    private final Set<Integer> disabled = new HashSet<>();

    public synchronized void setChats(List<Integer> chats) {
        this.chats = new ArrayList<>(chats);
    }

    public synchronized void disable(int chatId) {
        disabled.add(chatId);
    }

    public synchronized void enable(int chatId) {
        disabled.remove(chatId);
    }

    @Override
    protected long period() {
        return PERIOD;
    }

    @Override
    protected synchronized List<Integer> chats() {
        List<Integer> res = new ArrayList<>(chats);
        res.removeAll(disabled);
        return res;
    }

    @Override
    protected void onFetched(HashMap<Integer, List<ChatMsgBean>> received) {
        if (!received.isEmpty()) {
            GlobalBeans.getSelf().getMessageManager().plusUnread(counts(received));
        }
    }
}
