package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BannerInBody;

/**
 * The banners of the discover page (service Discover.banner).
 */
public class BannerLoader extends AbsLoader {

    public void loadBanner(RespReactor<BannerInBody> reactor) {
        request("Discover.banner", argsOf(null), BannerInBody.class, reactor);
    }
}
