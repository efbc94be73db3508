/*
 * Sends one shell-exchange call through the shared loader base. The shell count goes as text, so
 * 30 is sent as "30". Success gives a bare InBody.
 */
package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.ShellOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Exchanges gold for shells (service Baby.exchangeshell).
 */
public class ShellExchangeLoader extends AbsLoader {

    public void load(int shells, RespReactor<InBody> reactor) {
        ShellOutBody body = new ShellOutBody();
        body.setShell(String.valueOf(shells));
        request("Baby.exchangeshell", argsOf(body), InBody.class, reactor);
    }
}
