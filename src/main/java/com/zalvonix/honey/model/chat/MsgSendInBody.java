/*
 * Response body whose only value, msgId, fastjson reads from the JSON key msg_uuid.
 */
package com.zalvonix.honey.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class MsgSendInBody extends InBody {

    private String msgId;

    @JSONField(name = "msg_uuid")
    public String getMsgId() {
        return msgId;
    }

    @JSONField(name = "msg_uuid")
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
