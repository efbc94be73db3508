/*
 * Names the two babies in a fight and the other baby's owner, written out under baby_uuid,
 * another_baby_uuid and another_user_uuid.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class BabyFightOutBody extends OutBody {
    /**
     * Mapped to baby_uuid by the accessors despite the field name.
     */
    private String babyUid;
    private String anotherBabyUid;
    /**
     * An int, unlike the String baby IDs, so it reads 0 when never set and is written as a JSON
     * number.
     */
    private int anotherUserUuid;

    @JSONField(name = "baby_uuid")
    public String getBabyUid() {
        return babyUid;
    }

    @JSONField(name = "baby_uuid")
    public void setBabyUid(String babyUid) {
        this.babyUid = babyUid;
    }

    @JSONField(name = "another_baby_uuid")
    public String getAnotherBabyUid() {
        return anotherBabyUid;
    }

    @JSONField(name = "another_baby_uuid")
    public void setAnotherBabyUid(String anotherBabyUid) {
        this.anotherBabyUid = anotherBabyUid;
    }

    @JSONField(name = "another_user_uuid")
    public int getAnotherUserUuid() {
        return anotherUserUuid;
    }

    @JSONField(name = "another_user_uuid")
    public void setAnotherUserUuid(int anotherUserUuid) {
        this.anotherUserUuid = anotherUserUuid;
    }
}
