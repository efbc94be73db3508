/*
 * Names one baby by baby_uuid for a feed request; the String stays null until setBabyUid is
 * called.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class FeedBabyOutBody extends OutBody {
    private String babyUid;

    @JSONField(name = "baby_uuid")
    public String getBabyUid() {
        return babyUid;
    }

    @JSONField(name = "baby_uuid")
    public void setBabyUid(String babyUid) {
        this.babyUid = babyUid;
    }
}
