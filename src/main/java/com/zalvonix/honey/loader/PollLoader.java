/*
 * Requests Poll.poll without arguments, and the reply is read as PollInBody.
 */
package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.PollInBody;

/**
 * The periodic poll (service Poll.poll).
 */
public class PollLoader extends AbsLoader {

    public void poll(RespReactor<PollInBody> reactor) {
        request("Poll.poll", argsOf(null), PollInBody.class, reactor);
    }
}
