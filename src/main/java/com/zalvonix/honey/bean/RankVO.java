/*
 * Holds one entry of the contribution list, filled by fastjson through the bean accessors. Every
 * field is read under the key that matches its property name.
 */
package com.zalvonix.honey.bean;

/**
 * A giver of the gift contribution list ("rank_list").
 */
public class RankVO {

    /**
     * uid, face, sex, age and diamond are ints, so a key that is absent reads as 0. A value that
     * is not a whole number fails the parse.
     */
    private int uid;
    private int face;
    private String nickname;
    private int sex;
    private int age;
    private int diamond;
    /**
     * The underscore is kept in the field and accessor names, so the default property name stays
     * "live_signed" with no JSONField needed.
     */
    private int live_signed;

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

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getLive_signed() {
        return live_signed;
    }

    public void setLive_signed(int live_signed) {
        this.live_signed = live_signed;
    }
}
