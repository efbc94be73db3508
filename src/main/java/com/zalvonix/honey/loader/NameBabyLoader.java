package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.NameBabyInBody;
import com.zalvonix.honey.model.NameBabyOutBody;

/**
 * Names the baby of the user and a partner (service Baby.name).
 */
public class NameBabyLoader extends AbsLoader {

    public void load(NameBabyOutBody body, RespReactor<NameBabyInBody> reactor) {
        request("Baby.name", argsOf(body), NameBabyInBody.class, reactor);
    }
}
