// Stand-in for AMap 2D map SDK: the part of the map the view shows.
package com.amap.api.maps2d.model;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
