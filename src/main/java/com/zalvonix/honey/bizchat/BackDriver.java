package com.zalvonix.honey.bizchat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Driver of all chats in the background, less the ones the foreground driver has taken.
 */
public class BackDriver extends MessageDriver {

    private List<Integer> chats;
    private final Set<Integer> disabled = new HashSet<>();

    public void setChats(List<Integer> chats) {
        this.chats = chats;
    }

    public void disable(int chatId) {
        disabled.add(chatId);
    }

    public void enable(int chatId) {
        disabled.remove(chatId);
    }
}
