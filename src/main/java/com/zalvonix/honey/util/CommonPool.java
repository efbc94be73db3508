package com.zalvonix.honey.util;

/**
 * 公共对象池接口
 */
public interface CommonPool<T> {

    /**
     * 创建对象池
     */
    void create();

    /**
     * 销毁对象池
     */
    void destory();

    /**
     * 从对象池中获取对象
     *
     * @return Object
     */
    T obtain();

    /**
     * 回收对象
     */
    void recycle(T pick);
}
