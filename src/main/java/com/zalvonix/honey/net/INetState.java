/*
 * Network-state query contract whose int constants 0, 1 and 2 name error, GPRS and WiFi.
 */
package com.zalvonix.honey.net;

public interface INetState {

    int NETWORK_ERROR = 0;
    int NETWORK_GPRS = 1;
    int NETWORK_WIFI = 2;

    boolean isUnavailable();

    boolean isWifi();

    int getNetState();

    void resetNetType();
}
