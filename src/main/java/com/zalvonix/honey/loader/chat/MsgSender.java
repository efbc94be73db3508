package com.zalvonix.honey.loader.chat;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.chat.MsgSendInBody;
import com.zalvonix.honey.model.chat.MsgSendOutBody;

/**
 * Sends one chat message (service Chat.msgsend). The receiver is not part of the body's JSON, so it
 * goes as "receiver_uuid".
 */
public class MsgSender extends AbsLoader {

    public void send(MsgSendOutBody body, RespReactor<MsgSendInBody> reactor) {
        JSONObject args = argsOf(body);
        args.put("receiver_uuid", body.getReceiverId());
        request("Chat.msgsend", args, MsgSendInBody.class, reactor);
    }
}
