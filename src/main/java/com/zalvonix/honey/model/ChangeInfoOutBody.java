/*
 * Gathers a user's full profile for writing out as JSON: identity, body figures, relationship
 * fields and partner expectations. Keys come from the accessors, which yield snake_case either
 * through @JSONField on the expect_ and _view pairs or through underscore field names such as
 * user_uuid and love_status whose getters keep the underscore. The single-word properties map to
 * their own names. Every accessor is a plain get and set pair with no checks, so any value,
 * including null, passes through unchanged.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

import java.util.ArrayList;

public class ChangeInfoOutBody extends OutBody {
    /**
     * Unannotated, so the key is user_uuid taken from getUser_uuid; it is an int and reads 0 until
     * set.
     */
    private int user_uuid;
    private String description;
    private String expectEarning;
    private String expectDegree;
    /**
     * Both lists are stored by reference as given, so changes made to a list afterwards show up in
     * this object.
     */
    private ArrayList<String> tag;
    private ArrayList<String> haunt;
    private String avatar;
    private String nickname;
    private String loveView;
    private String seeking;
    private String expectAge;
    /**
     * Earning and the expectation fields are free-form Strings; no range between, say, expect_age
     * values is checked here.
     */
    private String earning;

    /**
     * Mapped to sex_view through the annotated accessors further down.
     */
    private String sexView;
    private String expectAddress;
    /**
     * Age and sex are ints that read 0 by default, so an unset value cannot be told apart from an
     * explicit 0, unlike the String fields, which stay null.
     */
    private int age;
    private String address;
    private String height;
    private String expectHeight;
    private String weight;
    private String degree;
    private int sex;
    /**
     * Birthday is held as a String with no format enforced, and nothing here keeps it consistent
     * with age.
     */
    private String birthday;
    private String certification;
    /**
     * Underscore names like love_status and love_preference pass straight through as keys, since
     * their getters are getLove_status and getLove_preference.
     */
    private String love_status;
    private String vip;
    private String profession;
    private String love_preference;

    public int getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(int user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLove_status() {
        return love_status;
    }

    public void setLove_status(String love_status) {
        this.love_status = love_status;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public String getLove_preference() {
        return love_preference;
    }

    public void setLove_preference(String love_preference) {
        this.love_preference = love_preference;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getHaunt() {
        return haunt;
    }

    public void setHaunt(ArrayList<String> haunt) {
        this.haunt = haunt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getSeeking() {
        return seeking;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }


    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }


    /**
     * Annotated on both getter and setter so reading and writing use love_view; removing either
     * annotation makes that direction fall back to loveView.
     */
    @JSONField(name = "love_view")
    public String getLoveView() {
        return loveView;
    }

    @JSONField(name = "love_view")
    public void setLoveView(String loveView) {
        this.loveView = loveView;
    }

    @JSONField(name = "sex_view")
    public String getSexView() {
        return sexView;
    }

    @JSONField(name = "sex_view")
    public void setSexView(String sexView) {
        this.sexView = sexView;
    }


    /**
     * Each expect_ pair below follows the same pattern of matching annotations on getter and
     * setter.
     */
    @JSONField(name = "expect_age")
    public String getExpectAge() {
        return expectAge;
    }

    @JSONField(name = "expect_age")
    public void setExpectAge(String expectAge) {
        this.expectAge = expectAge;
    }

    @JSONField(name = "expect_address")
    public String getExpectAddress() {
        return expectAddress;
    }

    @JSONField(name = "expect_address")
    public void setExpectAddress(String expectAddress) {
        this.expectAddress = expectAddress;
    }

    @JSONField(name = "expect_height")
    public String getExpectHeight() {
        return expectHeight;
    }

    @JSONField(name = "expect_height")
    public void setExpectHeight(String expectHeight) {
        this.expectHeight = expectHeight;
    }

    @JSONField(name = "expect_degree")
    public String getExpectDegree() {
        return expectDegree;
    }

    @JSONField(name = "expect_degree")
    public void setExpectDegree(String expectDegree) {
        this.expectDegree = expectDegree;
    }

    @JSONField(name = "expect_earning")
    public String getExpectEarning() {
        return expectEarning;
    }

    @JSONField(name = "expect_earning")
    public void setExpectEarning(String expectEarning) {
        this.expectEarning = expectEarning;
    }
}
