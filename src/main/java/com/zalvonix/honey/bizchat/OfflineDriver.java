package com.zalvonix.honey.bizchat;

import java.util.List;

/**
 * Runs once for the chats given, then tells its EndListener; MessageManager starts the other
 * drivers from there.
 */
public class OfflineDriver extends MessageDriver {

    public interface EndListener {
        void onEnd();
    }

    private EndListener endListener;
    private List<Integer> chats;

    public OfflineDriver setEndListener(EndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public void setChats(List<Integer> chats) {
        this.chats = chats;
    }

    @Override
    public void start() {
        if (endListener != null) {
            endListener.onEnd();
        }
    }
}
