// Stand-in for Alipay SDK: billing that never pays; every order answers resultStatus 6001 (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers "resultStatus={6001};memo={...};result={}": the user cancelled, nothing was paid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
