/*
 * Plain bean with no mapping annotations, so each property name equals its key, including
 * updatetime and vip_expiretime. Numbers left unset keep Java defaults: uid, face, sex and age
 * stay 0, and the coordinates stay 0.0.
 */
package com.zalvonix.honey.bean;

/**
 * A user of the follow lists ("follow_list"); LoverInfo extends it. distance and online (the
 * time last seen) come as text.
 */
public class FollowerInfo {

    private int uid;
    private int face;
    private String nickname;
    private int sex;
    /**
     * An int here, whereas DiscoveryUserInfo keeps age as text.
     */
    private int age;
    private String city;
    private String signature;
    /**
     * Latitude and longitude are doubles; 0.0 is also what an unset value reads as, so it cannot
     * be told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    /**
     * Arrives as ready text; nothing here computes it from latitude and longitude.
     */
    private String distance;
    /**
     * Text as received; no time parsing is done in this class.
     */
    private String online;
    private String updatetime;
    /**
     * Underscore kept so the property name stays vip_expiretime.
     */
    private String vip_expiretime;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getVip_expiretime() {
        return vip_expiretime;
    }

    public void setVip_expiretime(String vip_expiretime) {
        this.vip_expiretime = vip_expiretime;
    }
}
