package com.zalvonix.honey.util;

import android.support.v4.content.ContextCompat;

import com.zalvonix.honey.HoneyApp;

public class ColorUtil {

    /**
     * The color value of a color resource, read from the application's resources.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(HoneyApp.getInstance(), colorRes);
    }
}
