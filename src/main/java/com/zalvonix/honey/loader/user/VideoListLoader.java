/*
 * Asks for the videos of user taUserUid on behalf of userUid. Both ids travel as JSON numbers, and
 * the answer is parsed as VideoListInBody.
 */
package com.zalvonix.honey.loader.user;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.VideoListInBody;

/**
 * The videos of user taUserUid (service Video.list).
 */
public class VideoListLoader extends AbsLoader {

    public void loadVideoList(int userUid, int taUserUid, RespReactor<VideoListInBody> reactor) {
        JSONObject args = new JSONObject();
        args.put("user_uuid", userUid);
        args.put("ta_user_uuid", taUserUid);
        request("Video.list", args, VideoListInBody.class, reactor);
    }
}
