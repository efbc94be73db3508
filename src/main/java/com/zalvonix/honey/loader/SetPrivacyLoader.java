/*
 * Four public methods set photo or video privacy through one private helper, each passing a kind
 * and an open flag.
 */
package com.zalvonix.honey.loader;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;

/**
 * Makes the user's album or videos public or private (service User.setprivacy).
 */
public class SetPrivacyLoader extends AbsLoader {

    /**
     * Open is 1 for public and 0 for private, and kind is "photo" or "video", so each setter maps
     * to one pair.
     */
    private void set(String kind, int open, RespReactor<InBody> reactor) {
        JSONObject args = new JSONObject();
        args.put("kind", kind);
        args.put("open", open);
        request("User.setprivacy", args, InBody.class, reactor);
    }

    public void setPhotoOpen(RespReactor<InBody> reactor) {
        set("photo", 1, reactor);
    }

    public void setPhotoPrivate(RespReactor<InBody> reactor) {
        set("photo", 0, reactor);
    }

    public void setVideoOpen(RespReactor<InBody> reactor) {
        set("video", 1, reactor);
    }

    public void setVideoPrivate(RespReactor<InBody> reactor) {
        set("video", 0, reactor);
    }
}
