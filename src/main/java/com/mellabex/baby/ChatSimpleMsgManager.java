/*
 * Lazily created single instance that wraps the chat message DAO from the application's DAO
 * session. It offers insert-or-replace for one row or a list, and lookup of one message by uid.
 */
package com.mellabex.baby;

import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsgDao;

import java.util.List;

public class ChatSimpleMsgManager {
    private static ChatSimpleMsgManager instance;
    private ChatSimpleMsgDao simpleMsgDao;

    /**
     * The DAO is fetched once here, so the DaoSession must be ready before the first getInstance()
     * call.
     */
    private ChatSimpleMsgManager() {
        simpleMsgDao = HoneyApp.getInstance().getDaoSession().getChatSimpleMsgDao();
    }

    public static ChatSimpleMsgManager getInstance() {
        if (instance == null)
            instance = new ChatSimpleMsgManager();
        return instance;
    }

    public long insertOrReplace(ChatSimpleMsg simpleMsg) {
        return simpleMsgDao.insertOrReplace(simpleMsg);
    }

    /**
     * Behaves exactly like insertOrReplace despite its name: the row is written and the DAO's
     * returned id is passed back.
     */
    public long selectOrReplace(ChatSimpleMsg simpleMsg) {
        return simpleMsgDao.insertOrReplace(simpleMsg);
    }

    public void insertOrReplace(List<ChatSimpleMsg> chatSimpleMsgs) {
        simpleMsgDao.insertOrReplaceInTx(chatSimpleMsgs);
    }

    /**
     * The list is written in a single transaction through insertOrReplaceInTx, like the list form
     * of insertOrReplace.
     */
    public void selectOrReplace(List<ChatSimpleMsg> chatSimpleMsgs) {
        simpleMsgDao.insertOrReplaceInTx(chatSimpleMsgs);
    }

    /**
     * A uid of zero or less returns null without a query. unique() returns null when no row
     * matches and throws when several rows share the uid.
     */
    public ChatSimpleMsg querySimpleMsg(int uid) {
        if (uid <= 0)
            return null;
        return simpleMsgDao.queryBuilder().where(ChatSimpleMsgDao.Properties.Uid.eq(uid)).unique();
    }
}
