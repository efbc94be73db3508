/*
 * Binds an image entry with fastjson: the image key fills imageUrl and publish_datetime fills
 * datetime. Both are kept as raw strings, with no parsing here.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ImagePopup {

    private String imageUrl;
    private String datetime;

    @JSONField(name = "image")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "publish_datetime")
    public String getDatetime() {
        return datetime;
    }

    @JSONField(name = "publish_datetime")
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
