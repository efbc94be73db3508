// Stand-in for AMap 2D map SDK: a change of the camera (new centre, zoom to, zoom by).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final Float zoomTo;
    private final float zoomBy;

    CameraUpdate(LatLng target, Float zoomTo, float zoomBy) {
        this.target = target;
        this.zoomTo = zoomTo;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from) {
        LatLng t = target != null ? target : from.target;
        float z = zoomTo != null ? zoomTo : from.zoom + zoomBy;
        return new CameraPosition(t, z);
    }
}
