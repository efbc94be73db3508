package com.zalvonix.honey.loader.user;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.OpponentInBody;
import com.zalvonix.honey.model.OpponentOutBody;

/**
 * Finds an opponent for the user's baby (service Map.opponent).
 */
public class OpponentLoader extends AbsLoader {

    public void loadOpponent(OpponentOutBody body, RespReactor<OpponentInBody> reactor) {
        request("Map.opponent", argsOf(body), OpponentInBody.class, reactor);
    }
}
