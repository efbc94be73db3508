/*
 * Requests Barrage.list without arguments and reads the reply as BarrageInBody.
 */
package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BarrageInBody;

/**
 * The current barrage lines (service Barrage.list).
 */
public class BarrageLoader extends AbsLoader {

    public void load(RespReactor<BarrageInBody> reactor) {
        request("Barrage.list", argsOf(null), BarrageInBody.class, reactor);
    }
}
