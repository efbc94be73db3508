/*
 * Chat message model that keeps paired fields in step: the wire type string with the MsgType enum,
 * the time string with its Date, and the image_url string with the list of mixed emotion pieces.
 * Setting either side of a pair through its setter rewrites the other, so fastjson parsing and app
 * code see matching values. Every setter returns this for chaining.
 */
package com.zalvonix.honey.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.biz.EnumCenter;
import com.zalvonix.honey.util.FormatUtil;

import java.util.Date;
import java.util.List;

public class ChatMsgBean {

    private Long dbKey;
    private String msgId;
    private int senderId;
    private int receiverId;
    private String typeStr;
    private String timeStr;
    private Date dateTime;
    private String text; //文字
    private String imgUrl; //图片url
    private String audioUrl; //音频url
    /**
     * Defaults to unsupport, so a message whose type was never set counts as unsupported; state
     * has no default and stays null.
     */
    private EnumCenter.MsgType msgType = EnumCenter.MsgType.unsupport;
    private EnumCenter.MsgState state;
    private List<EmotionText> mixedEmotions;
    private String emotionId; //表情消息id
    private String giftId; //礼物消息id
    private String imgPath; //图片路径
    private String audioPath; //音频路径

    @JSONField(name = "msg_uuid")
    public String getMsgId() {
        return msgId;
    }

    @JSONField(name = "msg_uuid")
    public ChatMsgBean setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    @JSONField(name = "send_user_uuid")
    public int getSenderId() {
        return senderId;
    }

    @JSONField(name = "send_user_uuid")
    public ChatMsgBean setSenderId(int senderId) {
        this.senderId = senderId;
        return this;
    }

    @JSONField(name = "recv_user_uuid")
    public int getReceiverId() {
        return receiverId;
    }

    @JSONField(name = "recv_user_uuid")
    public ChatMsgBean setReceiverId(int receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    @JSONField(name = "type")
    public String getTypeStr() {
        return typeStr;
    }

    /**
     * Example: a type string that makes parseMsgType throw any exception leaves typeStr as given
     * but sets msgType to unsupport.
     */
    @JSONField(name = "type")
    public ChatMsgBean setTypeStr(String typeStr) {
        this.typeStr = typeStr;
        try {
            msgType = EnumCenter.parseMsgType(typeStr);
        } catch (Exception e) {
            msgType = EnumCenter.MsgType.unsupport;
        }
        return this;
    }

    @JSONField(name = "create_datetime")
    public String getTimeStr() {
        return timeStr;
    }

    /**
     * dateTime is recomputed by FormatUtil.dateFormString on each call, so the pair matches
     * whichever setter ran last.
     */
    @JSONField(name = "create_datetime")
    public ChatMsgBean setTimeStr(String timeStr) {
        this.timeStr = timeStr;
        dateTime = FormatUtil.dateFormString(timeStr);
        return this;
    }

    public String getText() {
        return text;
    }

    public ChatMsgBean setText(String text) {
        this.text = text;
        return this;
    }

    @JSONField(name = "image_url")
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Only a value beginning with [ is taken as a JSON array of EmotionText; an ordinary URL is
     * stored as is and leaves mixedEmotions unchanged, so it may keep a list from an earlier call.
     */
    @JSONField(name = "image_url")
    public ChatMsgBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        if (imgUrl != null && imgUrl.startsWith("[")) {
            transEmotions(imgUrl);
        }
        return this;
    }

    @JSONField(name = "audio_url")
    public String getAudioUrl() {
        return audioUrl;
    }

    @JSONField(name = "audio_url")
    public ChatMsgBean setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    @JSONField(name = "emotion_id")
    public String getEmotionId() {
        return emotionId;
    }

    /**
     * Plain String ids with no lookup; the bean does not check that they name a real emotion or
     * gift.
     */
    @JSONField(name = "emotion_id")
    public ChatMsgBean setEmotionId(String emotionId) {
        this.emotionId = emotionId;
        return this;
    }

    @JSONField(name = "gift_id")
    public String getGiftId() {
        return giftId;
    }

    @JSONField(name = "gift_id")
    public ChatMsgBean setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    /**
     * Boxed Long that stays null until set, so having no key is distinct from having key 0.
     */
    public Long getDbKey() {
        return dbKey;
    }

    public ChatMsgBean setDbKey(Long dbKey) {
        this.dbKey = dbKey;
        return this;
    }

    public String getImgPath() {
        return imgPath;
    }

    public ChatMsgBean setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public ChatMsgBean setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public EnumCenter.MsgState getState() {
        return state;
    }

    public ChatMsgBean setState(EnumCenter.MsgState state) {
        this.state = state;
        return this;
    }

    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Writes timeStr through FormatUtil.formatDate, so a later getTimeStr returns the formatted
     * form of this date, not a string set earlier.
     */
    public ChatMsgBean setDateTime(Date dateTime) {
        this.dateTime = dateTime;
        this.timeStr = FormatUtil.formatDate(dateTime);
        return this;
    }

    public EnumCenter.MsgType getMsgType() {
        return msgType;
    }

    /**
     * msgType must not be null because its name() is read; typeStr then becomes the constant's
     * name, for example unsupport for MsgType.unsupport.
     */
    public ChatMsgBean setMsgType(EnumCenter.MsgType msgType) {
        this.msgType = msgType;
        this.typeStr = msgType.name();
        return this;
    }

    //消息连接的表情、文字
    public List<EmotionText> getMixedEmotions() {
        return mixedEmotions;
    }
    //消息连接的表情、文字
    public ChatMsgBean setMixedEmotions(List<EmotionText> mixedEmotions) {
        // Writes imgUrl directly rather than through setImgUrl, so the JSON is not parsed back; an
        // empty list becomes [].
        this.mixedEmotions = mixedEmotions;
        // json
        this.imgUrl = JSON.toJSONString(mixedEmotions);
        return this;
    }
    /**
     * Parse failures are logged and swallowed, leaving mixedEmotions as it was before the call.
     */
    private void transEmotions(String imageUrl) {
        try {
            mixedEmotions = JSON.parseArray(imageUrl, EmotionText.class);
        }catch (Exception e) {
            Log.e("ChatMsgBean", "wrong format of emotion_package from image_url:"+imageUrl);
        }
    }
}
