package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BabyFeedInBody;
import com.zalvonix.honey.model.FeedBabyOutBody;

/**
 * Whether the baby is fed, and the shells a feeding needs (service Baby.feedstatus).
 */
public class BabyFeedStatusLoader extends AbsLoader {

    public void loadStatus(String babyUid, RespReactor<BabyFeedInBody> reactor) {
        FeedBabyOutBody body = new FeedBabyOutBody();
        body.setBabyUid(babyUid);
        request("Baby.feedstatus", argsOf(body), BabyFeedInBody.class, reactor);
    }
}
