/*
 * Response body whose fighters list fastjson fills from the JSON array fight_list, binding each
 * element to a Fighter.
 */
package com.zalvonix.honey.model.map;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.Fighter;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class FightersInBody extends InBody {

    /**
     * Stays null if fight_list is absent.
     */
    private ArrayList<Fighter> fighters;

    @JSONField(name = "fight_list")
    public ArrayList<Fighter> getFighters() {
        return fighters;
    }

    @JSONField(name = "fight_list")
    public void setFighters(ArrayList<Fighter> fighters) {
        this.fighters = fighters;
    }
}
