package com.zalvonix.honey.loader.user;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BuyPrivilegeOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Buys with gold the right to see another user's photos (service User.buyprivilege).
 */
public class BuyPhotoPrivilegeLoader extends AbsLoader {

    public void loadBuyPhotoPrivilege(BuyPrivilegeOutBody body, RespReactor<InBody> reactor) {
        JSONObject args = argsOf(body);
        args.put("kind", "photo");
        request("User.buyprivilege", args, InBody.class, reactor);
    }
}
