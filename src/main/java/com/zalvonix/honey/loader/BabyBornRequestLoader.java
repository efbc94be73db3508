/*
 * Sends a request for a baby between two users, keyed by both uids.
 */
package com.zalvonix.honey.loader;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;

/**
 * Asks the partner for a baby (service Baby.bornrequest).
 */
public class BabyBornRequestLoader extends AbsLoader {

    /**
     * Puts both uids into the arguments for Baby.bornrequest. The reply is read as a plain InBody.
     */
    public void loadQuest(int userUid, int anotherUid, RespReactor<InBody> reactor) {
        JSONObject args = new JSONObject();
        args.put("user_uuid", userUid);
        args.put("another_user_uuid", anotherUid);
        request("Baby.bornrequest", args, InBody.class, reactor);
    }
}
