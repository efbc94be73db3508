package com.mellabex.baby;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvonix.honey.HoneyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location through the AMap client, as biz.Locator uses it: start() asks for a single
 * fix, every listener added before it arrives is told once, and then the listeners are dropped
 * and the client stopped.
 */
public class LocationManager implements AMapLocationListener
{
    private static LocationManager instance;

    private final List<OnLocationListener> listeners = new ArrayList<>();
    private AMapLocationClient mLocationClient;

    public interface OnLocationListener
    {
        /**
         * Fields the location source does not give are null.
         */
        void onReceiveLocation(double longitude, double latitude, String cityCode, String city, String province,
                               String country, String district, String address);

        /**
         * errorCode is the AMap error code; 12 means the location permission is missing.
         */
        void onFailLocation(int errorCode, String errorInfo);
    }

    private LocationManager()
    {
    }

    public static synchronized LocationManager getInstance()
    {
        if (instance == null)
        {
            instance = new LocationManager();
        }
        return instance;
    }

    public synchronized LocationManager addOnLocationListener(OnLocationListener listener)
    {
        listeners.add(listener);
        return this;
    }

    /**
     * A call while a fix is pending does not start a second request.
     */
    public synchronized void start()
    {
        if (mLocationClient != null)
        {
            return;
        }
        mLocationClient = new AMapLocationClient(HoneyApp.getInstance());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        List<OnLocationListener> told;
        synchronized (this)
        {
            told = new ArrayList<>(listeners);
            listeners.clear();
            if (mLocationClient != null)
            {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
        for (OnLocationListener listener : told)
        {
            if (amapLocation == null)
            {
                listener.onFailLocation(-1, "no location");
            }
            else if (amapLocation.getErrorCode() == 0)
            {
                listener.onReceiveLocation(amapLocation.getLongitude(), amapLocation.getLatitude(), null, null, null,
                        null, null, amapLocation.getAddress());
            }
            else
            {
                listener.onFailLocation(amapLocation.getErrorCode(), amapLocation.getErrorInfo());
            }
        }
    }
}
