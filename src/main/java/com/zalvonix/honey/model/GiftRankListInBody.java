/*
 * Receives a gift ranking page: a row count, a gift total and a list of RankVO entries, all mapped
 * by annotated accessor pairs.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.RankVO;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class GiftRankListInBody extends InBody {

    /**
     * Counts are Strings and left unparsed.
     */
    private String totalRow;
    private String totalGiftNum;
    private ArrayList<RankVO> rankList;

    /**
     * The key is total_diamond, not a key named after totalGiftNum, so renaming this field does
     * not affect the mapping.
     */
    @JSONField(name = "total_diamond")
    public String getTotalGiftNum() {
        return totalGiftNum;
    }

    @JSONField(name = "total_diamond")
    public void setTotalGiftNum(String totalGiftNum) {
        this.totalGiftNum = totalGiftNum;
    }

    @JSONField(name = "total_row")
    public String getTotalRow() {
        return totalRow;
    }

    @JSONField(name = "total_row")
    public void setTotalRow(String totalRow) {
        this.totalRow = totalRow;
    }

    @JSONField(name = "rank_list")
    public ArrayList<RankVO> getRankList() {
        return rankList;
    }

    @JSONField(name = "rank_list")
    public void setRankList(ArrayList<RankVO> rankList) {
        this.rankList = rankList;
    }
}
