/*
 * Session data parsed by fastjson: a list of ChatSessionBean plus four RecentSys entries, each
 * read from its own JSON key (last_follow_me, last_visitor, last_fight and last_gift_sender).
 * Every value stays null when its key is missing.
 */
package com.zalvonix.honey.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.ChatSessionBean;
import com.zalvonix.honey.bean.RecentSys;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class SessionInBody extends InBody {

    private RecentSys recentFans;
    private RecentSys recentVisit;
    private RecentSys recentFight;
    private RecentSys recentGift;
    private ArrayList<ChatSessionBean> chatList;

    public ArrayList<ChatSessionBean> getChatList() {
        return chatList;
    }

    public void setChatList(ArrayList<ChatSessionBean> chatList) {
        this.chatList = chatList;
    }

    /**
     * The JSON key differs from the field name, so the getter and setter both carry it. Changing
     * only one would make parsing and writing use different keys.
     */
    @JSONField(name = "last_fight")
    public RecentSys getRecentFight() {
        return recentFight;
    }

    @JSONField(name = "last_fight")
    public void setRecentFight(RecentSys recentFight) {
        this.recentFight = recentFight;
    }

    @JSONField(name = "last_follow_me")
    public RecentSys getRecentFans() {
        return recentFans;
    }

    @JSONField(name = "last_follow_me")
    public void setRecentFans(RecentSys recentFans) {
        this.recentFans = recentFans;
    }

    @JSONField(name = "last_gift_sender")
    public RecentSys getRecentGift() {
        return recentGift;
    }

    @JSONField(name = "last_gift_sender")
    public void setRecentGift(RecentSys recentGift) {
        this.recentGift = recentGift;
    }

    @JSONField(name = "last_visitor")
    public RecentSys getRecentVisit() {
        return recentVisit;
    }

    @JSONField(name = "last_visitor")
    public void setRecentVisit(RecentSys recentVisit) {
        this.recentVisit = recentVisit;
    }
}
