/*
 * Asks for the fights of one user, given by id. The parsed FightersInBody, or the failure, goes to
 * the reactor.
 */
package com.zalvonix.honey.loader.map;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.map.FightersInBody;

/**
 * The fights of a user (service Map.fighters).
 */
public class FightersLoader extends AbsLoader {

    public void loadFighters(int userUid, RespReactor<FightersInBody> reactor) {
        JSONObject args = new JSONObject();
        // The id is sent as a JSON number under user_uuid, not as text.
        args.put("user_uuid", userUid);
        request("Map.fighters", args, FightersInBody.class, reactor);
    }
}
