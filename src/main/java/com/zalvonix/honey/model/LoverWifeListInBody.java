/*
 * Receives lover_list as an ArrayList of LoverInfo, created through the explicit no-arg
 * constructor and filled by the annotated setter; null if the key is absent.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.LoverInfo;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class LoverWifeListInBody extends InBody {
    private ArrayList<LoverInfo> loverList;

    public LoverWifeListInBody() {
    }

    @JSONField(name = "lover_list")
    public ArrayList<LoverInfo> getLoverList() {
        return loverList;
    }

    @JSONField(name = "lover_list")
    public void setLoverList(ArrayList<LoverInfo> loverList) {
        this.loverList = loverList;
    }
}
