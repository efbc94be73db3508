/*
 * Fetches the list of babies for one user.
 */
package com.zalvonix.honey.loader;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BabyListInBody;

/**
 * The babies of a user (service Baby.list).
 */
public class BabyListLoader extends AbsLoader {

    /**
     * The only argument is the user's uid, and the reply is read as BabyListInBody.
     */
    public void loadBabies(int userUid, RespReactor<BabyListInBody> reactor) {
        JSONObject args = new JSONObject();
        args.put("user_uuid", userUid);
        request("Baby.list", args, BabyListInBody.class, reactor);
    }
}
