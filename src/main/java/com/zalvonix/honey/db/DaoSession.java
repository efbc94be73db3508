/*
 * Gathers greenDAO DAOs for ChatMsg, LoveMacy and UserInfo on one SQLiteDatabase. For each entity,
 * the constructor clones its config from the given map, sets up an identity scope of the given
 * type, builds the DAO with this session and registers it under its entity class. clear() empties
 * those scopes, and the getters return the DAOs.
 */
package com.zalvonix.honey.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
@Deprecated
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig loveMacyDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final ChatMsgDao chatMsgDao;
    private final LoveMacyDao loveMacyDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope without altering the map's config; a
        // DAO class missing from the map throws NullPointerException here.
        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        loveMacyDaoConfig = daoConfigMap.get(LoveMacyDao.class).clone();
        loveMacyDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        loveMacyDao = new LoveMacyDao(loveMacyDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(LoveMacy.class, loveMacyDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Drops only cached entity instances, so later loads reread rows; no table data changes.
     */
    public void clear() {
        chatMsgDaoConfig.getIdentityScope().clear();
        loveMacyDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public LoveMacyDao getLoveMacyDao() {
        return loveMacyDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
