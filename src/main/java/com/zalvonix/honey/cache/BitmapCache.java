package com.zalvonix.honey.cache;

import android.graphics.Bitmap;

/**
 * Adds a put that chooses the compression format used on disk.
 */
public interface BitmapCache extends AbsCache<Bitmap> {

    /**
     * 存入图片集合
     *
     * @param url    the url of the pic
     * @param bitmap
     * @param format compress format
     */
    void put(String url, Bitmap bitmap, Bitmap.CompressFormat format);

}
