/*
 * Builds the disk cache on DiskLruCache with one value per entry, keyed by Md5.encode of the url.
 * If opening fails, the cache field stays null and every operation does nothing or returns null. A
 * write replaces any existing entry. A read can first ask a TimeChecker about the entry file's
 * modification time.
 */
package com.zalvonix.honey.cache;

import com.zalvonix.honey.util.Md5;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DiskCache
 */
class DiskCacheImpl implements DiskCache {

    private DiskLruCache cache;


    public DiskCacheImpl(File cacheFileDir, int ver, int bytes) {
        try {
            // A value count of 1 means each entry has a single stream at index 0.
            this.cache = DiskLruCache.open(cacheFileDir, ver, 1, bytes);
        } catch (IOException e) {
            // ignored
        }
    }


    @Override
    public void put(String url, CacheSaver writer) {
        if (cache != null && writer != null) {

            String root = Md5.encode(url);
            DiskLruCache.Editor editor = null;
            OutputStream os = null;
            try {
                DiskLruCache.Snapshot snapshot = cache.get(root);
                // Any existing entry is closed and removed first, so the new write fully replaces
                // it.
                if (snapshot != null) {
                    snapshot.close();
                    cache.remove(root);
                }

                editor = cache.edit(root);
                if (editor != null) {
                    os = editor.newOutputStream(0);
                    writer.saveIn(os);
                    // Commit makes the entry visible and flush writes the journal. On an exception
                    // the edit is aborted, so no partial value is kept.
                    editor.commit();
                    cache.flush();
                }
            } catch (Exception e) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                }
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    public InputStream get(String url) {
        return get(url, null);
    }

    @Override
    public InputStream get(String url, TimeChecker checker) {
        if (cache != null) {
            String root = Md5.encode(url);
            if (checker != null) {
                // A missing file gives 0, and the checker decides whether that counts as alive.
                long t = getCreateTime(root);
                if (!checker.isAlive(t)) {
                    return null;
                }
            }

            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = cache.get(root);
            } catch (IOException e) {
                // ignored
            }


            if (snapshot != null) {
                // The caller owns this stream and has to close it.
                return snapshot.getInputStream(0);
            }
        }

        return null;
    }

    private long getCreateTime(String root) {
        File file = new File(genCacheFilename(root));
        if (file != null && file.exists()) {
            return file.lastModified();
        }
        return 0;
    }

    private String genCacheFilename(String root) {
        // DiskLruCache keeps value index 0 of key k as file k.0 in its directory.
        return cache.getDirectory().getAbsolutePath() + "/" + root + ".0";
    }

    @Override
    public void remove(String url) {
        if (cache != null && url != null) {
            try {
                cache.remove(Md5.encode(url));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
