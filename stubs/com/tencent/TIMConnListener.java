// Stand-in for Tencent IM SDK: connection state listener (the in-process IM connects at login).
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
