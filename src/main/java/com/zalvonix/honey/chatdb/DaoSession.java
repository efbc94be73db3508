/*
 * Builds a greenDAO session over one SQLiteDatabase that holds a ChatMsgDao and a
 * ChatSimpleMsgDao. Each DAO is created from its own copy of the configuration found in the passed
 * map, with an identity scope of the requested type. Registering each DAO against its entity class
 * lets the base session send entity-level calls to the right DAO, and clear empties both identity
 * caches.
 */
package com.zalvonix.honey.chatdb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig chatSimpleMsgDaoConfig;

    private final ChatMsgDao chatMsgDao;
    private final ChatSimpleMsgDao chatSimpleMsgDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // The config from the map is cloned, so setting up the identity scope changes only this
        // session's copy.
        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        chatSimpleMsgDaoConfig = daoConfigMap.get(ChatSimpleMsgDao.class).clone();
        chatSimpleMsgDaoConfig.initIdentityScope(type);

        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        chatSimpleMsgDao = new ChatSimpleMsgDao(chatSimpleMsgDaoConfig, this);

        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(ChatSimpleMsg.class, chatSimpleMsgDao);
    }
    
    public void clear() {
        chatMsgDaoConfig.getIdentityScope().clear();
        chatSimpleMsgDaoConfig.getIdentityScope().clear();
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public ChatSimpleMsgDao getChatSimpleMsgDao() {
        return chatSimpleMsgDao;
    }

}
