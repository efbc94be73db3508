/*
 * Bean for the content of one chat message: text, an emotion id, an image reference with its
 * width, height and byte size, a file URL and a local image path. fastjson maps the annotated
 * properties to snake-case keys.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatContent {

    private String fileUrl;
    private String emotionId;
    private String image;
    /**
     * Boxed Integer, so an absent width, height or size stays null rather than becoming 0.
     */
    private Integer imgWidth;
    private Integer imgHeight;
    private Integer imgSize;
    private String text;
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public ChatContent setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getText() {
        return text;
    }

    public ChatContent setText(String text) {
        this.text = text;
        return this;
    }

    @JSONField(name = "file_url")
    public String getFileUrl() {
        return fileUrl;
    }
    /**
     * This setter and those for width, height and size_byte return void, so they cannot be chained
     * the way setText or setImage can.
     */
    @JSONField(name = "file_url")
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    @JSONField(name = "emotion_uuid")
    public String getEmotionId() {
        return emotionId;
    }
    /**
     * Key emotion_uuid; ChatMsgBean uses emotion_id for its own emotion field.
     */
    @JSONField(name = "emotion_uuid")
    public ChatContent setEmotionId(String emotionId) {
        this.emotionId = emotionId;
        return this;
    }

    public String getImage() {
        return image;
    }

    public ChatContent setImage(String image) {
        this.image = image;
        return this;
    }

    @JSONField(name = "width")
    public Integer getImgWidth() {
        return imgWidth;
    }
    @JSONField(name = "width")
    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }
    @JSONField(name = "height")
    public Integer getImgHeight() {
        return imgHeight;
    }
    @JSONField(name = "height")
    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }
    @JSONField(name = "size_byte")
    public Integer getImgSize() {
        return imgSize;
    }
    @JSONField(name = "size_byte")
    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
    }
}
