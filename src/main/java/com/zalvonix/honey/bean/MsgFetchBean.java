/*
 * Holds the parameters of a message fetch: a message id, the other user's id sent as user_uuid,
 * and a size. Each is set through a setter that returns this, so calls chain.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 消息拉取的辅助实体.
 */
public class MsgFetchBean {
    private String msgId;
    private int otherId;
    private int size;

    @JSONField(name = "msg_uuid")
    public String getMsgId() {
        return msgId;
    }

    @JSONField(name = "msg_uuid")
    public MsgFetchBean setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    @JSONField(name = "user_uuid")
    public int getOtherId() {
        return otherId;
    }

    @JSONField(name = "user_uuid")
    public MsgFetchBean setOtherId(int otherId) {
        this.otherId = otherId;
        return this;
    }

    public int getSize() {
        return size;
    }

    public MsgFetchBean setSize(int size) {
        this.size = size;
        return this;
    }
}
