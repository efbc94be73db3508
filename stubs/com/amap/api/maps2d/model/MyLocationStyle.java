// Stand-in for AMap 2D map SDK: look of the my-location layer, kept as given.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    private int radiusFillColor;
    private float strokeWidth;
    private int strokeColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }
}
