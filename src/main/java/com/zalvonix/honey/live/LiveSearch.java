/*
 * Holds one search hit with the same first eight keys as a LiveRoom row plus living. It has none
 * of the room fields (tag, online, roomid, pull_url, live_faceimage), so a hit carries no room id
 * or stream address. Like LiveRoom it has no logic: fastjson fills it through the setters and
 * leaves any absent key at 0 or null.
 */
package com.zalvonix.honey.live;

/**
 * A user row of the live search, filled by fastjson. living is 1 while the user is broadcasting.
 */
public class LiveSearch {

    private int uid;
    private int face;
    private String nickname;
    private int sex;
    private int age;
    private String loc_city;
    private String vip_expiretime;
    private int live_signed;
    /**
     * Read as a plain int; the class itself attaches no meaning to values other than the 1
     * described above.
     */
    private int living;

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

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

}
