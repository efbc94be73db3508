/*
 * Bean for one barrage entry, holding its text, its creation time and the users listed with it,
 * mapped by fastjson.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Barrage {
    private List<BarrageUser> bragUsers;
    private String createTime;
    private String text;
    /**
     * Key user_list; each element is parsed into a BarrageUser, and the list stays null when the
     * key is absent.
     */
    @JSONField(name="user_list")
    public List<BarrageUser> getBragUsers() {
        return bragUsers;
    }
    @JSONField(name="user_list")
    public void setBragUsers(List<BarrageUser> bragUsers) {
        this.bragUsers = bragUsers;
    }

    @JSONField(name="create_datetime")
    public String getCreateTime() {
        return createTime;
    }

    @JSONField(name="create_datetime")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
