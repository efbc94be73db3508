// Stand-in for AMap location SDK: reports one fix, read from the system properties amap.latitude, amap.longitude and amap.address.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The client stores the option but never reads it, so interval and once-only settings change
 * nothing, unlike the AMap SDK, which repeats fixes at the interval unless set to locate once.
 */
public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports the fix once, on the main thread, unless stopped before.
     */
    public void startLocation() {
        started = true;
        final AMapLocation location = new AMapLocation("amap");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.9087")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.3975")));
        location.setAddress(System.getProperty("amap.address", "北京市东城区东长安街"));
        location.setTime(System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
