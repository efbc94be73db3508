/*
 * JSONField on both getter and setter maps image_url and jump_url to the camel-case properties,
 * for reading and for writing JSON alike.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Banner of the discover page ("banner_list").
 */
public class Banner {

    private String imageUrl;
    private String jumpUrl;

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "jump_url")
    public String getJumpUrl() {
        return jumpUrl;
    }

    @JSONField(name = "jump_url")
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
