/*
 * Reads the active connection from the system ConnectivityManager and reduces it to one of three
 * constants or to a yes/no answer. Both public methods go through activeNetwork, so a missing
 * service and a disconnected network both count as no network.
 */
package com.zalvonix.honey.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the live video SDK.
 */
public class TencentLiveUtil {

    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;

    /**
     * The type of the active connection: NETTYPE_NONE, NETTYPE_WIFI or NETTYPE_MOBILE.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as NETTYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
