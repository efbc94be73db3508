package com.zalvonix.honey.bizchat;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.ChatMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches once what arrived in the chats while the app was away, then tells its EndListener.
 */
public class OfflineDriver extends MessageDriver {

    public interface EndListener {
        void onEnd();
    }

    private EndListener endListener;
    private List<Integer> chats = new ArrayList<>();
    private boolean stopped = false;

    public OfflineDriver setEndListener(EndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public void setChats(List<Integer> chats) {
        this.chats = new ArrayList<>(chats);
    }

    /**
     * One round only.
     */
    @Override
    public void start() {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }).start();
    }

    /**
     * A stopped driver still finishes its round but neither counts it nor calls the listener.
     */
    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    protected long period() {
        return 0;
    }

    @Override
    protected List<Integer> chats() {
        return chats;
    }

    @Override
    protected void onFetched(HashMap<Integer, List<ChatMsgBean>> received) {
        if (stopped) {
            return;
        }
        if (!received.isEmpty()) {
            GlobalBeans.getSelf().getMessageManager().plusUnread(counts(received));
        }
        if (endListener != null) {
            endListener.onEnd();
        }
    }
}
