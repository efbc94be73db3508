/*
 * Carries one recent-conversation entry, mapped to and from JSON by fastjson through the
 * @JSONField names on its accessors. Two values are held in two forms that the setters keep in
 * step: the last message type as a raw string and as a parsed EnumCenter.MsgType, and image_url as
 * a raw string and as an EmotionText list. The list is parsed from image_url only when that string
 * starts with "[". Callers may set whichever form they hold.
 */
package com.zalvonix.honey.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.biz.EnumCenter;

import java.util.List;

/**
 * 最近会话实体类
 */
public class ChatSessionBean {
    private int otherId;

    private String otherAvatar;

    private String otherNick;

    private String lastTime;

    private String lastText;

    private String lastMsgId;

    private boolean read;

    /**
     * Defaults to chat, so a bean whose session type is never set reports a chat session.
     */
    private EnumCenter.SessionType ssType = EnumCenter.SessionType.chat;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public EnumCenter.SessionType getSsType() {
        return ssType;
    }

    public void setSsType(EnumCenter.SessionType ssType) {
        this.ssType = ssType;
    }

    @JSONField(name = "other_user_uuid")
    public int getOtherId() {
        return otherId;
    }

    @JSONField(name = "other_user_uuid")
    public ChatSessionBean setOtherId(int otherId) {
        this.otherId = otherId;
        return this;
    }

    @JSONField(name = "other_avatar_url")
    public String getOtherAvatar() {
        return otherAvatar;
    }

    @JSONField(name = "other_avatar_url")
    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    @JSONField(name = "other_nickname")
    public String getOtherNick() {
        return otherNick;
    }

    @JSONField(name = "other_nickname")
    public void setOtherNick(String otherNick) {
        this.otherNick = otherNick;
    }

    @JSONField(name = "last_datetime")
    public String getLastTime() {
        return lastTime;
    }

    @JSONField(name = "last_datetime")
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    @JSONField(name = "text")
    public String getLastText() {
        return lastText;
    }

    @JSONField(name = "text")
    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    @JSONField(name = "last_msg_uuid")
    public String getLastMsgId() {
        return lastMsgId;
    }

    @JSONField(name = "last_msg_uuid")
    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }


    public EnumCenter.MsgType getLastType() {
        return lastType;
    }

    /**
     * Also writes the constant's name into type, so getType and the raw value agree. The argument
     * must not be null, since name() is called on it.
     */
    public void setLastType(EnumCenter.MsgType lastType) {
        this.lastType = lastType;
        this.type = lastType.name();
    }

    /**
     * Keeps the raw string and derives lastType from it. If parsing throws, lastType becomes
     * unsupport instead: a string that parseMsgType rejects is still kept in type, while
     * getLastType returns unsupport.
     */
    public void setType(String type) {
        this.type = type;
        try {
            lastType = EnumCenter.parseMsgType(type);
        } catch (Exception ex) {
            lastType = EnumCenter.MsgType.unsupport;
        }
    }

    @Deprecated
    public String getType() {
        return type;
    }

    /**
     * Parsed and raw forms of the last message type. Only setLastType and setType write them, and
     * each updates both.
     */
    private EnumCenter.MsgType lastType;

    private String type;

    @JSONField(name = "baby_info")
    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    @JSONField(name = "baby_info")
    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    // other_user_uuid 陌生人的宝宝信息.
    private BabyInfo babyInfo;

    private int initmacy;

    public int getInitmacy() {
        return initmacy;
    }

    public void setInitmacy(int initmacy) {
        this.initmacy = initmacy;
    }

    private String mePregnent;

    @JSONField(name = "my_has_pregnancy")
    public String getMePregnent() {
        return mePregnent;
    }

    @JSONField(name = "my_has_pregnancy")
    public void setMePregnent(String mePregnent) {
        this.mePregnent = mePregnent;
    }

    private String partnerStatus;


    @JSONField(name = "partner_status")
    public String getPartnerStatus() {
        return partnerStatus;
    }

    @JSONField(name = "partner_status")
    public void setPartnerStatus(String partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    /**
     * Bound to pregnancy_initmacy as an int here, while LoverInfo reads the same key as a String.
     */
    private int pgntMacy;

    @JSONField(name = "pregnancy_initmacy")
    public int getPgntMacy() {
        return pgntMacy;
    }

    @JSONField(name = "pregnancy_initmacy")
    public void setPgntMacy(int pgntMacy) {
        this.pgntMacy = pgntMacy;
    }

    private String taPregnent;

    @JSONField(name = "ta_has_pregnancy")
    public String getTaPregnent() {
        return taPregnent;
    }

    @JSONField(name = "ta_has_pregnancy")
    public void setTaPregnent(String taPregnent) {
        this.taPregnent = taPregnent;
    }

    /**
     * Raw image_url value. When it starts with "[", it is also parsed into mixedEmotions.
     */
    private String imgUrl;

    @JSONField(name = "image_url")
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Null, and any value not starting with "[", is stored as given and leaves mixedEmotions
     * unchanged.
     */
    @JSONField(name = "image_url")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        if (imgUrl != null && imgUrl.startsWith("[")) {   // 转化成[]表示表情UUID和文字串
            transEmotions(imgUrl);
        }
    }

    public List<EmotionText> getMixedEmotions() {
        return mixedEmotions;
    }

    /**
     * Serializes the list back into imgUrl with JSON.toJSONString, so image_url carries it when
     * the bean is written out. It does not go through transEmotions.
     */
    public void setMixedEmotions(List<EmotionText> mixedEmotions) {
        this.mixedEmotions = mixedEmotions;
        this.imgUrl = JSON.toJSONString(mixedEmotions);
    }

    private List<EmotionText> mixedEmotions;

    /**
     * On a parse failure it logs the raw string and leaves mixedEmotions as it was, while imgUrl
     * still holds the unparsed text.
     */
    private void transEmotions(String json) {
        try {
            mixedEmotions = JSON.parseArray(json, EmotionText.class);
        } catch (Exception ex) {
            Log.e("ChatSessionBean", "wrong format of emotion_package from image_url:" + json);
        }
    }
}
