// Stand-in for Getui push SDK: no push service is started; the client id is handed to the app's receiver; feedback receipts are accepted.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Starts no push service. Like the SDK once it has registered, it broadcasts the client id
     * (action 10002, extra "clientid", one id per package) to the receiver of
     * "com.igexin.sdk.action.<package>"; no message will come.
     */
    public void initialize(Context context) {
        String pkg = context.getPackageName();
        String cid = UUID.nameUUIDFromBytes(pkg.getBytes()).toString().replace("-", "");
        context.sendBroadcast(new Intent("com.igexin.sdk.action." + pkg).setPackage(pkg)
                .putExtra("action", 10002).putExtra("clientid", cid));
    }

    /**
     * Accepts the receipt of a pushed message (actionId: the receipt's kind).
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
