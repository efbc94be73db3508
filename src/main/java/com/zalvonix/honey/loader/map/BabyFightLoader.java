/*
 * Sends a fight request whose arguments are the body's fields. The reactor gets the parsed
 * BabyFightInBody, or the failure code and message.
 */
package com.zalvonix.honey.loader.map;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BabyFightInBody;
import com.zalvonix.honey.model.BabyFightOutBody;

/**
 * Lets two babies fight (service Map.fight).
 */
public class BabyFightLoader extends AbsLoader {

    public void loadFight(BabyFightOutBody body, RespReactor<BabyFightInBody> reactor) {
        request("Map.fight", argsOf(body), BabyFightInBody.class, reactor);
    }
}
