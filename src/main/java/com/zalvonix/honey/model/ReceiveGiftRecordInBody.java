/*
 * Extends InBody with a list of ReceiveGiftRecordVO entries, mapped to the gift_record key on both
 * the getter and the setter.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.ReceiveGiftRecordVO;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class ReceiveGiftRecordInBody extends InBody {

    /**
     * Is null until set, so callers should expect null as well as an empty list.
     */
    private ArrayList<ReceiveGiftRecordVO> giftRecord;

    @JSONField(name="gift_record")
    public ArrayList<ReceiveGiftRecordVO> getGiftRecord() {
        return giftRecord;
    }

    @JSONField(name="gift_record")
    public void setGiftRecord(ArrayList<ReceiveGiftRecordVO> giftRecord) {
        this.giftRecord = giftRecord;
    }

}
