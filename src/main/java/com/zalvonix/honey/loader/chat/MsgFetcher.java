package com.zalvonix.honey.loader.chat;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.chat.MsgFetchInBody;
import com.zalvonix.honey.model.chat.MsgFetchOutBody;

/**
 * Fetches the messages of several chats newer than the last one received in each (service
 * Chat.msgfetch).
 */
public class MsgFetcher extends AbsLoader {

    public void fetch(MsgFetchOutBody body, RespReactor<MsgFetchInBody> reactor) {
        request("Chat.msgfetch", argsOf(body), MsgFetchInBody.class, reactor);
    }
}
