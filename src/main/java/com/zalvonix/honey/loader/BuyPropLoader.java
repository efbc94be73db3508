package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.PropOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Buys a baby item with shells (service Baby.buyprop); code "1" means not enough shells.
 */
public class BuyPropLoader extends AbsLoader {

    public void load(PropOutBody body, RespReactor<InBody> reactor) {
        request("Baby.buyprop", argsOf(body), InBody.class, reactor);
    }
}
