/*
 * Wraps the map library's location client. The constructor sets up continuous high-accuracy
 * updates every two hours, start begins them and destory stops and releases the client. Each
 * successful callback stores the fix in a static field shared by all instances, which
 * getCoordinate and getLocation read. A failed or null callback leaves the last good fix in place.
 */
package com.zalvonix.honey.biz;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvonix.honey.util.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class
Locator implements AMapLocationListener {

    private static final Logger LOG = LoggerFactory.getLogger(Locator.class);

    // 2h
    private static final long INTERVAL = 2 * 60 * 60 * 1000;

    /**
     * Immutable latitude and longitude pair, built fresh from the stored fix.
     */
    public static class Coordinate2D {
        public final double latitude;
        public final double longitude;

        public Coordinate2D(double lat, double log) {
            this.latitude = lat;
            this.longitude = log;
        }
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    /**
     * Static, so the last fix outlives destory and any new Locator; it is null until the first
     * successful callback.
     */
    private static AMapLocation location;

    public Locator(Context ctx) {
        //初始化定位
        mLocationClient = new AMapLocationClient(ctx);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位, 间隔 2h
        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(INTERVAL);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void start() {
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Sets the client to null, so start must not be called on this instance afterwards; a second
     * destory does nothing.
     */
    public void destory() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public static Coordinate2D getCoordinate() {
        // Returns null before the first fix; each call creates a new Coordinate2D.
        return location != null ? new Coordinate2D(location.getLatitude(), location.getLongitude()) : null;
    }

    public static AMapLocation getLocation() {
        return location;
    }

    //-----------------------------------------------------------------------
    @Override  // AMapLocationListener
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 is stored as a fix.
            if (amapLocation.getErrorCode() == 0) {
/**
 * 经度 amapLocation.getLongitude()
 * 纬度 amapLocation.getLatitude()
 * 详细地址  amapLocation.getAddress()
 */
                location = amapLocation;
                LoggerUtil.d(LOG, "GOT loc. ({},{}) {}", amapLocation.getLatitude(), amapLocation.getLongitude(),
                        amapLocation.getAddress());

            } else {
                //定位失败
                LOG.warn("FAILED to request location. errCode:{}, errDesc:{}", amapLocation.getErrorCode(),
                        amapLocation.getErrorInfo());
            }
        } else {
            LOG.warn("FAILED to request location. NULL result.");
        }
    }

}
