/*
 * Pairs the acting user and another user as int IDs under user_uuid and another_user_uuid.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class FollowOutBody extends OutBody {
    private int userUuid;
    private int anotherUserUuid;

    /**
     * The only constructor takes both IDs, so there is no no-argument way to build this object;
     * the setters can still change either ID afterwards.
     */
    public FollowOutBody(int userUuid, int anotherUserUuid) {
        this.userUuid = userUuid;
        this.anotherUserUuid = anotherUserUuid;
    }

    @JSONField(name = "user_uuid")
    public int getUserUuid() {
        return userUuid;
    }

    @JSONField(name = "user_uuid")
    public void setUserUuid(int userUuid) {
        this.userUuid = userUuid;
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
