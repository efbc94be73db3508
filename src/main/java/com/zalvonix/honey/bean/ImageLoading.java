package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

/**
 * The splash advert: the image url from the server and, once saved, the local image path.
 */
public class ImageLoading extends InBody {

    private String imgUrl;
    private String imgPath;

    @JSONField(name = "img_url")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "img_url")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @JSONField(name = "img_path")
    public String getImgPath() {
        return imgPath;
    }

    @JSONField(name = "img_path")
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
