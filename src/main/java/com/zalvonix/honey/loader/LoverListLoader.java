package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.LoverWifeListInBody;

/**
 * The lovers and spouses of the user, with their babies and pregnancies (service Lover.list).
 */
public class LoverListLoader extends AbsLoader {

    public void load(RespReactor<LoverWifeListInBody> reactor) {
        request("Lover.list", argsOf(null), LoverWifeListInBody.class, reactor);
    }
}
