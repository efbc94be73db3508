package com.zalvonix.honey.bizchat;

/**
 * Base of the chat drivers that MessageManager starts and stops. The chats' messages reach the app
 * through IM (MainActivity's TIM listener), so a driver fetches nothing itself.
 */
public abstract class MessageDriver {

    public void start() {
    }

    public void stop() {
    }
}
