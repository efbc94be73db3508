// Stand-in for AMap search SDK: one row of a cloud table: its point and its custom fields.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItem {
    private final LatLonPoint latLonPoint;
    private final HashMap<String, String> customfield;

    CloudItem(LatLonPoint latLonPoint, HashMap<String, String> customfield) {
        this.latLonPoint = latLonPoint;
        this.customfield = customfield;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
