/*
 * Names one photo to delete, written under photo_uuid; the field is called photoUid, but the
 * annotations fix the key.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class DelPhotoOutBody extends OutBody {
    private String photoUid;

    @JSONField(name = "photo_uuid")
    public String getPhotoUid() {
        return photoUid;
    }

    @JSONField(name = "photo_uuid")
    public void setPhotoUid(String photoUid) {
        this.photoUid = photoUid;
    }
}
