/*
 * Names an item by item_uuid and a count under number for a tool purchase.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class BuyToolOutBody extends OutBody {
    private String itemUid;
    private int number;

    @JSONField(name = "item_uuid")
    public String getItemUid() {
        return itemUid;
    }

    /**
     * Returns this so item and count can be set in one chained expression.
     */
    @JSONField(name = "item_uuid")
    public BuyToolOutBody setItemUid(String itemUid) {
        this.itemUid = itemUid;
        return this;
    }

    /**
     * Reads 0 when setNumber is never called.
     */
    public int getNumber() {
        return number;
    }

    public BuyToolOutBody setNumber(int number) {
        this.number = number;
        return this;
    }
}
