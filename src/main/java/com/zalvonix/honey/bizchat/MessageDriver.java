package com.zalvonix.honey.bizchat;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.MsgFetchBean;
import com.zalvonix.honey.biz.LoverManager;
import com.zalvonix.honey.biz.MessageManager;
import com.zalvonix.honey.db.ChatMsg;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.chat.MsgFetcher;
import com.zalvonix.honey.model.chat.MsgFetchInBody;
import com.zalvonix.honey.model.chat.MsgFetchOutBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the server for new messages of some chats: each round asks for the messages after the
 * last one received in each chat, stores the new ones (MessageManager.saveMsgs) and the lover
 * values that come with them (LoverManager), then hands the new messages per chat to onFetched.
 */
public abstract class MessageDriver {

    /**
     * Messages asked for per chat and round.
     */
    private static final int FETCH_SIZE = 20;

    private Timer timer;

    /**
     * Starts polling at once and then every period(); a running poll is restarted.
     */
    public void start() {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetch();
            }
        }, 0, period());
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Milliseconds between two rounds.
     */
    protected abstract long period();

    /**
     * The other users' ids of the chats to poll now.
     */
    protected abstract List<Integer> chats();

    /**
     * Called on the main thread with the new messages per chat (empty when none, or when the
     * round failed).
     */
    protected abstract void onFetched(HashMap<Integer, List<ChatMsgBean>> received);

    protected void fetch() {
        List<Integer> ids = chats();
        if (ids == null || ids.isEmpty()) {
            GlobalBeans.getSelf().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onFetched(new HashMap<Integer, List<ChatMsgBean>>());
                }
            });
            return;
        }
        MessageManager msgManager = GlobalBeans.getSelf().getMessageManager();
        List<MsgFetchBean> args = new ArrayList<>();
        for (Integer id : ids) {
            ChatMsg last = msgManager.queryLastRecvMsg(id);
            args.add(new MsgFetchBean().setOtherId(id).setMsgId(last == null ? null : last.getMsgId()).setSize(FETCH_SIZE));
        }
        new MsgFetcher().fetch(new MsgFetchOutBody().setChatsArgs(args), new AbsLoader.RespReactor<MsgFetchInBody>() {
            @Override
            public void succeed(MsgFetchInBody body) {
                onFetched(receive(body));
            }

            @Override
            public void failed(String code, String msg) {
                onFetched(new HashMap<Integer, List<ChatMsgBean>>());
            }
        });
    }

    private HashMap<Integer, List<ChatMsgBean>> receive(MsgFetchInBody body) {
        LoverManager loverManager = GlobalBeans.getSelf().getLoverManager();
        loverManager.recvIntimacys(body.getIntimacys());
        loverManager.recvLoveSteps(body.getLoveSteps());
        loverManager.recvPgntmacys(body.getPgntmacys());

        HashMap<Integer, List<ChatMsgBean>> received = new HashMap<>();
        if (body.getMsgs() != null) {
            MessageManager msgManager = GlobalBeans.getSelf().getMessageManager();
            for (Map.Entry<Integer, ArrayList<ChatMsgBean>> chat : body.getMsgs().entrySet()) {
                List<ChatMsgBean> saved = msgManager.saveMsgs(chat.getValue());
                if (!saved.isEmpty()) {
                    received.put(chat.getKey(), saved);
                }
            }
        }
        return received;
    }

    /**
     * Count of new messages per chat, for the unread badges.
     */
    protected static HashMap<Integer, Integer> counts(HashMap<Integer, List<ChatMsgBean>> received) {
        HashMap<Integer, Integer> counts = new HashMap<>();
        for (Map.Entry<Integer, List<ChatMsgBean>> chat : received.entrySet()) {
            counts.put(chat.getKey(), chat.getValue().size());
        }
        return counts;
    }
}
