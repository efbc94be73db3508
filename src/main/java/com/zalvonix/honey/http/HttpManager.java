/*
 * Builds request inputs for the HTTP layer. putParams starts an OkHttpUtils form POST that carries
 * the JSON body and a platform field, and leaves it to the caller to add more and execute it.
 * getUrlLive assembles the fields of a live-room heartbeat.
 */
package com.zalvonix.honey.http;

import android.content.Context;

import com.zalvonix.honey.biz.CurrentUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    /**
     * @param jsonString 传入对象的json字符串
     * @param tag  用于标示Activity
     */
    public static PostFormBuilder putParams(String url, String jsonString, Context tag) {
        return OkHttpUtils
                .post()
                .tag(tag)   //用于标示
                .url(url)
                .addParams("json_content", jsonString)
                .addParams("platform", "Android");
    }

    /**
     * 直播的心跳包参数
     */
    public static Map<String,Object> getUrlLive(int roomid){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("cmd","heartbeat");
        // uid and token are read from the current user at call time, so each heartbeat carries the
        // latest login.
        map.put("uid", CurrentUser.getInstance().getUid());
        map.put("token", CurrentUser.getInstance().getToken());
        map.put("roomid",roomid);
        return map;
    }
}
