/*
 * Contract for a touch gesture detector that consumes MotionEvents, reports scaling or dragging,
 * and notifies a listener.
 */
package com.zalvonix.honey.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
}
