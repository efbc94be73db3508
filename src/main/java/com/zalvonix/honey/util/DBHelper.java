/*
 * Lazily created singleton over the greenDAO DaoSession held by HoneyApp, with insert, query,
 * delete and update helpers for the ChatSimpleMsg and ChatMsg tables. getInstance must run before
 * any other method because it is the only place the static daoSession is assigned. Each query
 * method starts from a fresh QueryBuilder from the session's DAO, so conditions from one call
 * never carry into the next.
 */
package com.zalvonix.honey.util;

import android.content.Context;

import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.chatdb.ChatMsgDao;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsgDao;
import com.zalvonix.honey.chatdb.DaoSession;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class DBHelper {
    private DBHelper() {}

    private static DBHelper instance;
    private static Context mContext;
    private static DaoSession daoSession;

    /**
     * The first call creates the instance and captures the session; later calls return that same
     * instance and ignore their context argument.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper();
            if (null == mContext) {
                mContext = context;
            }
            daoSession = HoneyApp.getInstance().getDaoSession();
        }
        return instance;
    }

    /**
     * Plain insert, so unlike addToChatMsgTables a row whose key already exists is not replaced.
     */
    public void addToChatSimpleMsgTable(ChatSimpleMsg chatSimpleMsg) {
        daoSession.getChatSimpleMsgDao().insert(chatSimpleMsg);
    }

    public List<ChatSimpleMsg> getChatSimpleMsgList() {
        QueryBuilder<ChatSimpleMsg> queryBuilder = daoSession.getChatSimpleMsgDao().queryBuilder();
        return queryBuilder.list();
    }

    /**
     * Returns the same rows as getChatSimpleMsgList, loaded through loadAll.
     */
    public List<ChatSimpleMsg> loadAllChatSimpleMsgs() {
        return daoSession.getChatSimpleMsgDao().loadAll();
    }

    /**
     * True when at least one ChatSimpleMsg row has the given uid.
     */
    public boolean isChatSimpleMsgSaved(int uid) {
        QueryBuilder<ChatSimpleMsg> queryBuilder = daoSession.getChatSimpleMsgDao().queryBuilder();
        queryBuilder.where(ChatSimpleMsgDao.Properties.Uid.eq(uid));
        queryBuilder.buildCount().count();
        return queryBuilder.buildCount().count() > 0;
    }

    /**
     * greenDAO's unique returns null when no row matches and throws when more than one row matches
     * this uid.
     */
    public ChatSimpleMsg chatSimpleMsg(Long uid) {
        QueryBuilder<ChatSimpleMsg> queryBuilder = daoSession.getChatSimpleMsgDao().queryBuilder();
        return queryBuilder.where(ChatSimpleMsgDao.Properties.Uid.eq(uid)).unique();
    }

    /**
     * Matches only the row whose uid and owner id both equal the arguments.
     */
    public ChatSimpleMsg ChatSimpleMsgDetail(Long uid, Integer ownerid) {
        QueryBuilder<ChatSimpleMsg> queryBuilder = daoSession.getChatSimpleMsgDao().queryBuilder();
        WhereCondition whereCondition1 = ChatSimpleMsgDao.Properties.Uid.eq(uid);
        WhereCondition whereCondition2 = ChatSimpleMsgDao.Properties.Owneruid.eq(ownerid);
        return queryBuilder.where(queryBuilder.and(whereCondition1, whereCondition2)).unique();
    }

    /**
     * Deletes in SQL without detaching, so entities already loaded for these uids can still sit in
     * the DAO's identity scope.
     */
    public void deleteChatSimpleMsgs(long uid) {
        QueryBuilder<ChatSimpleMsg> queryBuilder = daoSession.getChatSimpleMsgDao().queryBuilder();
        DeleteQuery<ChatSimpleMsg> bd = queryBuilder.where(ChatSimpleMsgDao.Properties.Uid.eq(uid)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every ChatSimpleMsg row regardless of uid.
     */
    public void clearChatSimpleMsgs() {
        daoSession.getChatSimpleMsgDao().deleteAll();
    }


    /**
     * Inserts, or replaces the row with the same primary key, inside one transaction.
     */
    public void addToChatMsgTables(ChatMsg chatMsg) {
        daoSession.getChatMsgDao().insertOrReplaceInTx(chatMsg);
    }

    public List<ChatMsg> getChatMsgList() {
        QueryBuilder<ChatMsg> queryBuilder = daoSession.getChatMsgDao().queryBuilder();
        return queryBuilder.list();
    }

    public ChatMsg getChatMsg(int id) {
        QueryBuilder<ChatMsg> queryBuilder = daoSession.getChatMsgDao().queryBuilder();
        return queryBuilder.where(ChatMsgDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Returns the two-way conversation, oldest first; with owerid 1 and othersid 2 it matches rows
     * (from 1, owner 2) and (from 2, owner 1).
     */
    public List<ChatMsg> getOnluUidList(int owerid, int othersid) {
        QueryBuilder<ChatMsg> queryBuilder = daoSession.getChatMsgDao().queryBuilder();
        WhereCondition WhereCondition1 = queryBuilder.and(ChatMsgDao.Properties.Fromuid.eq(owerid), ChatMsgDao.Properties.Owneruid.eq(othersid));
        WhereCondition WhereCondition2 = queryBuilder.and(ChatMsgDao.Properties.Fromuid.eq(othersid), ChatMsgDao.Properties.Owneruid.eq(owerid));
        queryBuilder.where(queryBuilder.or(WhereCondition1, WhereCondition2));
        queryBuilder.orderAsc(ChatMsgDao.Properties.Time);
        return queryBuilder.list();
    }

    /**
     * Every message sent by othersid, for any owner, oldest first.
     */
    public List<ChatMsg> getSysList(int othersid) {
        QueryBuilder<ChatMsg> queryBuilder = daoSession.getChatMsgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.Fromuid.eq(othersid));
        queryBuilder.orderAsc(ChatMsgDao.Properties.Time);
        return queryBuilder.list();
    }

    /**
     * Successive where calls are ANDed, so the result is fromuid = othersid AND owneruid =
     * owneros, ordered by time.
     */
    public List<ChatMsg> getSysList2(int othersid, int owneros) {
        QueryBuilder<ChatMsg> queryBuilder = daoSession.getChatMsgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.Fromuid.eq(othersid));
        WhereCondition WhereCondition3 = queryBuilder.and(ChatMsgDao.Properties.Fromuid.eq(othersid), ChatMsgDao.Properties.Owneruid.eq(owneros));
        queryBuilder.where(WhereCondition3);
        queryBuilder.orderAsc(ChatMsgDao.Properties.Time);
        return queryBuilder.list();
    }

    /**
     * Mutates the caller's entities in place, then writes each back by primary key, one update per
     * row with no shared transaction.
     */
    public void updateChatMsg(List<ChatMsg> chatMsgList) {
        for (ChatMsg bean :
                chatMsgList) {
            bean.setUnread(0);
            daoSession.getChatMsgDao().update(bean);
        }
    }
}
