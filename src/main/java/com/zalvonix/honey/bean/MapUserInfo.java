/*
 * Holds a user's map profile as strings plus a BabyInfo, bound by fastjson. Only hasBaby and uid
 * carry @JSONField names; the other fields bind under their plain property names.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MapUserInfo {
    private String gender;
    /**
     * Raw flag string; nothing here turns it into a boolean, unlike MapUserHead.hasBaby().
     */
    private String hasBaby;
    private String level;
    private String avatar;
    /**
     * The id is a String here, while MapUserHead reads user_uuid as an int.
     */
    private String uid;
    /**
     * Not annotated, so fastjson binds it under babyInfo rather than a snake_case key.
     */
    private BabyInfo babyInfo;
    /**
     * Wealth, glamour and level are all kept as unparsed strings.
     */
    private String wealth;
    private String glamour;
    private String nickname;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @JSONField(name = "has_baby")
    public String getHasBaby() {
        return hasBaby;
    }

    @JSONField(name = "has_baby")
    public void setHasBaby(String hasBaby) {
        this.hasBaby = hasBaby;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "user_uuid")
    public String getUid() {
        return uid;
    }

    @JSONField(name = "user_uuid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
