/*
 * Display and hardware helpers. They read the default display's metrics through the window
 * service, convert between pixels and dp using densityDpi, and count CPU cores from sysfs.
 */
package com.mellabex.baby;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zalvonix.honey.HoneyApp;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class DeviceHelper {

    private static final String TAG = "DeviceHelper";

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) HoneyApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    /**
     * dp = px / (dpi / 160); at 480 dpi, 30 px gives 30 / 3 = 10 dp. The display metrics are read
     * again on every call.
     */
    public static float pixels2dp(float pixels) {
        float dp = 0.0f;
        float denstyDpi = getDisplayMetrics().densityDpi;
        dp = (pixels / (denstyDpi / 160.0f));
        return dp;
    }

    /**
     * Inverse of pixels2dp: at 480 dpi, 10 dp gives 30 px. The result is an unrounded float.
     */
    public static float dp2pixels(float dp) {
        float pixels = 0.0f;
        float denstyDpi = getDisplayMetrics().densityDpi;
        pixels = (dp * (denstyDpi / 160.0f));
        return pixels;
    }

    public static int getCPUs() {
        int ret = 0;
        int count = 0;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches needs the whole name to match, so only cpu0 through cpu9
                    // qualify, and entries such as cpufreq or cpuidle are skipped.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }

            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory can't be read; the NullPointerException
            // then lands in the catch, which returns 0.
            count = files.length;
            Log.i(TAG, "CPU Count: " + count);
            ret = count;
        } catch (Exception e) {
            Log.i(TAG, "CPU Count: Failed.");
            ret = 0;
        }
        return ret;
    }
}
