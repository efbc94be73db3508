/*
 * Holds one visitor entry. Each field is read under the key that matches its property name, and
 * the numeric fields default to 0 when absent.
 */
package com.zalvonix.honey.bean;

/**
 * A visitor ("user_list").
 */
public class Visit {

    /**
     * uid, face, sex and age are ints, so a non-numeric value for any of them fails the whole
     * parse.
     */
    private int uid;
    private int face;
    private String nickname;
    private int sex;
    private int age;
    /**
     * address and updatetime stay as the server's text. Nothing here formats or parses them.
     */
    private String address;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
