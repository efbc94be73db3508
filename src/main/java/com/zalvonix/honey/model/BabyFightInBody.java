/*
 * Carries a fight result with the same three keys and types as BabyCombatInBody: shell, glamour
 * and is_win.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class BabyFightInBody extends InBody {
    private String shell;
    private String glamour;
    private String isWin;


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

    /**
     * Annotated on both accessors so is_win is used whether the object is read from JSON or
     * written to it.
     */
    @JSONField(name = "is_win")
    public String getIsWin() {
        return isWin;
    }

    @JSONField(name = "is_win")
    public void setIsWin(String isWin) {
        this.isWin = isWin;
    }
}
