package com.zalvonix.honey.live;

import com.alibaba.fastjson.JSONObject;

/**
 * A watcher in the audience row of a live room, read from an item of userlistlive. lv 1 and 11
 * mark a verified user.
 */
public class UserListItem {

    private String uuid;
    private int uid;
    private int face;
    private int lv;

    public void parse(JSONObject jo) {
        uuid = jo.getString("uuid");
        uid = jo.getIntValue("uid");
        face = jo.getIntValue("face");
        lv = jo.getIntValue("lv");
    }

    public String getUuid() {
        return uuid;
    }

    public int getUid() {
        return uid;
    }

    public int getFace() {
        return face;
    }

    public int getLv() {
        return lv;
    }
}
