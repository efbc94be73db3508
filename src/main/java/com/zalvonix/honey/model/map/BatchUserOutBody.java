/*
 * Request body that sends a list of uuid strings under the JSON key user_list. setUuids returns
 * this for chaining.
 */
package com.zalvonix.honey.model.map;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

import java.util.List;

public class BatchUserOutBody extends OutBody {

    private List<String> uuids;

    @JSONField(name = "user_list")
    public List<String> getUuids() {
        return uuids;
    }

    @JSONField(name = "user_list")
    public BatchUserOutBody setUuids(List<String> uuids) {
        this.uuids = uuids;
        return this;
    }
}
