package com.zalvonix.honey.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * The external storage root, or null when no card is mounted.
     */
    public static File getSdcardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }
}
