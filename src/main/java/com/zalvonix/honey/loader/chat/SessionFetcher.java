package com.zalvonix.honey.loader.chat;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.chat.SessionInBody;

/**
 * The user's chat sessions and latest notices (service Chat.sessions).
 */
public class SessionFetcher extends AbsLoader {

    public void fetch(RespReactor<SessionInBody> reactor) {
        request("Chat.sessions", argsOf(null), SessionInBody.class, reactor);
    }
}
