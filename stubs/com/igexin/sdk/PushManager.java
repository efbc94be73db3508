// Stand-in for Getui push SDK: no push service is started; feedback receipts are accepted.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Starts no push service: no client id and no message will come.
     */
    public void initialize(Context context) {
    }

    /**
     * Accepts the receipt of a pushed message (actionId: the receipt's kind).
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
