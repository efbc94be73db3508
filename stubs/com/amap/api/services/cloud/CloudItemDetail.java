// Stand-in for AMap search SDK: one row of a cloud table looked up by id.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItemDetail extends CloudItem {
    CloudItemDetail(LatLonPoint latLonPoint, HashMap<String, String> customfield) {
        super(latLonPoint, customfield);
    }
}
