/*
 * Concrete pool whose create allocates an empty Vector and whose destory drops the reference,
 * leaving vector null afterwards.
 */
package com.zalvonix.honey.util;

import java.util.Vector;

/**
 * 对象池
 */
public class ObjectPool extends CommonPoolImpl {

    @Override
    public void create() {
        vector = new Vector();
    }

    @Override
    public void destory() {
        vector = null;
    }


    @Override
    public Object obtain() {
        return null;
    }

    @Override
    public void recycle(Object o) {

    }
}
