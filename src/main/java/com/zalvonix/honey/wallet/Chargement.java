package com.zalvonix.honey.wallet;

import com.alibaba.fastjson.JSONObject;

/**
 * 充值选项: one entry of getChargeOptions' list, {"gold":..,"money":..,"desc":".."}.
 */
public class Chargement {
    private int gold;       // 到账金币
    private float money;    // 支付金额（元）
    private String desc;    // 说明

    public void parse(JSONObject json) {
        if (json.containsKey("gold")) {
            gold = json.getIntValue("gold");
        }
        if (json.containsKey("money")) {
            money = json.getFloatValue("money");
        }
        if (json.containsKey("desc")) {
            desc = json.getString("desc");
        }
    }

    public int getGold() {
        return gold;
    }

    public float getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }
}
