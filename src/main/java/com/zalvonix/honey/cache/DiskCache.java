/*
 * Stream-based disk cache keyed by url. Callers write through a CacheSaver callback, read back
 * input streams, and can reject entries by creation time through a TimeChecker.
 */
package com.zalvonix.honey.cache;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * DiskCache
 */
/*package*/ interface DiskCache {

    public void put(String url, CacheSaver writer);

    public InputStream get(String url);

    public InputStream get(String url, TimeChecker checker);

    public void remove(String url);


    public interface CacheSaver {
        public void saveIn(OutputStream os) throws Exception;
    }

    public interface TimeChecker {
        public boolean isAlive(long createTime);
    }

}
