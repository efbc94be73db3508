/*
 * Carries the result of a baby combat: shell and glamour values plus an is_win flag, all as
 * Strings.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class BabyCombatInBody extends InBody {
    private String shell;
    private String glamour;
    private String isWin;


    /**
     * No annotation here, so the JSON keys are the bean names shell and glamour.
     */
    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    @JSONField(name = "is_win")
    public String getIsWin() {
        return isWin;
    }

    @JSONField(name = "is_win")
    public void setIsWin(String isWin) {
        this.isWin = isWin;
    }
}
