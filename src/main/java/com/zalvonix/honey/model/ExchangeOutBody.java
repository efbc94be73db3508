/*
 * Pairs a user ID written as user_uuid with a gold amount kept as a String under gold for an
 * exchange request.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class ExchangeOutBody extends OutBody {
    /**
     * Reads 0 if never set.
     */
    private int userUuid;
    private String gold;

    @JSONField(name = "user_uuid")
    public int getUserUuid() {
        return userUuid;
    }

    @JSONField(name = "user_uuid")
    public void setUserUuid(int userUuid) {
        this.userUuid = userUuid;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
