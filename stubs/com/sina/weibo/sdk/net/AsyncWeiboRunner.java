// Stand-in for Weibo SDK: answers the open API calls the app makes (users/show of the stand-in account, revokeoauth2) in process.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    /**
     * The uid of the stand-in Weibo account: the system property weibo.uid.
     */
    public static String accountUid() {
        return System.getProperty("weibo.uid", "1000000001");
    }

    /**
     * Answers the listener on the main thread. users/show.json gives the stand-in account's profile
     * (screen_name from the system property weibo.nickname, no picture); oauth2/revokeoauth2
     * gives {"result":"true"}. Both need an access_token; anything else is an error.
     */
    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        String response = null;
        String error = null;
        try {
            if (TextUtils.isEmpty((String) params.get("access_token"))) {
                error = "invalid_access_token";
            } else if (url.endsWith("/users/show.json")) {
                if (accountUid().equals(params.get("uid"))) {
                    JSONObject user = new JSONObject();
                    user.put("id", Long.parseLong(accountUid()));
                    user.put("idstr", accountUid());
                    user.put("screen_name", System.getProperty("weibo.nickname", "微博用户"));
                    user.put("profile_image_url", "");
                    response = user.toString();
                } else {
                    error = "User does not exists!";
                }
            } else if (url.endsWith("/oauth2/revokeoauth2")) {
                response = new JSONObject().put("result", "true").toString();
            } else {
                error = "unknown api: " + url;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String answer = response;
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onComplete(answer);
                } else {
                    listener.onWeiboException(new WeiboException(failure));
                }
            }
        });
    }
}
