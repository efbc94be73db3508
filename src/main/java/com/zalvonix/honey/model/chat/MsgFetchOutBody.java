/*
 * Request body that serializes a list of MsgFetchBean under the JSON key user_list. Its setter
 * returns this so calls can chain.
 */
package com.zalvonix.honey.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.MsgFetchBean;
import com.zalvonix.honey.model.base.OutBody;

import java.util.List;

public class MsgFetchOutBody extends OutBody {

    private List<MsgFetchBean> chatsArgs;

    @JSONField(name = "user_list")
    public List<MsgFetchBean> getChatsArgs() {
        return chatsArgs;
    }

    @JSONField(name = "user_list")
    public MsgFetchOutBody setChatsArgs(List<MsgFetchBean> chatsArgs) {
        // Stores the caller's list itself, so later changes to that list show up in what gets
        // serialized.
        this.chatsArgs = chatsArgs;
        return this;
    }
}
