// Stand-in for Tencent IM SDK internals: gives the logged-in user's numeric tiny id.
package com.tencent.openqq;

import java.util.HashMap;
import java.util.Map;

public class IMSdkInt {
    private static final IMSdkInt instance = new IMSdkInt();

    private final Map<String, Long> tinyIds = new HashMap<String, Long>();
    private long tinyId;

    public static IMSdkInt get() {
        return instance;
    }

    /**
     * The tiny id of the logged-in user: ids are handed out in the order users first log in,
     * from 1; 0 when nobody is logged in.
     */
    public synchronized long getTinyId() {
        return tinyId;
    }

    /**
     * Called by TIMManager at login (identifier) and logout (null).
     */
    public synchronized void login(String identifier) {
        if (identifier == null) {
            tinyId = 0;
            return;
        }
        Long id = tinyIds.get(identifier);
        if (id == null) {
            id = (long) tinyIds.size() + 1;
            tinyIds.put(identifier, id);
        }
        tinyId = id;
    }
}
