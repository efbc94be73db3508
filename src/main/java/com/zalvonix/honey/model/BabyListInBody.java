/*
 * Receives the list under baby_list into an ArrayList of BabyInfo; the field stays null if the key
 * is absent.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.BabyInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class BabyListInBody extends InBody {
    private ArrayList<BabyInfo> babys;

    @JSONField(name = "baby_list")
    public ArrayList<BabyInfo> getBabys() {
        return babys;
    }

    @JSONField(name = "baby_list")
    public void setBabys(ArrayList<BabyInfo> babys) {
        this.babys = babys;
    }
}
