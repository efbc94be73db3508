// Stand-in for AMap 2D map SDK: a map view that draws no map, only its markers' images, and reports taps on them.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here, whereas the SDK's map view builds its map in onCreate from the saved
     * state and needs this call before the map works.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.getMarkers()) {
            MarkerOptions o = marker.getOptions();
            Bitmap icon = o.getIcon() != null ? o.getIcon().getBitmap(getResources()) : null;
            if (icon != null) {
                PointF p = projection.toScreenLocation(o.getPosition());
                canvas.drawBitmap(icon, p.x - o.getAnchorU() * icon.getWidth(), p.y - o.getAnchorV() * icon.getHeight(), null);
            }
        }
    }

    /**
     * A tap on a marker's image goes to the marker click listener (the top marker first).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger is acted on: drags and pinches neither pan nor zoom the map as
        // they do in the SDK, yet every touch is still consumed by returning true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                MarkerOptions o = markers.get(i).getOptions();
                Bitmap icon = o.getIcon() != null ? o.getIcon().getBitmap(getResources()) : null;
                if (icon == null) {
                    continue;
                }
                PointF p = projection.toScreenLocation(o.getPosition());
                float left = p.x - o.getAnchorU() * icon.getWidth();
                float top = p.y - o.getAnchorV() * icon.getHeight();
                if (event.getX() >= left && event.getX() < left + icon.getWidth()
                        && event.getY() >= top && event.getY() < top + icon.getHeight()) {
                    map.clickMarker(markers.get(i));
                    break;
                }
            }
        }
        return true;
    }
}
