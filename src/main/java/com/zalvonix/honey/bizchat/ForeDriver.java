package com.zalvonix.honey.bizchat;

/**
 * Driver of the one chat open on screen.
 */
public class ForeDriver extends MessageDriver {

    public interface MessageReceiver {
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
}
