/*
 * Receives barrage_list as a List of Barrage; the explicit no-arg constructor lets fastjson create
 * the object before calling the setter.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.Barrage;
import com.zalvonix.honey.model.base.InBody;

import java.util.List;

public class BarrageInBody extends InBody {
    private List<Barrage> barrages;

    public BarrageInBody() {
    }

    @JSONField(name = "barrage_list")
    public List<Barrage> getBarrages() {
        return barrages;
    }

    @JSONField(name = "barrage_list")
    public void setBarrages(List<Barrage> barrages) {
        this.barrages = barrages;
    }
}
