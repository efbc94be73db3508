/*
 * Carries a name under name together with another user's ID under another_user_uuid.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class NameBabyOutBody extends OutBody {
    /**
     * This ID is a String, whereas BabyFightOutBody writes the same key from an int.
     */
    private String anotherUid;
    private String name;

    @JSONField(name = "another_user_uuid")
    public String getAnotherUid() {
        return anotherUid;
    }

    @JSONField(name = "another_user_uuid")
    public void setAnotherUid(String anotherUid) {
        this.anotherUid = anotherUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
