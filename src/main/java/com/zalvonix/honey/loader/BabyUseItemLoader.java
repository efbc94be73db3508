package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.UseItemOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Uses a bought item on a baby (service Baby.useitem).
 */
public class BabyUseItemLoader extends AbsLoader {

    public void useItem(UseItemOutBody body, RespReactor<InBody> reactor) {
        request("Baby.useitem", argsOf(body), InBody.class, reactor);
    }
}
