/*
 * Caches user nicknames and avatars by uuid in memory, backed by the UserInfoDao table. The
 * constructor loads every stored row into the map. save inserts into or updates both the map and
 * the table, and getUser reads only from the map.
 */
package com.zalvonix.honey.biz;

import com.zalvonix.honey.bean.UserBasicVO;
import com.zalvonix.honey.db.UserInfo;
import com.zalvonix.honey.db.UserInfoDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBriefManager {
    private UserInfoDao userDao;

    private Map<Integer, UserInfo> userMap;

    public UserBriefManager(UserInfoDao userDao) {
        this.userDao = userDao;

        List<UserInfo> users = userDao.loadAll();
        userMap = new HashMap<>();
        if (users != null && users.size() > 0) {
            for (UserInfo u : users) {
                // If two rows share a uuid, the later row replaces the earlier one in the map.
                userMap.put(u.getUuid(), u);
            }
        }
    }

    public void save(int uuid, String nick, String url) {
        // A zero uuid or a null field is rejected, so nothing is ever stored under 0; find relies
        // on this.
        if (uuid == 0 || nick == null || url == null) {
            return;
        }
        UserInfo u = userMap.get(uuid);
        if (u == null) {
            u = new UserInfo();
            u.setUuid(uuid);
            u.setNickname(nick);
            u.setAvatar(url);

            userMap.put(uuid, u);
            userDao.insert(u);
        } else {
            // The table is written only when the nick or avatar changed, so repeated saves with
            // the same values cause no database update.
            if (!nick.equals(u.getNickname()) || !url.equals(u.getAvatar())) {
                u.setNickname(nick);
                u.setAvatar(url);

                userDao.update(u);
            }
        }
    }

    private UserInfo find(int uuid) {
        if (uuid == 0) {
            return null;
        }

        return userMap.get(uuid);
    }

    /**
     * Returns null for a zero or unknown uuid. Otherwise it returns a new object with only the
     * nickname and avatar copied.
     */
    public UserBasicVO getUser(int uuid) {
        UserInfo u = find(uuid);
        UserBasicVO uv = null;
        if (u != null) {
            uv = new UserBasicVO();
            uv.setNickname(u.getNickname());
            uv.setAvatar(u.getAvatar());
        }

        return uv;
    }
}
