/*
 * Cache of string values by url, with an extra lookup that takes milliseconds.
 */
package com.zalvonix.honey.cache;

public interface SignalCache extends AbsCache<String> {

    String get(String url, long timeInMillis);
}
