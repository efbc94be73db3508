package com.zalvonix.honey.cache;

import android.content.Context;

import com.zalvonix.honey.HoneyApp;

import java.io.File;

/**
 * Where the app keeps its files: downloads (gift images, update apk) under the cache root, photos
 * from the camera and temporary images in their own folders below it.
 */
public class CacheCenter {
    private static final String CAMERA = "camera";
    private static final String TMP_IMG = "tmp";

    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    public static String getCacheRoot() {
        return rootDir(HoneyApp.getInstance()).getAbsolutePath();
    }

    /**
     * A file named name in the camera folder, for the camera app to write into. Null when the
     * folder cannot be made.
     */
    public static File genCameraFile(Context ctx, String name) {
        File dir = subDir(ctx, CAMERA);
        return dir == null ? null : new File(dir, name);
    }

    /**
     * A new, not yet existing file in the temporary image folder.
     */
    public static File genTmpImgFile(Context ctx) {
        File dir = subDir(ctx, TMP_IMG);
        if (dir == null) {
            dir = ctx.getCacheDir();
        }
        return new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
    }

    private static File rootDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        if (dir == null) {
            dir = ctx.getCacheDir();
        }
        return dir;
    }

    private static File subDir(Context ctx, String name) {
        File dir = new File(rootDir(ctx), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
