/*
 * Lets MessageHelper append received chat messages and scroll to the latest.
 */
package com.zalvonix.honey.frg.chat;

import com.zalvonix.honey.chatdb.ChatMsg;

public interface MessageView {
    void  adapters(ChatMsg chatMsg);
    void  scrollToBottoms();
}
