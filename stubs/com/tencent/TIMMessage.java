// Stand-in for Tencent IM SDK: a message, a list of elements kept by its conversation once sent.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private TIMConversation conversation;
    private long timestamp;
    private boolean read;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i < elems.size() ? elems.get(i) : null;
    }

    /**
     * The conversation the message was sent in; null before it is sent.
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Seconds since the epoch at which it was sent.
     */
    public long timestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    void sent(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    void setRead() {
        read = true;
    }
}
