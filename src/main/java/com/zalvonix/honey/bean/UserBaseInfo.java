/*
 * Base data holder for a user's identity, membership and verification fields. Each field has a
 * getter and setter that store and return the value as given; UserInfo extends it with profile
 * details.
 */
package com.zalvonix.honey.bean;

/**
 * Subclasses inherit these fields and accessors without overriding them.
 */
public class UserBaseInfo {
	private int uid;
	private int face; 
    private String nickname;
    private String signature;
    private int sex;
    /**
     * Birthday is a string and age a separate int; neither setter derives or checks the other.
     */
    private String birthday;
    private int age;
    /**
     * Membership is an int flag plus an expiry kept as an unparsed string.
     */
    private int vip;
    private String vip_expiretime;
    private int hasbaseinfo;
    private int mobile_certification;
    private int certification;
    /**
     * Charm and wealth are kept as strings, not numbers.
     */
    private String charm;
    private String wealth;
    /**
     * The empty constructor leaves ints at 0 and strings null until setters run.
     */
    public UserBaseInfo() {  
        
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
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public String getVip_expiretime() {
		return vip_expiretime;
	}
	public void setVip_expiretime(String vip_expiretime) {
		this.vip_expiretime = vip_expiretime;
	}
	public int getHasbaseinfo() {
		return hasbaseinfo;
	}
	public void setHasbaseinfo(int hasbaseinfo) {
		this.hasbaseinfo = hasbaseinfo;
	}
	public int getMobile_certification() {
		return mobile_certification;
	}
	public void setMobile_certification(int mobile_certification) {
		this.mobile_certification = mobile_certification;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getCertification() {
		return certification;
	}
	public void setCertification(int certification) {
		this.certification = certification;
	}
	public String getCharm() {
		return charm;
	}
	public void setCharm(String charm) {
		this.charm = charm;
	}
	public String getWealth() {
		return wealth;
	}
	public void setWealth(String wealth) {
		this.wealth = wealth;
	}
}
