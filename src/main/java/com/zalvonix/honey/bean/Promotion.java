/*
 * Holds one promotion entry as fastjson reads it: title maps by its own name, while the image and
 * jump links come from the snake_case keys named on the accessors.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An activity of the promotion list ("activity_list").
 */
public class Promotion {

    private String title;
    private String imageUrl;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The JSONField name sits on both the getter and the setter, so reading and writing use the
     * key "image_url". Changing only one of them would split the keys.
     */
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
