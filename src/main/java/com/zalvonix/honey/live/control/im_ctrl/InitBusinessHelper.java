/*
 * Sets up the IM SDK once per process and registers a user-status listener. When the SDK reports
 * an expired signature, it logs in again using the uid and signature held by CurrentUser, and logs
 * the outcome. A forced offline is only logged.
 */
package com.zalvonix.honey.live.control.im_ctrl;

import android.content.Context;
import android.util.Log;

import com.zalvonix.honey.biz.CurrentUser;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

public class InitBusinessHelper {
    private static String TAG = "InitBusinessHelper";
    private InitBusinessHelper(){}

    public static void initApp(Context appContext) {

        // The SDK is initialised before the status listener is set, so the listener is attached to
        // an initialised manager.
        TIMManager.getInstance().init(appContext);

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.e(TAG, "onForceOffline->entered!");
            }

            @Override
            public void onUserSigExpired() {
                Log.e(TAG, "onUserSigExpired->entered!");
                // Re-login starts straight from the callback, with no retry limit or delay; each
                // expiry event triggers one login attempt.
                reLoginIM();
            }
        });
    }
    
    /**
     * Builds the same TIMUser fields as TIMCtrl.imStart, but takes the identifier and signature
     * from CurrentUser instead of parameters, so those values must already be stored there.
     * Failure is only logged and no caller is told.
     */
    private static void reLoginIM() {
        TIMUser u = new TIMUser();
        u.setAccountType("YOUR_IM_ACCOUNT_TYPE");
        u.setAppIdAt3rd(Integer.toString(0));
        u.setIdentifier(String.valueOf(CurrentUser.getInstance().getUid()));

        //IMLogin
        TIMManager.getInstance().login(0,
                u, CurrentUser.getInstance().getTlssig(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "reLoginIM fail ：" + i + "|" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "reLoginIM IMLogin succ !");
                    }
                });
    }
}
