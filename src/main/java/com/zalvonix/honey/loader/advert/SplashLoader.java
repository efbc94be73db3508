/*
 * Requests the splash advert with no arguments. The answer's info is parsed into ImageLoading and
 * handed to the reactor on the main thread.
 */
package com.zalvonix.honey.loader.advert;

import com.zalvonix.honey.bean.ImageLoading;
import com.zalvonix.honey.loader.base.AbsLoader;

/**
 * The splash advert (service Advert.splash).
 */
public class SplashLoader extends AbsLoader {

    public void load(RespReactor<ImageLoading> reactor) {
        request("Advert.splash", argsOf(null), ImageLoading.class, reactor);
    }
}
