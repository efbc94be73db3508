/*
 * Extends InBody, the body type that BaseResp is bound to, to carry one OpponentInfo under
 * fastjson's default "info" key.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.bean.OpponentInfo;
import com.zalvonix.honey.model.base.InBody;

public class OpponentInBody extends InBody {

    private OpponentInfo info;

    public OpponentInfo getInfo() {
        return info;
    }

    public void setInfo(OpponentInfo info) {
        this.info = info;
    }

}
