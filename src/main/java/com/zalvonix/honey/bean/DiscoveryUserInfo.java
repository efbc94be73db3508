/*
 * Plain bean with no field mapping annotations. The property names therefore match the keys
 * exactly, which is why the accessors keep snake-case parts such as getPull_url and
 * getVip_expiretime. Ids and times stay as they come: uid is an int, roomid is text, and the two
 * time fields are text.
 */
package com.zalvonix.honey.bean;

/**
 * A user of the discover grid. age is text, shown as it comes.
 */
public class DiscoveryUserInfo {

    private int uid;
    private int face;
    private String nickname;
    private int sex;
    private String age;
    /**
     * Kept as an int; this class gives its values no meaning.
     */
    private int living;
    /**
     * The underscore in getPull_url and setPull_url keeps the bean property named pull_url.
     */
    private String pull_url;
    private String roomid;
    /**
     * Stored as text with no date parsing here, so any comparison has to parse it first.
     */
    private String vip_expiretime;
    private String updatetime;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getVip_expiretime() {
        return vip_expiretime;
    }

    public void setVip_expiretime(String vip_expiretime) {
        this.vip_expiretime = vip_expiretime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
