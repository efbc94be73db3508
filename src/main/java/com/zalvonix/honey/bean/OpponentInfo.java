/*
 * Flat fastjson bean describing an opponent and their baby's stats. Every value except sex is kept
 * as an unparsed String, so callers must convert level, IQ, experience and counts themselves.
 * Fields whose accessors have no @JSONField (sex, nickname, age, distance, online, experience,
 * avatar) bind under their property names. The rest use the snake_case key written on both getter
 * and setter, which must stay identical so reads and writes use one key.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OpponentInfo {
    /**
     * The only int field; if the key is absent, it stays at 0.
     */
    private int sex;
    private String nickname;
    private String age;
    /**
     * Kept as text here, whereas MapUserHead stores distance as a float.
     */
    private String distance;
    private String online;
    /**
     * Flag string, with no boolean helper in this class.
     */
    private String isLive;
    private String babyUid;
    /**
     * Count kept as text; nothing here checks that it is numeric or non-negative.
     */
    private String remainFightNum;
    /**
     * Raw string; no time format is parsed in this class.
     */
    private String lastFightTime;
    /**
     * Baby level, IQ, blood, combat, face, name and avatar each map to their own baby_ key.
     */
    private String babyLevel;
    private String babyIQ;
    private String babyBlood;
    private String babyCombat;
    private String babyFace;
    private String babyName;
    private String babyAvatar;
    /**
     * Binds under experience with no snake_case name, unlike the other baby stats.
     */
    private String experience;
    /**
     * Percentage kept as text; no range is enforced here.
     */
    private String nextLevelExperiencePercent;
    /**
     * The user's picture; the baby's picture is the separate babyAvatar.
     */
    private String avatar;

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

    @JSONField(name = "is_live")
    public String getIsLive() {
        return isLive;
    }

    @JSONField(name = "is_live")
    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    @JSONField(name = "baby_uuid")
    public String getBabyUid() {
        return babyUid;
    }

    @JSONField(name = "baby_uuid")
    public void setBabyUid(String babyUid) {
        this.babyUid = babyUid;
    }

    @JSONField(name = "baby_IQ")
    public String getBabyIQ() {
        return babyIQ;
    }

    @JSONField(name = "baby_IQ")
    public void setBabyIQ(String babyIQ) {
        this.babyIQ = babyIQ;
    }

    @JSONField(name = "baby_blood")
    public String getBabyBlood() {
        return babyBlood;
    }

    @JSONField(name = "baby_blood")
    public void setBabyBlood(String babyBlood) {
        this.babyBlood = babyBlood;
    }

    @JSONField(name = "baby_face")
    public String getBabyFace() {
        return babyFace;
    }

    @JSONField(name = "baby_face")
    public void setBabyFace(String babyFace) {
        this.babyFace = babyFace;
    }

    @JSONField(name = "baby_name")
    public String getBabyName() {
        return babyName;
    }

    @JSONField(name = "baby_name")
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    @JSONField(name = "baby_avatar")
    public String getBabyAvatar() {
        return babyAvatar;
    }

    @JSONField(name = "baby_avatar")
    public void setBabyAvatar(String babyAvatar) {
        this.babyAvatar = babyAvatar;
    }

    @JSONField(name = "baby_combat")
    public String getBabyCombat() {
        return babyCombat;
    }

    @JSONField(name = "baby_combat")
    public void setBabyCombat(String babyCombat) {
        this.babyCombat = babyCombat;
    }

    @JSONField(name = "baby_level")
    public String getBabyLevel() {
        return babyLevel;
    }

    @JSONField(name = "baby_level")
    public void setBabyLevel(String babyLevel) {
        this.babyLevel = babyLevel;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @JSONField(name = "remain_fight_num")
    public String getRemainFightNum() {
        return remainFightNum;
    }

    @JSONField(name = "remain_fight_num")
    public void setRemainFightNum(String remainFightNum) {
        this.remainFightNum = remainFightNum;
    }

    @JSONField(name = "baby_next_level_need_experience_percent")
    public String getNextLevelExperiencePercent() {
        return nextLevelExperiencePercent;
    }

    @JSONField(name = "baby_next_level_need_experience_percent")
    public void setNextLevelExperiencePercent(String nextLevelExperiencePercent) {
        this.nextLevelExperiencePercent = nextLevelExperiencePercent;
    }

    @JSONField(name = "last_fight_time")
    public String getLastFightTime() {
        return lastFightTime;
    }

    @JSONField(name = "last_fight_time")
    public void setLastFightTime(String lastFightTime) {
        this.lastFightTime = lastFightTime;
    }
}
