/*
 * Two-level bitmap cache: a byte-bounded in-memory LRU sits in front of a disk cache that holds
 * compressed images. Writes go to both levels. Reads try memory first, then decode from disk, and
 * a disk hit is put back into memory. remove clears only the memory level, so a removed url can
 * still be loaded again from disk.
 */
package com.zalvonix.honey.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Debug;
import android.support.v4.util.LruCache;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.zalvonix.honey.util.BitmapUtil;
import com.zalvonix.honey.util.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BitmapCacheImpl implements BitmapCache {
    private static final Logger LOG = LoggerFactory.getLogger(BitmapCacheImpl.class);


    /**
     * Quality argument passed to Bitmap.compress on every disk write.
     */
    private static final int IMG_QUALITY = 75;
    private static final int BYTES_PER_MB = 1024 * 1024;

    private LruCache<String, Bitmap> memoryCache;
    private DiskCache diskCache;
    private static final int MAX_MEM_CACHE = 10 * BYTES_PER_MB;

    public BitmapCacheImpl(File cacheDir, int diskCacheSizeInBytes) {
        // The LRU capacity is counted in bytes because sizeOf measures each entry in bytes; the
        // long estimate is cast to int.
        memoryCache = new LruCache<String, Bitmap>((int) estimateMemoryInBytesUsedByBitmaps()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Byte size of the pixel rows. For example, a 100x100 ARGB_8888 bitmap has 400 row
                // bytes, and 400 times 100 is 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };

        // Uses disk cache version 1. If the cache cannot be opened, the disk level quietly does
        // nothing.
        diskCache = new DiskCacheImpl(cacheDir, 1, diskCacheSizeInBytes);

    }

    @Override
    public void put(String url, Bitmap bitmap) {
        put(url, bitmap, null);
    }

    @Override
    public void put(String url, Bitmap bitmap, Bitmap.CompressFormat format) {
        try {
            memoryCache.put(url, bitmap);
            Bitmap.CompressFormat f = format;
            if (f == null) {
                f = BitmapUtil.awareFormat(url);
            }
            putToDiskCache(f, url, bitmap);
        } catch (Exception e) {
            // A failure at either level is only logged, so callers never see an exception. The
            // memory put may already have succeeded when the disk write fails.
            LOG.error("Error when put bitmap to cache.");
            e.printStackTrace();
        }
    }

    /**
     * 判断Bitmap是否可用
     */
    private boolean isBitmapEnable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }


    @Override
    public Bitmap get(String url) {
        Bitmap bitmap = memoryCache.get(url);
        // A recycled bitmap in memory counts as a miss and is reloaded from disk.
        if (!isBitmapEnable(bitmap)) {
            bitmap = getFromDiskCache(url);
            if (isBitmapEnable(bitmap)) {
                memoryCache.put(url, bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public void remove(String url) {
        memoryCache.remove(url);
    }

    private void putToDiskCache(final Bitmap.CompressFormat format, final String url, final Bitmap bitmap) {
        diskCache.put(url, new DiskCache.CacheSaver() {
            @Override
            public void saveIn(OutputStream os) {
                bitmap.compress(format, IMG_QUALITY, os);
            }
        });
    }

    private Bitmap getFromDiskCache(String url) {
        Bitmap bitmap = null;
        InputStream is = diskCache.get(url);
        if (is != null) {
            try {
                // A decode failure or a null result leaves bitmap null, which get treats as a
                // miss.
                bitmap = BitmapFactoryInstrumentation.decodeStream(is);
            } catch (Exception e) {
                // undecodable data is treated as a cache miss
            } finally {
                try {
                    // The stream belongs to a disk snapshot, so it is closed here once decoding
                    // ends.
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns 1/8 of the max heap memory, but at least MAX_MEM_CACHE;
     * before Honeycomb always MAX_MEM_CACHE.
     */
    private static long estimateMemoryInBytesUsedByBitmaps() {
        long memSize = MAX_MEM_CACHE;
        long maxMemory;
        // Before Honeycomb the native heap size is read only for the log line, and memSize stays
        // at the 10 MB floor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            maxMemory = Debug.getNativeHeapSize();
        }
        else {
            maxMemory = Runtime.getRuntime().maxMemory();
            // For example, a 256 MB heap gives 32 MB, while a 64 MB heap gives 8 MB, which is
            // raised to the 10 MB floor.
            memSize = Math.max(MAX_MEM_CACHE, maxMemory / 8);
        }
        LoggerUtil.t(LOG, "estimateMemoryInBytesUsedByBitmaps: SDK version ({}), max memory ({})MB, used ({})MB for bitmaps cache.", Build.VERSION.SDK_INT, maxMemory / (float) BYTES_PER_MB, memSize / (float) BYTES_PER_MB);
        return memSize;
    }
}
