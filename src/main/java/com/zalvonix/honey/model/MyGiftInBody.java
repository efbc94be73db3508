/*
 * Receives gift_list as an ArrayList of GiftVO through the annotated setter; the list stays null
 * when the JSON lacks that key.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.GiftVO;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class MyGiftInBody extends InBody {
    private ArrayList<GiftVO> giftList;

    public MyGiftInBody() {
    }

    @JSONField(name = "gift_list")
    public ArrayList<GiftVO> getGiftList() {
        return giftList;
    }

    @JSONField(name = "gift_list")
    public void setGiftList(ArrayList<GiftVO> giftList) {
        this.giftList = giftList;
    }
}
