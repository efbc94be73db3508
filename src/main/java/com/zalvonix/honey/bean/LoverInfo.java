/*
 * Extends FollowerInfo with partner and baby details bound by fastjson, such as the partner's id,
 * pregnancy and baby flags, intimacy values and day values. The online accessors are overridden to
 * read and write a field declared here, so they do not use whatever storage the superclass keeps.
 * Every value except the int partner id is held as a String, so callers must convert day and
 * intimacy figures themselves.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LoverInfo extends FollowerInfo {
    private String online;
    /**
     * An int, while babyUUID is a String.
     */
    private int loverUserUUID;
    private String type;
    private String pregnant;

    /**
     * Raw flag string; unlike MapUserHead.hasBaby(), nothing here turns it into a boolean.
     */
    private String hasBaby;
    private String babyUUID;
    private String initmacyValue;
    /**
     * Bound under baby_info, the same key ChatSessionBean uses for its BabyInfo.
     */
    private BabyInfo babyInfo;

    /**
     * spouseDay, loverDay and remainPregnancyDay are all kept as unparsed strings.
     */
    private String spouseDay;
    private String loverDay;
    private String remainPregnancyDay;
    /**
     * ChatSessionBean reads the same pregnancy_initmacy key as an int; here it is a String.
     */
    private String pregnancyIntimacy;
    /**
     * Kept as text like the other intimacy fields, with no range check here.
     */
    private String remainProposeIntimacy;


    @Override
    public String getOnline() {
        return online;
    }

    @Override
    public void setOnline(String online) {
        this.online = online;
    }

    @JSONField(name = "lover_user_uuid")
    public int getLoverUserUUID() {
        return loverUserUUID;
    }

    @JSONField(name = "lover_user_uuid")
    public void setLoverUserUUID(int loverUserUUID) {
        this.loverUserUUID = loverUserUUID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "has_baby")
    public String getHasBaby() {
        return hasBaby;
    }

    @JSONField(name = "has_baby")
    public void setHasBaby(String hasBaby) {
        this.hasBaby = hasBaby;
    }

    @JSONField(name = "baby_uuid")
    public String getBabyUUID() {
        return babyUUID;
    }

    @JSONField(name = "baby_uuid")
    public void setBabyUUID(String babyUUID) {
        this.babyUUID = babyUUID;
    }

    @JSONField(name = "initmacy_value")
    public String getInitmacyValue() {
        return initmacyValue;
    }

    @JSONField(name = "initmacy_value")
    public void setInitmacyValue(String initmacyValue) {
        this.initmacyValue = initmacyValue;
    }

    @JSONField(name = "baby_info")
    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    @JSONField(name = "baby_info")
    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    @JSONField(name = "has_pregnancy")
    public String getPregnant() {
        return pregnant;
    }

    @JSONField(name = "has_pregnancy")
    public void setPregnant(String pregnant) {
        this.pregnant = pregnant;
    }

    @JSONField(name = "remain_propose_initmacy")
    public String getRemainProposeIntimacy() {
        return remainProposeIntimacy;
    }

    @JSONField(name = "remain_propose_initmacy")
    public void setRemainProposeIntimacy(String remainProposeIntimacy) {
        this.remainProposeIntimacy = remainProposeIntimacy;
    }

    @JSONField(name = "lover_day")
    public String getLoverDay() {
        return loverDay;
    }

    @JSONField(name = "lover_day")
    public void setLoverDay(String loverDay) {
        this.loverDay = loverDay;
    }

    @JSONField(name = "spouse_day")
    public String getSpouseDay() {
        return spouseDay;
    }

    @JSONField(name = "spouse_day")
    public void setSpouseDay(String spouseDay) {
        this.spouseDay = spouseDay;
    }

    @JSONField(name = "remain_prenancy_day")
    public String getRemainPregnancyDay() {
        return remainPregnancyDay;
    }

    @JSONField(name = "remain_prenancy_day")
    public void setRemainPregnancyDay(String remainPregnancyDay) {
        this.remainPregnancyDay = remainPregnancyDay;
    }

    @JSONField(name = "pregnancy_initmacy")
    public String getPregnancyIntimacy() {
        return pregnancyIntimacy;
    }

    @JSONField(name = "pregnancy_initmacy")
    public void setPregnancyIntimacy(String pregnancyIntimacy) {
        this.pregnancyIntimacy = pregnancyIntimacy;
    }
}
