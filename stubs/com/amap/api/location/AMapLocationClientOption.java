// Stand-in for AMap location SDK: location client options, kept as given.
package com.amap.api.location;

/**
 * Offers only the high-accuracy mode, unlike the AMap SDK, which also has battery-saving and
 * device-sensor modes.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode;
    private boolean onceLocation;
    private long interval;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
