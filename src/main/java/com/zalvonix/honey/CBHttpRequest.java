package com.zalvonix.honey;

import com.alibaba.fastjson.JSONObject;

/**
 * Calls of the live room (LivePlayerActivity). Same wire form as AppHttpRequest (services
 * "CB.action"), but these answers count data.code 0 as success and hand over the payload
 * (data.info) as the object. A call returns null when the server cannot be reached.
 */
public class CBHttpRequest {

    private static CBResult call(String action, Object... keyValues) {
        JSONObject args = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Result result = AppHttpRequest.request("CB." + action, args);
        // An envelope without data (ret 201, 400, 500) leaves result_errno 0: no answer either.
        if (result == null || result.object == null) {
            return null;
        }
        CBResult cb = new CBResult();
        cb.result_errno = result.result_errno;
        cb.result_msg = result.result_msg;
        if (result.object != null) {
            Object info = result.object.get("info");
            cb.object = info instanceof JSONObject ? (JSONObject) info : result.object;
        }
        return cb;
    }

    /**
     * Room state and the chat lines after chatid: {money, close, lst}.
     */
    public static CBResult looplive(int roomid, int chatid) {
        return call("looplive", "roomid", roomid, "chatid", chatid);
    }

    /**
     * Viewers of the room: {count, lst}.
     */
    public static CBResult userlistlive(int roomid, int page) {
        return call("userlistlive", "roomid", roomid, "page", page);
    }

    public static CBResult userinfo(String uuid) {
        return call("userinfo", "touid", uuid);
    }

    /**
     * Enters the room of host uuid: {roomid, channelid, background}.
     */
    public static CBResult enterlive(String uuid) {
        return call("enterlive", "touid", uuid);
    }

    public static CBResult zanlive(int roomid, int num) {
        return call("zanlive", "roomid", roomid, "num", num);
    }

    public static CBResult leavelive(int roomid) {
        return call("leavelive", "roomid", roomid);
    }

    public static CBResult givelivegift(int roomid, String giftid, int num, String uuid, int money, String name) {
        return call("givelivegift", "roomid", roomid, "giftid", giftid, "num", num, "touid", uuid,
                "money", money, "name", name);
    }

    /**
     * type 1 chat line, 2 barrage (the codes of LiveImHelper).
     */
    public static CBResult livechat(int roomid, int type, String content) {
        return call("livechat", "roomid", roomid, "type", type, "content", content);
    }

    public static CBResult followinglive(int roomid, String uuid, int follow) {
        return call("followinglive", "roomid", roomid, "touid", uuid, "follow", follow);
    }

    public static CBResult report(String uuid, String content) {
        return call("report", "touid", uuid, "content", content);
    }

    /**
     * The signature for the live video login: {sig}.
     */
    public static CBResult loginjcLive(int uid) {
        return call("loginjclive", "liveuid", uid);
    }
}
