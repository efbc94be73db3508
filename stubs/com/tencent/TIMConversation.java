// Stand-in for Tencent IM SDK: a conversation that keeps the messages sent in it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message and calls back success on the main thread. A message sent to the logged-in
     * user (a C2C conversation whose peer is that user) or to the System conversation then reaches
     * the registered TIMMessageListeners.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager mgr = TIMManager.getInstance();
        if ("".equals(mgr.getLoginUser())) {
            mgr.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(6014, "not logged in");
                }
            });
            return;
        }
        keep(msg);
        mgr.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(msg);
            }
        });
        if (type == TIMConversationType.System
                || (type == TIMConversationType.C2C && peer.equals(mgr.getLoginUser()))) {
            deliver(msg);
        }
    }

    /**
     * A message another member sent in this group (the live server, see
     * TIMGroupManager.sendGroupMsg): kept, then handed to the registered TIMMessageListeners.
     */
    void receive(TIMMessage msg) {
        keep(msg);
        deliver(msg);
    }

    private void keep(TIMMessage msg) {
        synchronized (msgs) {
            msg.sent(this, System.currentTimeMillis() / 1000);
            msgs.add(msg);
        }
    }

    private static void deliver(TIMMessage msg) {
        List<TIMMessage> list = new ArrayList<TIMMessage>();
        list.add(msg);
        TIMManager.getInstance().deliver(list);
    }

    /**
     * Marks the given message and every earlier one of this conversation as read.
     */
    public void setReadMessage(TIMMessage msg) {
        synchronized (msgs) {
            int last = msgs.indexOf(msg);
            for (int i = 0; i <= last; i++) {
                msgs.get(i).setRead();
            }
        }
    }
}
