/*
 * Extends InBody with two independent lists: live_list, holding plain strings, and user_list,
 * holding HomePageUserInfo objects. Each list has its own annotated getter and setter.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.HomePageUserInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class UserSearchInBody extends InBody {

    /**
     * Holds Strings only, unlike userList, which holds structured user entries.
     */
    private ArrayList<String> liveList;
    private ArrayList<HomePageUserInfo> userList;

    @JSONField(name="live_list")
    public ArrayList<String> getLiveList() {
        return liveList;
    }

    @JSONField(name="live_list")
    public void setLiveList(ArrayList<String> liveList) {
        this.liveList = liveList;
    }

    @JSONField(name="user_list")
    public ArrayList<HomePageUserInfo> getUserList() {
        return userList;
    }

    @JSONField(name="user_list")
    public void setUserList(ArrayList<HomePageUserInfo> userList) {
        this.userList = userList;
    }

}
