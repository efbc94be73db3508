// Stand-in for Tencent IM SDK: receives the new messages addressed to the logged-in user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /**
     * Returning true stops the messages from reaching the listeners added after this one.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
