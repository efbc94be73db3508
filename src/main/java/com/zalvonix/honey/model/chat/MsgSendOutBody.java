/*
 * Outgoing chat message body built with chained setters, each of which returns this. type, text,
 * image_url, audio_url, emotion_id and gift_id are written as JSON, while receiverId stays in
 * memory only.
 */
package com.zalvonix.honey.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class MsgSendOutBody extends OutBody {

    private String type;
    private String text;
    private String imgUrl;
    private String audioUrl;
    private String emotionId;
    private String giftId;
    /**
     * Excluded from JSON in both directions, so the recipient set through setReceiverId is only
     * for local code and never goes on the wire. It is 0 until set.
     */
    @JSONField(deserialize = false, serialize = false)
    private int receiverId;

    public String getType() {
        return type;
    }

    public MsgSendOutBody setType(String type) {
        this.type = type;
        return this;
    }

    public String getText() {
        return text;
    }

    public MsgSendOutBody setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Getter and setter share image_url so reading and writing use the same key.
     */
    @JSONField(name = "image_url")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "image_url")
    public MsgSendOutBody setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @JSONField(name = "audio_url")
    public String getAudioUrl() {
        return audioUrl;
    }

    @JSONField(name = "audio_url")
    public MsgSendOutBody setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    @JSONField(name = "emotion_id")
    public String getEmotionId() {
        return emotionId;
    }

    @JSONField(name = "emotion_id")
    public MsgSendOutBody setEmotionId(String emotionId) {
        this.emotionId = emotionId;
        return this;
    }

    @JSONField(name = "gift_id")
    public String getGiftId() {
        return giftId;
    }

    @JSONField(name = "gift_id")
    public MsgSendOutBody setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public MsgSendOutBody setReceiverId(int receiverId) {
        this.receiverId = receiverId;
        return this;
    }
}
