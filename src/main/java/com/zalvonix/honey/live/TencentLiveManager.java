package com.zalvonix.honey.live;

import com.zalvonix.honey.HoneyApp;

/**
 * Starts the live video SDK for the signed-in user with the signature loginjcLive returned.
 */
public class TencentLiveManager {

    private static TencentLiveManager instance;

    private TencentLiveManager() {
    }

    public static TencentLiveManager getInstance() {
        if (instance == null) {
            instance = new TencentLiveManager();
        }
        return instance;
    }

    public void startTencentLiveContext(int uid, String sig) {
        HoneyApp.getInstance().getQavsdkControl().startContext(String.valueOf(uid), sig);
    }
}
