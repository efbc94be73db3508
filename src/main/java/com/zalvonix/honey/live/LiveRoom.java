/*
 * Holds one room row as plain getters and setters with no logic of their own. fastjson matches
 * each JSON key to a setter such as setLoc_city, so renaming a field or an accessor changes which
 * key it reads. Any key missing from the JSON leaves an int field at 0 and a String field at null,
 * because nothing here sets a default.
 */
package com.zalvonix.honey.live;

/**
 * A live room row of the hot, newest and followed lists, filled by fastjson. tag is a JSON array
 * text such as ["a","b"], "[]" when empty.
 */
public class LiveRoom {

    /**
     * uid and face are plain ints here, while roomid below is kept as text; each field has the
     * Java type its JSON value must convert to.
     */
    private int uid;
    private int face;
    private String nickname;
    private int sex;
    private int age;
    private String loc_city;
    private String vip_expiretime;
    private int live_signed;
    private String tag;
    private int living;
    /**
     * A snapshot from the list JSON; nothing in this class updates it after parsing.
     */
    private int online;
    private String roomid;
    private String pull_url;
    private String live_faceimage;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getLoc_city() {
        return loc_city;
    }

    public void setLoc_city(String loc_city) {
        this.loc_city = loc_city;
    }

    public String getVip_expiretime() {
        return vip_expiretime;
    }

    public void setVip_expiretime(String vip_expiretime) {
        this.vip_expiretime = vip_expiretime;
    }

    public int getLive_signed() {
        return live_signed;
    }

    public void setLive_signed(int live_signed) {
        this.live_signed = live_signed;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Stored unparsed: a caller that needs the single tags must read the array text itself.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public String getLive_faceimage() {
        return live_faceimage;
    }

    public void setLive_faceimage(String live_faceimage) {
        this.live_faceimage = live_faceimage;
    }

}
