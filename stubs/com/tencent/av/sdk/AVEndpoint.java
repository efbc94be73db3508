// Stand-in for Tencent AV SDK: a room member; view requests are accepted and draw nothing.
package com.tencent.av.sdk;

public class AVEndpoint {
    AVEndpoint() {
    }

    /**
     * Accepts the request (0) and reports it complete to the callback.
     */
    public static int requestViewList(String[] identifiers, AVView[] views, int count, RequestViewListCompleteCallback callback) {
        callback.OnComplete(identifiers, views, count, 0);
        return 0;
    }

    public static class RequestViewListCompleteCallback {
        protected void OnComplete(String[] identifiers, AVView[] views, int count, int result) {
        }
    }
}
