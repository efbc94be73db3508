/*
 * Requests Discover.activities without arguments. The reply is read as PromotionInBody.
 */
package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.PromotionInBody;

/**
 * The running activities (service Discover.activities).
 */
public class PromotionLoader extends AbsLoader {

    public void loadActivities(RespReactor<PromotionInBody> reactor) {
        request("Discover.activities", argsOf(null), PromotionInBody.class, reactor);
    }
}
