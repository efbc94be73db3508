/*
 * Extends InBody with one UserBaseInfo object. Fastjson binds it to the base_info key through the
 * annotations on both accessors.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.UserBaseInfo;
import com.zalvonix.honey.model.base.InBody;

public class UserBaseInfoInBody extends InBody {

    private UserBaseInfo baseInfo;

    @JSONField(name="base_info")
    public UserBaseInfo getBaseInfo() {
        return baseInfo;
    }

    @JSONField(name="base_info")
    public void setBaseInfo(UserBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

}
