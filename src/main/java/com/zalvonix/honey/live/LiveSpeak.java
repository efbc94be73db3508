package com.zalvonix.honey.live;

import com.alibaba.fastjson.JSONObject;

/**
 * One message of a live room. The IM stack (LiveImHelper) sends and reads it as JSON, with type
 * and subtype telling what it is; the polling stack of LivePlayerActivity fills it by parse from
 * the items of looplive, which name the sender by nickname, uuid and avatar.
 */
public class LiveSpeak {

    private int type;
    private int subtype;
    private int uid;
    private int face;
    private int sex;
    private int age;
    private int live_signed;
    private int sumDiamond;
    private int onlineCount;
    private String name;
    private String content;
    private String nickname;
    private String uuid;
    private String avatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFace() {
        return face;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLive_signed() {
        return live_signed;
    }

    public void setLive_signed(int live_signed) {
        this.live_signed = live_signed;
    }

    public int getSumDiamond() {
        return sumDiamond;
    }

    public void setSumDiamond(int sumDiamond) {
        this.sumDiamond = sumDiamond;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Reads the keys of a looplive item; a missing key leaves 0 or null.
     */
    public void parse(JSONObject jo) {
        type = jo.getIntValue("type");
        content = jo.getString("content");
        nickname = jo.getString("nickname");
        uuid = jo.getString("uuid");
        avatar = jo.getString("avatar");
    }
}
