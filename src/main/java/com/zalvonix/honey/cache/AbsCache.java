/*
 * Contract shared by the url-keyed caches: look up, store and remove values.
 */
package com.zalvonix.honey.cache;

/*package*/ interface AbsCache<V> {

    V get(String url);

    void put(String url, V v);

    void remove(String url);

}
