/*
 * Bean for one user in a barrage list; fastjson maps nickname to nick and user_uuid to uid in both
 * directions, since each getter and setter carries the key.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BarrageUser {

    private String nick;
    private String uid;

    @JSONField(name="nickname")
    public String getNick() {
        return nick;
    }

    @JSONField(name="nickname")
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JSONField(name="user_uuid")
    public String getUid() {
        return uid;
    }

    @JSONField(name="user_uuid")
    public void setUid(String uid) {
        this.uid = uid;
    }

}
