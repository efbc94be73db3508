// Stand-in for AMap 2D map SDK: Web Mercator projection between the map and the view's pixels.
package com.amap.api.maps2d;

import android.graphics.PointF;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(0, height);
        LatLng ne = fromScreenLocation(width, 0);
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    PointF toScreenLocation(LatLng p) {
        double world = worldSize();
        return new PointF((float) ((x(p.longitude) - x(camera.target.longitude)) * world + width / 2.0),
                (float) ((y(p.latitude) - y(camera.target.latitude)) * world + height / 2.0));
    }

    LatLng fromScreenLocation(float sx, float sy) {
        double world = worldSize();
        double x = x(camera.target.longitude) + (sx - width / 2.0) / world;
        double y = y(camera.target.latitude) + (sy - height / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Pixels across the whole world at the camera's zoom, 256 at zoom 0. */
    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    /** Longitude as a fraction of the world's width, from the west. */
    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from the north. */
    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
