package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.ErrorInBody;
import com.zalvonix.honey.model.FeedBabyOutBody;

/**
 * Feeds a baby with shells (service Baby.feed); code "1" means not enough shells.
 */
public class FeedBabyLoader extends AbsLoader {

    public void feed(String babyUid, RespReactor<ErrorInBody> reactor) {
        FeedBabyOutBody body = new FeedBabyOutBody();
        body.setBabyUid(babyUid);
        request("Baby.feed", argsOf(body), ErrorInBody.class, reactor);
    }
}
