package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An emotion of emotion/emotions.json: id, name and the image file in the emotion folder.
 */
public class EmotionVO {

    private String id;
    private String name;
    private String imgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "img_name")
    public String getImgName() {
        return imgName;
    }

    @JSONField(name = "img_name")
    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
