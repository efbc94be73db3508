/*
 * Reads one boolean from is_register; the annotation sits on both isRegist and setIsRegist so they
 * share that key, and the value stays false when the key is absent.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class CaptchaInBody extends InBody {
    private boolean isRegist;

    @JSONField(name = "is_register")
    public boolean isRegist() {
        return isRegist;
    }

    @JSONField(name = "is_register")
    public void setIsRegist(boolean isRegist) {
        this.isRegist = isRegist;
    }
}
