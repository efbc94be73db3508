// Stand-in for QQ open SDK: profile of the signed-in QQ user (nickname from the system property qq.nickname, no picture).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The listener gets, on the main thread, a JSON object with nickname and figureurl_qq_2, or an
     * error when nobody is signed in.
     */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject info = new JSONObject();
        try {
            info.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
            info.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final boolean signedIn = token.getOpenId() != null && token.getAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onComplete(info);
                } else {
                    listener.onError(new UiError(100030, "not signed in", null));
                }
            }
        });
    }
}
