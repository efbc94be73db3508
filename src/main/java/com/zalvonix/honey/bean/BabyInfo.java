/*
 * Bean for one baby's profile and fight stats, mapped to and from JSON by fastjson. Each
 * @JSONField sits on both the getter and the setter, so serializing and parsing use the same key,
 * while properties without one use their Java name. Apart from sex, every value is held as a
 * String, so callers must parse numbers themselves.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BabyInfo {
    private String babyId;
    private String blood;
    private String face;
    private String iq;
    private String avatar;
    private String name;
    /**
     * sex is the only int field, and a missing value reads as 0.
     */
    private int sex;
    private String starvationValue;
    private String createDatetime;
    private String combat;
    private String strength;
    private String quality;
    private String level;
    private String remainFightNum;
    private String experience;
    private String nextLevelExperiencePercent;
    private String lastFightTime;

    /**
     * Example: a JSON object {"baby_uuid":"b1"} fills babyId with b1, and writing the bean out
     * emits the key baby_uuid rather than babyId.
     */
    @JSONField(name = "baby_uuid")
    public String getBabyId() {
        return babyId;
    }

    @JSONField(name = "baby_uuid")
    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Maps to the key IQ, while the Java property keeps the name iq.
     */
    @JSONField(name = "IQ")
    public String getIq() {
        return iq;
    }

    @JSONField(name = "IQ")
    public void setIq(String iq) {
        this.iq = iq;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }


    /**
     * Key starvation_value; held as a String like the other stats.
     */
    @JSONField(name = "starvation_value")
    public String getStarvationValue() {
        return starvationValue;
    }

    @JSONField(name = "starvation_value")
    public void setStarvationValue(String starvationValue) {
        this.starvationValue = starvationValue;
    }

    /**
     * create_datetime stays a raw String here, and nothing in this class parses it into a date.
     */
    @JSONField(name = "create_datetime")
    public String getCreateDatetime() {
        return createDatetime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getCombat() {
        return combat;
    }

    public void setCombat(String combat) {
        this.combat = combat;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * remain_fight_num is held as a String, so callers comparing it with a count must parse it
     * first.
     */
    @JSONField(name = "remain_fight_num")
    public String getRemainFightNum() {
        return remainFightNum;
    }

    @JSONField(name = "remain_fight_num")
    public void setRemainFightNum(String remainFightNum) {
        this.remainFightNum = remainFightNum;
    }

    /**
     * The value is text, and no range such as 0 to 100 is enforced here.
     */
    @JSONField(name="next_level_need_experience_percent")
    public String getNextLevelExperiencePercent() {
        return nextLevelExperiencePercent;
    }
    @JSONField(name="next_level_need_experience_percent")
    public void setNextLevelExperiencePercent(String nextLevelExperiencePercent) {
        this.nextLevelExperiencePercent = nextLevelExperiencePercent;
    }

    /**
     * last_fight_time is likewise kept unparsed.
     */
    @JSONField(name="last_fight_time")
    public String getLastFightTime() {
        return lastFightTime;
    }

    @JSONField(name="last_fight_time")
    public void setLastFightTime(String lastFightTime) {
        this.lastFightTime = lastFightTime;
    }
}
