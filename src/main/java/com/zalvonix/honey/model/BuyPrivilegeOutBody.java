/*
 * Names a buyer, a gold amount and a target user for a privilege purchase, written under
 * user_uuid, gold and ta_user_uuid.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class BuyPrivilegeOutBody extends OutBody {
    /**
     * Both user IDs are ints that read 0 when unset, while gold stays a String and is null until
     * set.
     */
    private int userUuid;
    private String gold;
    private int taUserUuid;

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

    @JSONField(name = "ta_user_uuid")
    public int getTaUserUuid() {
        return taUserUuid;
    }

    @JSONField(name = "ta_user_uuid")
    public void setTaUserUuid(int taUserUuid) {
        this.taUserUuid = taUserUuid;
    }
}
