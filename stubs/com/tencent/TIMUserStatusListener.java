// Stand-in for Tencent IM SDK: user status listener (the in-process IM never forces a user offline).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
