/*
 * Loads the ImageBlur native library when the class is first used, and declares two static native
 * methods, one taking a Bitmap and one taking an int array with a width and a height.
 */
package com.zalvonix.honey.live;

import android.graphics.Bitmap;

public class ImageBlur {
    static {
        System.loadLibrary("ImageBlur");
    }

    public static native void blurBitMap(Bitmap bitmap, int num);

    public static native void blurIntArray(int[] rgbs, int w, int h, int num);
}
